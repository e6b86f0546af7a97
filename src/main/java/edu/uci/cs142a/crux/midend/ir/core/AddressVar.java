package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.types.Type;

/**
 * The address of a global, an array, an element or a function; its type is what it points to.
 */
public final class AddressVar extends Variable {
    public AddressVar(Type type, String name) {
        super(type, name);
    }
}
