/*
 * AST loop with a condition expression and a body StatementList. The node neither evaluates nor
 * visits either one, so a visitor decides how the condition and the body are traversed.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class WhileLoop extends BaseNode implements Statement {
    private final Expression condition;
    private final StatementList body;

    public WhileLoop(Position position, Expression condition, StatementList body) {
        super(position);
        this.condition = condition;
        this.body = body;
    }

    public Expression getCondition() {
        return condition;
    }

    public StatementList getBody() {
        return body;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
