/*
 * AST node negating one operand; BoolType.not returns bool, and Type.not gives an ErrorType for
 * any other operand type.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class LogicalNot extends BaseNode implements Expression {
    private final Expression inner;

    public LogicalNot(Position position, Expression inner) {
        super(position);
        this.inner = inner;
    }

    public Expression getInner() {
        return inner;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
