package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class Comparison extends BinaryExpression {
    /**
     * In the order of the operator codes that ParseTreeLower writes: 0 is >=, up to 5 for <.
     */
    public enum Operation { GE, LE, NE, EQ, GT, LT }

    private final Operation op;

    public Comparison(Position position, int op, Expression left, Expression right) {
        super(position, left, right);
        this.op = Operation.values()[op];
    }

    public Operation getOp() {
        return op;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
