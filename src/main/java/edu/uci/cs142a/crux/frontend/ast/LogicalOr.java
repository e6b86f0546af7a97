/*
 * AST node for logical or; BoolType.or types it as bool only when both operands are bool.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class LogicalOr extends BinaryExpression {
    public LogicalOr(Position position, Expression left, Expression right) {
        super(position, left, right);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
