/*
 * AST node wrapping an ordered list of expressions, such as call arguments, with its own position;
 * the list is stored as given, so the caller's list and this node share it.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

import java.util.List;

public final class ExpressionList extends BaseNode implements Node {
    private final List<Expression> expressions;

    public ExpressionList(Position position, List<Expression> expressions) {
        super(position);
        this.expressions = expressions;
    }

    public List<Expression> getExpressions() {
        return expressions;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
