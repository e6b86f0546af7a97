/*
 * AST expression naming the location of a symbol; the symbol is fixed at construction, and accept
 * double-dispatches to the visitor's AddressOf overload.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.Symbol;
import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

public final class AddressOf extends BaseNode implements Expression {
    private final Symbol symbol;

    public AddressOf(Position position, Symbol symbol) {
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
