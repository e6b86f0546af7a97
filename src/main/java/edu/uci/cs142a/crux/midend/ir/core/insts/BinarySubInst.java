/*
 * Subtracts rhs from lhs into a destination local, printed as "dest = sub lhs, rhs".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

public final class BinarySubInst extends BinaryOperator {
    public BinarySubInst(LocalVar destination, LocalVar lhs, LocalVar rhs) {
        super(destination, "sub", lhs, rhs);
    }
}
