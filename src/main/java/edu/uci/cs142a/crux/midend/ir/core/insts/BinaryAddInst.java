/*
 * Adds two locals into a destination local, printed as "dest = add lhs, rhs".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

public final class BinaryAddInst extends BinaryOperator {
    public BinaryAddInst(LocalVar destination, LocalVar lhs, LocalVar rhs) {
        super(destination, "add", lhs, rhs);
    }
}
