/*
 * AST statement that stores value into location. location is a general Expression rather than a
 * symbol, so whether it names a storable place is not checked here.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class Assignment extends BaseNode implements Statement {
    private final Expression location;
    private final Expression value;

    public Assignment(Position position, Expression location, Expression value) {
        super(position);
        this.location = location;
        this.value = value;
    }

    public Expression getLocation() {
        return location;
    }

    public Expression getValue() {
        return value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
