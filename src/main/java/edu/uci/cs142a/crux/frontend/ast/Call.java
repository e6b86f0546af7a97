/*
 * AST call of a named function, usable both as an expression and as a statement. The argument
 * ExpressionList is kept whole, but getArguments exposes only its list, so that list's position is
 * not reachable from here.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.Symbol;
import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

import java.util.List;

public final class Call extends BaseNode implements Expression, Statement {
    private final Symbol callee;
    private final ExpressionList arguments;

    public Call(Position position, Symbol callee, ExpressionList arguments) {
        super(position);
        this.callee = callee;
        this.arguments = arguments;
    }

    public Symbol getCallee() {
        return callee;
    }

    public List<Expression> getArguments() {
        return arguments.getExpressions();
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
