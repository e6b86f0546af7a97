/*
 * The frontend's void type, printed as "void".
 */
package edu.uci.cs142a.crux.frontend.types;

public final class VoidType extends Type {
    @Override
    public String toString() {
        return "void";
    }
}
