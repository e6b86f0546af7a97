/*
 * AST statement that returns the value of one expression; accept dispatches to the visitor's
 * Return overload.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class Return extends BaseNode implements Statement {
    private final Expression value;

    public Return(Position position, Expression value) {
        super(position);
        this.value = value;
    }

    public Expression getValue() {
        return value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
