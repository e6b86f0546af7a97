package edu.uci.cs142a.crux.frontend;

import edu.uci.cs142a.crux.frontend.ast.Position;
import edu.uci.cs142a.crux.frontend.types.BoolType;
import edu.uci.cs142a.crux.frontend.types.ErrorType;
import edu.uci.cs142a.crux.frontend.types.FuncType;
import edu.uci.cs142a.crux.frontend.types.IntType;
import edu.uci.cs142a.crux.frontend.types.Type;
import edu.uci.cs142a.crux.frontend.types.TypeList;
import edu.uci.cs142a.crux.frontend.types.VoidType;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nested scopes of names, innermost first. Errors are printed on err in the TypeChecker's style,
 * the kind, the position, then the message in brackets.
 */
public final class SymbolTable {
  private final PrintStream err;
  private final Deque<Map<String, Symbol>> scopes = new ArrayDeque<>();
  private boolean encounteredError = false;

  public SymbolTable(PrintStream err) {
    this.err = err;
    enter();
    // The built-in functions, with the signatures that ASTLower declares for them.
    Map<String, Symbol> builtIns = scopes.peek();
    builtIns.put("readInt", new Symbol("readInt", new FuncType(new TypeList(), new IntType())));
    builtIns.put("printBool", new Symbol("printBool", new FuncType(new TypeList(List.of(new BoolType())), new VoidType())));
    builtIns.put("printInt", new Symbol("printInt", new FuncType(new TypeList(List.of(new IntType())), new VoidType())));
    builtIns.put("println", new Symbol("println", new FuncType(new TypeList(), new VoidType())));
  }

  public boolean hasEncounteredError() {
    return encounteredError;
  }

  public void enter() {
    scopes.push(new HashMap<>());
  }

  public void exit() {
    scopes.pop();
  }

  /**
   * A name declared twice in one scope is an error; the first declaration stays in the scope.
   */
  public Symbol add(Position pos, String name, Type type) {
    Symbol symbol = new Symbol(name, type);
    if (scopes.peek().putIfAbsent(name, symbol) != null)
      error("DeclareSymbolError", pos, String.format("%s already exists.", name));
    return symbol;
  }

  /**
   * An unknown name is an error, and gives a symbol with an ErrorType so that lowering goes on.
   */
  public Symbol lookup(Position pos, String name) {
    for (Map<String, Symbol> scope : scopes) {
      Symbol symbol = scope.get(name);
      if (symbol != null)
        return symbol;
    }
    String message = String.format("Could not find %s.", name);
    error("ResolveSymbolError", pos, message);
    return new Symbol(name, new ErrorType(message));
  }

  private void error(String kind, Position pos, String message) {
    err.printf("%s%s[%s]%n", kind, pos, message);
    encounteredError = true;
  }
}
