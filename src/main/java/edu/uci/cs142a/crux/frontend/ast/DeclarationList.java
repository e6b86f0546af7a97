/*
 * Root AST node holding a program's top-level declarations in order; Driver passes it to
 * TypeChecker and ASTLower, and the list is stored as given.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

import java.util.List;

public final class DeclarationList extends BaseNode implements Node {
    private final List<Declaration> children;

    public DeclarationList(Position position, List<Declaration> children) {
        super(position);
        this.children = children;
    }

    public List<Declaration> getChildren() {
        return children;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
