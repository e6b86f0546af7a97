/*
 * An IR int literal, typed with its program's shared IntegerTy and printed by value, as in "copy
 * 1".
 */
package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.types.IntegerTy;

public final class IntegerConstant extends Value {
    private final int value;

    private IntegerConstant(Program program, int value) {
        super(IntegerTy.get(program));
        this.value = value;
    }

    /**
     * Each call builds a new constant; only the type is shared.
     */
    public static IntegerConstant get(Program program, int value) {
        return new IntegerConstant(program, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
