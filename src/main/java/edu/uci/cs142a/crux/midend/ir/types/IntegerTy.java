/*
 * The IR int type; its private constructor and get give one instance per Program, cached through
 * Program.getType.
 */
package edu.uci.cs142a.crux.midend.ir.types;

import edu.uci.cs142a.crux.midend.ir.core.Program;

public final class IntegerTy extends Type {
    private IntegerTy() {
    }

    public static IntegerTy get(Program program) {
        return program.getType(IntegerTy.class, IntegerTy::new);
    }

    @Override
    public String toString() {
        return "int";
    }
}
