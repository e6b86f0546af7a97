package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.Formattable;
import edu.uci.cs142a.crux.midend.ir.core.Instruction.ControlEdgeKind;
import edu.uci.cs142a.crux.midend.ir.types.Type;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A function's instructions as a control-flow graph: each instruction has at most one successor
 * of each ControlEdgeKind.
 */
public final class Function implements Formattable {
    private final String name;
    private final List<LocalVar> args;
    private final Type returnType;
    // Each instruction, in the order it was added, with its successors
    private final Map<Instruction, Map<ControlEdgeKind, Instruction>> successors = new LinkedHashMap<>();
    private Instruction start = null;
    private int tempCount = 0;

    public Function(String name, List<LocalVar> args, Type returnType) {
        this.name = name;
        this.args = args;
        this.returnType = returnType;
    }

    /**
     * Links inst after prev as its fall-through successor, or as its jump successor where the
     * fall-through one is already set. With no prev, inst starts the function.
     */
    public void addInst(Instruction prev, Instruction inst) {
        boolean fallThroughSet = prev != null && successors.get(prev).containsKey(ControlEdgeKind.FallThrough);
        addInst(prev, inst, fallThroughSet ? ControlEdgeKind.Jump : ControlEdgeKind.FallThrough);
    }

    public void addInst(Instruction prev, Instruction inst, ControlEdgeKind kind) {
        successors.computeIfAbsent(inst, i -> new EnumMap<>(ControlEdgeKind.class));
        if (prev == null)
            start = inst;
        else
            successors.get(prev).put(kind, inst);
    }

    /**
     * Gives prev's fall-through successor, or the start instruction where prev is null.
     */
    public Instruction getChild(Instruction prev) {
        return prev == null ? start : successors.get(prev).get(ControlEdgeKind.FallThrough);
    }

    /**
     * Moves the existing edge from -> to under kind; does nothing where to is null.
     */
    public void updateControlEdge(Instruction from, Instruction to, ControlEdgeKind kind) {
        if (to == null)
            return;
        Map<ControlEdgeKind, Instruction> edges = successors.get(from);
        edges.values().remove(to);
        edges.put(kind, to);
    }

    public LocalVar getTempVar(Type type) {
        return new LocalVar(type, "$t" + tempCount++);
    }

    public AddressVar getTempAddressVar(Type type) {
        return new AddressVar(type, "$t" + tempCount++);
    }

    /**
     * The header, then each instruction numbered in the order it was added, with where control
     * goes next: "? jump : fall-through" after a jump, "-> next" after any other.
     */
    @Override
    public String format(java.util.function.Function<Value, String> namer) {
        Map<Instruction, Integer> numbers = new HashMap<>();
        successors.keySet().forEach(inst -> numbers.put(inst, numbers.size()));
        String params = args.stream().map(namer).collect(Collectors.joining(", "));
        StringBuilder text = new StringBuilder(String.format("function %s(%s) -> %s\n", name, params, returnType));
        successors.forEach((inst, next) -> {
            text.append(String.format("  %d: %s", numbers.get(inst), inst.format(namer)));
            if (next.containsKey(ControlEdgeKind.Jump))
                text.append(String.format(" ? %d : %d", numbers.get(next.get(ControlEdgeKind.Jump)), numbers.get(next.get(ControlEdgeKind.FallThrough))));
            else if (next.containsKey(ControlEdgeKind.FallThrough))
                text.append(" -> ").append(numbers.get(next.get(ControlEdgeKind.FallThrough)));
            text.append('\n');
        });
        return text.toString();
    }
}
