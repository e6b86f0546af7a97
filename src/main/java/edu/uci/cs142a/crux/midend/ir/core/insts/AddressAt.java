package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.AddressVar;
import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

/**
 * The address of an element, offset elements after base; with no offset, the address of base
 * itself.
 */
public final class AddressAt extends Instruction {
    public AddressAt(AddressVar destination, AddressVar base) {
        super(destination, "addressAt", List.of(base));
    }

    public AddressAt(AddressVar destination, AddressVar base, LocalVar offset) {
        super(destination, "addressAt", List.of(base, offset));
    }
}
