/*
 * The IR void type; its private constructor and get give one instance per Program through
 * Program.getType.
 */
package edu.uci.cs142a.crux.midend.ir.types;

import edu.uci.cs142a.crux.midend.ir.core.Program;

public final class VoidTy extends Type {
    private VoidTy() {
    }

    public static VoidTy get(Program program) {
        return program.getType(VoidTy.class, VoidTy::new);
    }

    @Override
    public String toString() {
        return "void";
    }
}
