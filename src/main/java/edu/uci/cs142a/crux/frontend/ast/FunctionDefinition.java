/*
 * AST node for a function: its symbol, its parameter symbols in order, and its body. Parameters
 * are plain Symbols rather than declaration nodes, so a visitor reaches them through getParameters
 * and not by visiting children; the body is a StatementList that a visitor visits separately.
 */
package edu.uci.cs142a.crux.frontend.ast;

import edu.uci.cs142a.crux.frontend.Symbol;
import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;

import java.util.List;

public final class FunctionDefinition extends BaseNode implements Declaration {
    private final Symbol symbol;
    private final List<Symbol> parameters;
    private final StatementList statements;

    public FunctionDefinition(Position position, Symbol symbol, List<Symbol> parameters, StatementList statements) {
        super(position);
        this.symbol = symbol;
        this.parameters = parameters;
        this.statements = statements;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public List<Symbol> getParameters() {
        return parameters;
    }

    public StatementList getStatements() {
        return statements;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
