/*
 * Base for two-operand nodes; it keeps left and right so that each operator subclass adds only its
 * accept, and Comparison adds its operator.
 */
package edu.uci.cs142a.crux.frontend.ast;

/**
 * The two operands of an arithmetic, logical or comparison operator.
 */
abstract class BinaryExpression extends BaseNode implements Expression {
    private final Expression left;
    private final Expression right;

    protected BinaryExpression(Position position, Expression left, Expression right) {
        super(position);
        this.left = left;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public Expression getRight() {
        return right;
    }
}
