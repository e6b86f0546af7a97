/*
 * Returns a local's value with no destination; List.of makes a null value throw.
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

public final class ReturnInst extends Instruction {
    public ReturnInst(LocalVar value) {
        super(null, "return", List.of(value));
    }
}
