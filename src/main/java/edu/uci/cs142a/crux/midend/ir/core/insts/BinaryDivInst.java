/*
 * Divides lhs by rhs into a destination local, printed as "dest = div lhs, rhs".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

public final class BinaryDivInst extends BinaryOperator {
    public BinaryDivInst(LocalVar destination, LocalVar lhs, LocalVar rhs) {
        super(destination, "div", lhs, rhs);
    }
}
