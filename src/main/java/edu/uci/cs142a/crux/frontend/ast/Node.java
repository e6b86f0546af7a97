/*
 * Every AST node reports a position and double-dispatches to a NodeVisitor.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public interface Node {
    Position getPosition();

    void accept(NodeVisitor visitor);
}
