/*
 * Compares two locals into a destination, with the predicate lowercased into the operation, so GT
 * prints as "cmp gt lhs, rhs".
 */
package edu.uci.cs142a.crux.midend.ir.core.insts;

import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;

import java.util.List;

public final class CompareInst extends Instruction {
    public enum Predicate { EQ, NE, GE, LE, GT, LT }

    public CompareInst(LocalVar destination, Predicate predicate, LocalVar lhs, LocalVar rhs) {
        super(destination, "cmp " + predicate.name().toLowerCase(), List.of(lhs, rhs));
    }
}
