/*
 * Result of a failed type operation, carrying its message; it overrides no operation, so each
 * further operation on it gives another ErrorType.
 */
package edu.uci.cs142a.crux.frontend.types;

public final class ErrorType extends Type {
    private final String message;

    public ErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("ErrorType(%s)", message);
    }
}
