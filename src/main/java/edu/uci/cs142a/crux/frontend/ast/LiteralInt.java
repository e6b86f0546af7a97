/*
 * AST integer constant held as a Java int, so its value lies in the 32-bit signed range; accept
 * dispatches to the visitor's LiteralInt overload.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class LiteralInt extends BaseNode implements Expression {
    private final int value;

    public LiteralInt(Position position, int value) {
        super(position);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
