/*
 * Copies any value, a constant or a variable, into a local, as in "$t0 = copy 1" or "%n = copy
 * $t5".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;
import edu.uci.cs142a.crux.midend.ir.core.Value;

import java.util.List;

public final class CopyInst extends Instruction {
    public CopyInst(LocalVar destination, Value source) {
        super(destination, "copy", List.of(source));
    }
}
