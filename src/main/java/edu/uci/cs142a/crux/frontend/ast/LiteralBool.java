/*
 * AST constant holding a Java boolean as written in the source; accept dispatches to the visitor's
 * LiteralBool overload.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class LiteralBool extends BaseNode implements Expression {
    private final boolean value;

    public LiteralBool(Position position, boolean value) {
        super(position);
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
