/*
 * Type int: add, sub, mul and div with another int give int, and compare with an int gives a new
 * bool. Everything else, including int with bool, falls to Type's ErrorType, for example "Cannot
 * add int with bool.".
 */
package edu.uci.cs142a.crux.frontend.types;

public final class IntType extends Type {
    @Override
    public Type add(Type that) {
        return that instanceof IntType ? this : super.add(that);
    }

    @Override
    public Type sub(Type that) {
        return that instanceof IntType ? this : super.sub(that);
    }

    @Override
    public Type mul(Type that) {
        return that instanceof IntType ? this : super.mul(that);
    }

    @Override
    public Type div(Type that) {
        return that instanceof IntType ? this : super.div(that);
    }

    @Override
    public Type compare(Type that) {
        return that instanceof IntType ? new BoolType() : super.compare(that);
    }

    @Override
    public String toString() {
        return "int";
    }
}
