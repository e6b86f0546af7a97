/*
 * Marker for nodes that produce a value; Call is also a Statement.
 */
package edu.uci.cs142a.crux.frontend.ast;

public interface Expression extends Node {
}
