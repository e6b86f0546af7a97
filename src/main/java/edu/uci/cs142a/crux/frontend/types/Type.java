package edu.uci.cs142a.crux.frontend.types;

/**
 * A front-end type. Each operation gives the type of its result, or an ErrorType that names the
 * operation and the types where it has no meaning for them; subclasses override the operations
 * that they support.
 */
public abstract class Type {
    public boolean equivalent(Type that) {
        return getClass() == that.getClass();
    }

    public Type add(Type that) {
        return cannot("add", that);
    }

    public Type sub(Type that) {
        return cannot("subtract", that);
    }

    public Type mul(Type that) {
        return cannot("multiply", that);
    }

    public Type div(Type that) {
        return cannot("divide", that);
    }

    public Type and(Type that) {
        return cannot("and", that);
    }

    public Type or(Type that) {
        return cannot("or", that);
    }

    public Type not() {
        return new ErrorType(String.format("Cannot negate %s.", this));
    }

    public Type compare(Type that) {
        return cannot("compare", that);
    }

    public Type deref() {
        return new ErrorType(String.format("Cannot dereference %s.", this));
    }

    public Type index(Type that) {
        return cannot("index", that);
    }

    public Type call(TypeList args) {
        return new ErrorType(String.format("Cannot call %s using %s.", this, args));
    }

    public Type assign(Type source) {
        return new ErrorType(String.format("Cannot assign %s to %s.", source, this));
    }

    private ErrorType cannot(String operation, Type that) {
        return new ErrorType(String.format("Cannot %s %s with %s.", operation, this, that));
    }
}
