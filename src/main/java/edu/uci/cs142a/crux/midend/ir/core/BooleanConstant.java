/*
 * An IR boolean literal, typed with its program's shared BooleanTy and printed by its value.
 */
package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.types.BooleanTy;

public final class BooleanConstant extends Value {
    private final boolean value;

    private BooleanConstant(Program program, boolean value) {
        super(BooleanTy.get(program));
        this.value = value;
    }

    /**
     * Each call builds a new constant; only its type instance is shared within the program.
     */
    public static BooleanConstant get(Program program, boolean value) {
        return new BooleanConstant(program, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
