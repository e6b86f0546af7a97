/*
 * Base for two-operand arithmetic: the destination and both operands are locals, and the operands
 * print in lhs, rhs order.
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

public abstract class BinaryOperator extends Instruction {
    protected BinaryOperator(LocalVar destination, String operation, LocalVar lhs, LocalVar rhs) {
        super(destination, operation, List.of(lhs, rhs));
    }
}
