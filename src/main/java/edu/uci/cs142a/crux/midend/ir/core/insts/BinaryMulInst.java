/*
 * Multiplies two locals into a destination local, printed as "dest = mul lhs, rhs".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

public final class BinaryMulInst extends BinaryOperator {
    public BinaryMulInst(LocalVar destination, LocalVar lhs, LocalVar rhs) {
        super(destination, "mul", lhs, rhs);
    }
}
