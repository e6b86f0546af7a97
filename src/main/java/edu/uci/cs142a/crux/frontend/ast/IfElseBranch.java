/*
 * AST conditional with a condition expression, a then block and an else block. Both blocks are
 * StatementLists with their own positions. The node visits none of them itself, so each visitor
 * decides the order in which the condition and the blocks are traversed.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class IfElseBranch extends BaseNode implements Statement {
    private final Expression condition;
    private final StatementList thenBlock;
    private final StatementList elseBlock;

    public IfElseBranch(Position position, Expression condition, StatementList thenBlock, StatementList elseBlock) {
        super(position);
        this.condition = condition;
        this.thenBlock = thenBlock;
        this.elseBlock = elseBlock;
    }

    public Expression getCondition() {
        return condition;
    }

    public StatementList getThenBlock() {
        return thenBlock;
    }

    public StatementList getElseBlock() {
        return elseBlock;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
