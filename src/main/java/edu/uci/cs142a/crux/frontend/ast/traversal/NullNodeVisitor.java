/*
 * Implements every NodeVisitor method as empty, so a pass extends it and overrides only the nodes
 * it handles. No method here visits children, so an override for a parent node must itself call
 * accept on them, or nested nodes are skipped without notice. For example, a pass that overrides
 * only visit(Call) and is given a DeclarationList reaches no Call at all, because
 * visit(DeclarationList) here does nothing.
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

/**
 * Does nothing for each node; a visitor extends it and overrides the nodes it handles.
 */
public class NullNodeVisitor implements NodeVisitor {
    @Override
    public void visit(Addition addition) {
    }

    @Override
    public void visit(AddressOf addressOf) {
    }

    @Override
    public void visit(ArrayDeclaration arrayDeclaration) {
    }

    @Override
    public void visit(Assignment assignment) {
    }

    @Override
    public void visit(Call call) {
    }

    @Override
    public void visit(Comparison comparison) {
    }

    /**
     * Empty even for the root, so a subclass that must see every declaration overrides this and
     * calls accept on each child.
     */
    @Override
    public void visit(DeclarationList declarationList) {
    }

    @Override
    public void visit(Dereference dereference) {
    }

    @Override
    public void visit(Division division) {
    }

    /**
     * Reached only if a subclass visits it, since Call.getArguments hands out the list of
     * expressions and not this node.
     */
    @Override
    public void visit(ExpressionList expressionList) {
    }

    /**
     * Neither the parameters nor the body are visited here.
     */
    @Override
    public void visit(FunctionDefinition functionDefinition) {
    }

    /**
     * Neither the condition nor the two blocks are visited here.
     */
    @Override
    public void visit(IfElseBranch ifElseBranch) {
    }

    @Override
    public void visit(Index index) {
    }

    @Override
    public void visit(LiteralBool literalBool) {
    }

    @Override
    public void visit(LiteralInt literalInt) {
    }

    @Override
    public void visit(LogicalAnd logicalAnd) {
    }

    @Override
    public void visit(LogicalNot logicalNot) {
    }

    @Override
    public void visit(LogicalOr logicalOr) {
    }

    @Override
    public void visit(Multiplication multiplication) {
    }

    @Override
    public void visit(Return ret) {
    }

    @Override
    public void visit(StatementList statementList) {
    }

    @Override
    public void visit(Subtraction subtraction) {
    }

    @Override
    public void visit(VariableDeclaration variableDeclaration) {
    }

    /**
     * Neither the condition nor the body is visited here.
     */
    @Override
    public void visit(WhileLoop whileLoop) {
    }
}
