/*
 * AST variable declaration that is both a Declaration and a Statement, so it can appear at top
 * level in a DeclarationList or inside a function's StatementList.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.Symbol;
import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class VariableDeclaration extends BaseNode implements Declaration, Statement {
    private final Symbol symbol;

    public VariableDeclaration(Position position, Symbol symbol) {
        super(position);
        this.symbol = symbol;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
