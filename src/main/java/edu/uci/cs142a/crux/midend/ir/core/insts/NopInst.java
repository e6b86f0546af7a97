/*
 * An instruction that does nothing, printed as just "nop" with no operands.
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;

import java.util.List;

public final class NopInst extends Instruction {
    public NopInst() {
        super(null, "nop", List.of());
    }
}
