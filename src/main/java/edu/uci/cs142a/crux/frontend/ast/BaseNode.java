package edu.uci.cs142a.crux.frontend.ast;

/**
 * Holds the position that every node reports.
 */
abstract class BaseNode implements Node {
    private final Position position;

    protected BaseNode(Position position) {
        this.position = position;
    }

    @Override
    public Position getPosition() {
        return position;
    }
}
