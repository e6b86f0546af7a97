/*
 * A function's IR type; unlike the plain types, get makes a new instance on every call.
 */
package edu.uci.cs142a.crux.midend.ir.types;

import java.util.List;
import java.util.stream.Collectors;

public final class FunctionTy extends Type {
    private final Type returnType;
    private final List<Type> args;

    private FunctionTy(Type returnType, List<Type> args) {
        this.returnType = returnType;
        this.args = args;
    }

    public static FunctionTy get(Type returnType, List<Type> args) {
        return new FunctionTy(returnType, args);
    }

    public Type getReturnType() {
        return returnType;
    }

    /**
     * Puts the argument types in parentheses, then the return type, so int and bool to void give
     * "(int, bool) -> void".
     */
    @Override
    public String toString() {
        return args.stream().map(Type::toString).collect(Collectors.joining(", ", "(", ") -> " + returnType));
    }
}
