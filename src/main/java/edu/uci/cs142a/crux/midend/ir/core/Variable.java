/*
 * A named value; Program prints the name with a % or @ prefix, or none for $ temporaries.
 */
package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.types.Type;

public abstract class Variable extends Value {
    private final String name;

    protected Variable(Type type, String name) {
        super(type);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
