/*
 * Writes the not of one local into another, printed as "dest = not operand".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

public final class UnaryNotInst extends Instruction {
    public UnaryNotInst(LocalVar destination, LocalVar operand) {
        super(destination, "not", List.of(operand));
    }
}
