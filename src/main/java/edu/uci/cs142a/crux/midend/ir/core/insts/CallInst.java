/*
 * Builds the operand list as the callee's address followed by the arguments in order, so a call
 * prints as "call @f, $t0", or "$t1 = call @f, $t0" when it keeps a result.
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.AddressVar;
import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;
import edu.uci.cs142a.crux.midend.ir.core.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls a function with the given arguments, keeping its result where a destination is given.
 */
public final class CallInst extends Instruction {
    /**
     * For calls whose result is dropped; with a null destination no "=" part is printed.
     */
    public CallInst(AddressVar callee, List<LocalVar> args) {
        this(null, callee, args);
    }

    public CallInst(LocalVar destination, AddressVar callee, List<LocalVar> args) {
        super(destination, "call", operands(callee, args));
    }

    /**
     * An ArrayList is needed because List.of gives a fixed-size list that addAll cannot grow.
     */
    private static List<Value> operands(AddressVar callee, List<LocalVar> args) {
        List<Value> operands = new ArrayList<>(List.of(callee));
        operands.addAll(args);
        return operands;
    }
}
