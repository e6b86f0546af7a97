package edu.uci.cs142a.crux.midend.ir;

import edu.uci.cs142a.crux.midend.ir.core.Value;

import java.util.function.Function;

/**
 * Provides convenience methods to retrieve decent output for IR objects.
 */
public interface Formattable {

  /**
   * Produces a valid IR-like string that accurately models the corresponding object.
   * @param namer A mapping from an arbitrary Value to its String name.
   * @return The String representation of the Formattable.
   */
  public String format(Function<Value, String> namer);
}
