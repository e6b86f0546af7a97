package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.AddressVar;
import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.IntegerConstant;

import java.util.List;

/**
 * Allocates count elements of the variable's type, at the address that the variable holds.
 */
public final class AllocateInst extends Instruction {
    public AllocateInst(AddressVar destination, IntegerConstant count) {
        super(destination, "alloc " + destination.getType(), List.of(count));
    }
}
