/*
 * The IR bool type; its private constructor and get give one instance per Program, cached through
 * Program.getType.
 */
package edu.uci.cs142a.crux.midend.ir.types;

import edu.uci.cs142a.crux.midend.ir.core.Program;

public final class BooleanTy extends Type {
    private BooleanTy() {
    }

    public static BooleanTy get(Program program) {
        return program.getType(BooleanTy.class, BooleanTy::new);
    }

    @Override
    public String toString() {
        return "bool";
    }
}
