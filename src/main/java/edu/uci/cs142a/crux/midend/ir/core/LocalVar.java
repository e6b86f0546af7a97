package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.types.Type;

/**
 * A parameter, a local scalar or a temporary value.
 */
public final class LocalVar extends Variable {
    public LocalVar(Type type, String name) {
        super(type, name);
    }
}
