package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

/**
 * Goes to its Jump successor where the predicate is true, and to its fall-through one where it is
 * false.
 */
public final class JumpInst extends Instruction {
    public JumpInst(LocalVar predicate) {
        super(null, "jump", List.of(predicate));
    }
}
