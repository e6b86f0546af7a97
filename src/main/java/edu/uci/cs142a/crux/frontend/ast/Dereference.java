/*
 * AST expression reading what an address points at; AddressType.deref gives the stored type, and
 * any other type gives an ErrorType.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class Dereference extends BaseNode implements Expression {
    private final Expression address;

    public Dereference(Position position, Expression address) {
        super(position);
        this.address = address;
    }

    public Expression getAddress() {
        return address;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
