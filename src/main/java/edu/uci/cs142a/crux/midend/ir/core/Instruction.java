package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.Formattable;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * One three-address instruction: an optional destination, an operation and its operands. Where
 * control goes next is held by the Function that holds the instruction.
 */
public abstract class Instruction implements Formattable {
    /**
     * An instruction goes on to its fall-through successor; a JumpInst goes to its Jump successor
     * when its condition is true.
     */
    public enum ControlEdgeKind { FallThrough, Jump }

    private final Variable destination;
    private final String operation;
    private final List<Value> operands;

    protected Instruction(Variable destination, String operation, List<Value> operands) {
        this.destination = destination;
        this.operation = operation;
        this.operands = operands;
    }

    @Override
    public String format(Function<Value, String> namer) {
        String text = operands.isEmpty()
                ? operation
                : operation + " " + operands.stream().map(namer).collect(Collectors.joining(", "));
        return destination == null ? text : namer.apply(destination) + " = " + text;
    }
}
