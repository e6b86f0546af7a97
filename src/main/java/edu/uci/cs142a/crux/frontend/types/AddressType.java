/*
 * Type of a storage location, wrapping the type stored there. deref yields that stored type, index
 * turns an array address into an element address, and assign accepts only a source equivalent to
 * the stored type.
 */
package edu.uci.cs142a.crux.frontend.types;

/**
 * The address of a variable, an array or an array element, with the type stored there.
 */
public final class AddressType extends Type {
    private final Type base;

    public AddressType(Type base) {
        this.base = base;
    }

    public Type getBaseType() {
        return base;
    }

    @Override
    public Type deref() {
        return base;
    }

    @Override
    public Type index(Type that) {
        // For example, an address of an array whose base is int, indexed by int, gives an address
        // of int; a non-array base or a non-int offset gives an ErrorType.
        if (base instanceof ArrayType && that instanceof IntType)
            return new AddressType(((ArrayType) base).getBase());
        return super.index(that);
    }

    @Override
    public Type assign(Type source) {
        return base.equivalent(source) ? base : super.assign(source);
    }

    @Override
    public boolean equivalent(Type that) {
        return that instanceof AddressType && base.equivalent(((AddressType) that).base);
    }

    @Override
    public String toString() {
        return String.format("Address(%s)", base);
    }
}
