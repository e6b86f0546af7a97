/*
 * Function type made of parameter types and a return type; equivalence needs both the parameter
 * lists and the return types to match.
 */
package edu.uci.cs142a.crux.frontend.types;

public final class FuncType extends Type {
    private final TypeList args;
    private final Type ret;

    public FuncType(TypeList args, Type ret) {
        this.args = args;
        this.ret = ret;
    }

    public TypeList getArgs() {
        return args;
    }

    public Type getRet() {
        return ret;
    }

    @Override
    public Type call(TypeList args) {
        // The return type comes back only when the arguments match the parameters one by one; for
        // example func(int) called with TypeList(bool) gives an ErrorType.
        return this.args.equivalent(args) ? ret : super.call(args);
    }

    @Override
    public boolean equivalent(Type that) {
        return that instanceof FuncType
                && args.equivalent(((FuncType) that).args)
                && ret.equivalent(((FuncType) that).ret);
    }

    @Override
    public String toString() {
        return String.format("func(%s):%s", args, ret);
    }
}
