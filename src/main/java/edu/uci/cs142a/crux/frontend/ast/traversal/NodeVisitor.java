/*
 * Visitor over the AST: each concrete node's accept calls the overload for its own class, so a
 * pass chooses its handling by overload rather than by instanceof. The interface has one method
 * per concrete node class and none for BinaryExpression or the marker interfaces, so a new node
 * class needs an overload here, in NullNodeVisitor and in every class that implements this
 * interface directly. Traversal into children is not automatic; each visit method must call accept
 * on the children it wants.
 */
package edu.uci.cs142a.crux.frontend.ast.traversal;

import edu.uci.cs142a.crux.frontend.ast.Addition;
import edu.uci.cs142a.crux.frontend.ast.AddressOf;
import edu.uci.cs142a.crux.frontend.ast.ArrayDeclaration;
import edu.uci.cs142a.crux.frontend.ast.Assignment;
import edu.uci.cs142a.crux.frontend.ast.Call;
import edu.uci.cs142a.crux.frontend.ast.Comparison;
import edu.uci.cs142a.crux.frontend.ast.DeclarationList;
import edu.uci.cs142a.crux.frontend.ast.Dereference;
import edu.uci.cs142a.crux.frontend.ast.Division;
import edu.uci.cs142a.crux.frontend.ast.ExpressionList;
import edu.uci.cs142a.crux.frontend.ast.FunctionDefinition;
import edu.uci.cs142a.crux.frontend.ast.IfElseBranch;
import edu.uci.cs142a.crux.frontend.ast.Index;
import edu.uci.cs142a.crux.frontend.ast.LiteralBool;
import edu.uci.cs142a.crux.frontend.ast.LiteralInt;
import edu.uci.cs142a.crux.frontend.ast.LogicalAnd;
import edu.uci.cs142a.crux.frontend.ast.LogicalNot;
import edu.uci.cs142a.crux.frontend.ast.LogicalOr;
import edu.uci.cs142a.crux.frontend.ast.Multiplication;
import edu.uci.cs142a.crux.frontend.ast.Return;
import edu.uci.cs142a.crux.frontend.ast.StatementList;
import edu.uci.cs142a.crux.frontend.ast.Subtraction;
import edu.uci.cs142a.crux.frontend.ast.VariableDeclaration;
import edu.uci.cs142a.crux.frontend.ast.WhileLoop;

public interface NodeVisitor {
    /**
     * The four arithmetic operators each get their own overload, although they share
     * BinaryExpression's fields.
     */
    void visit(Addition addition);

    void visit(AddressOf addressOf);

    void visit(ArrayDeclaration arrayDeclaration);

    void visit(Assignment assignment);

    void visit(Call call);

    void visit(Comparison comparison);

    void visit(DeclarationList declarationList);

    void visit(Dereference dereference);

    void visit(Division division);

    void visit(ExpressionList expressionList);

    void visit(FunctionDefinition functionDefinition);

    void visit(IfElseBranch ifElseBranch);

    void visit(Index index);

    void visit(LiteralBool literalBool);

    void visit(LiteralInt literalInt);

    void visit(LogicalAnd logicalAnd);

    void visit(LogicalNot logicalNot);

    void visit(LogicalOr logicalOr);

    void visit(Multiplication multiplication);

    /**
     * Named ret because return is a Java keyword.
     */
    void visit(Return ret);

    void visit(StatementList statementList);

    void visit(Subtraction subtraction);

    void visit(VariableDeclaration variableDeclaration);

    void visit(WhileLoop whileLoop);
}
