/*
 * AST block holding statements in order, with the block's position; the list is stored as given,
 * so later changes to the caller's list show here.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

import java.util.List;

public final class StatementList extends BaseNode implements Node {
    private final List<Statement> children;

    public StatementList(Position position, List<Statement> children) {
        super(position);
        this.children = children;
    }

    public List<Statement> getChildren() {
        return children;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
