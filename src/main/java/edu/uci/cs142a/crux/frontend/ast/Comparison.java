/*
 * AST node for the six relational operators, one class told apart by op; IntType.compare types any
 * of them as bool between two ints.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class Comparison extends BinaryExpression {
    public enum Operation { GE, LE, NE, EQ, GT, LT }

    private final Operation op;

    public Comparison(Position position, Operation op, Expression left, Expression right) {
        super(position, left, right);
        this.op = op;
    }

    public Operation getOp() {
        return op;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
