/*
 * Immutable name and type pair; only frontend package code can construct one, and AST nodes hold
 * it to refer to the name.
 */
package edu.uci.cs142a.crux.frontend;

import edu.uci.cs142a.crux.frontend.types.Type;

public final class Symbol {
  private final String name;
  private final Type type;

  Symbol(String name, Type type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public Type getType() {
    return type;
  }
}
