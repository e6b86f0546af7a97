package edu.uci.cs142a.crux.midend.ir.core;

import edu.uci.cs142a.crux.midend.ir.core.insts.AllocateInst;
import edu.uci.cs142a.crux.midend.ir.types.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class Program {
    private final List<AllocateInst> globalVars = new ArrayList<>();
    private final List<Function> functions = new ArrayList<>();
    private final Map<Class<? extends Type>, Type> types = new HashMap<>();

    public void addGlobalVar(AllocateInst allocation) {
        globalVars.add(allocation);
    }

    public void addFunction(Function function) {
        functions.add(function);
    }

    /**
     * Gives this program's one instance of a plain IR type, made on first use.
     */
    public <T extends Type> T getType(Class<T> kind, Supplier<T> make) {
        return kind.cast(types.computeIfAbsent(kind, k -> make.get()));
    }

    /**
     * Locals and parameters print as %name, globals and functions as @name, temporaries by the
     * $t number that their function gave them, and constants by value.
     */
    private static String name(Value value) {
        if (!(value instanceof Variable))
            return value.toString();
        String name = ((Variable) value).getName();
        return name.startsWith("$") ? name : (value instanceof LocalVar ? "%" : "@") + name;
    }

    /**
     * The IR text: each global's allocation, then each function.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (AllocateInst allocation : globalVars)
            text.append(allocation.format(Program::name)).append('\n');
        for (Function function : functions)
            text.append(function.format(Program::name));
        return text.toString();
    }
}
