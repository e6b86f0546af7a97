/*
 * Type bool: and and or accept only another bool and give bool, not gives bool, and every other
 * operation falls to Type's ErrorType.
 */
package edu.uci.cs142a.crux.frontend.types;

public final class BoolType extends Type {
    @Override
    public Type and(Type that) {
        return that instanceof BoolType ? this : super.and(that);
    }

    @Override
    public Type or(Type that) {
        return that instanceof BoolType ? this : super.or(that);
    }

    @Override
    public Type not() {
        return this;
    }

    @Override
    public String toString() {
        return "bool";
    }
}
