/*
 * AST expression selecting an element, where base is the array expression and offset the element
 * number. AddressType.index gives an address of the element type only when base is an address of
 * an array and offset is int.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class Index extends BaseNode implements Expression {
    private final Expression base;
    private final Expression offset;

    public Index(Position position, Expression base, Expression offset) {
        super(position);
        this.base = base;
        this.offset = offset;
    }

    public Expression getBase() {
        return base;
    }

    public Expression getOffset() {
        return offset;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
