/*
 * The root of all IR operands: each value keeps the IR type it was built with.
 */
package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.types.Type;

public abstract class Value {
    private final Type type;

    protected Value(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
