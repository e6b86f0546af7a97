package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.AddressVar;
import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

/**
 * Stores the value at the address: printed as "store value, address".
 */
public final class StoreInst extends Instruction {
    public StoreInst(LocalVar value, AddressVar destination) {
        super(null, "store", List.of(value, destination));
    }
}
