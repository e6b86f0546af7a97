/*
 * Line and column of a node; toString gives (line,column), for example (3,7), as error messages
 * print it.
 */
package edu.uci.cs142a.crux.frontend.ast;

public final class Position {
    private final int line;
    private final int column;

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        return String.format("(%d,%d)", line, column);
    }
}
