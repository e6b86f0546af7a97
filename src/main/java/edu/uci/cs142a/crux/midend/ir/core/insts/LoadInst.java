/*
 * Reads the value at an address into a local, printed as "dest = load address", as after an
 * addressAt.
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.AddressVar;
import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

public final class LoadInst extends Instruction {
    public LoadInst(LocalVar destination, AddressVar source) {
        super(destination, "load", List.of(source));
    }
}
