/*
 * Marker for nodes that may appear in a DeclarationList.
 */
package edu.uci.cs142a.crux.frontend.ast;

public interface Declaration extends Node {
}
