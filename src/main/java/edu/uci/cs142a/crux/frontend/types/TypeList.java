/*
 * Ordered, growable list of types, itself a Type so that FuncType.call can compare argument types
 * against parameters. It copies the list given to its constructor and grows through append. It is
 * equivalent to another TypeList only when both have the same length and equivalent types at each
 * position.
 */
package edu.uci.cs142a.crux.frontend.types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The parameter or argument types of a call, in order.
 */
public final class TypeList extends Type implements Iterable<Type> {
    private final List<Type> list;

    public TypeList() {
        list = new ArrayList<>();
    }

    public TypeList(List<Type> list) {
        this.list = new ArrayList<>(list);
    }

    public void append(Type type) {
        list.add(type);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public Iterator<Type> iterator() {
        return list.iterator();
    }

    @Override
    public boolean equivalent(Type that) {
        // Exact class check, so a TypeList is never equivalent to a non-list type; for example,
        // TypeList(int) against TypeList(int, bool) then fails on size.
        if (that.getClass() != TypeList.class)
            return false;
        List<Type> other = ((TypeList) that).list;
        if (list.size() != other.size())
            return false;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equivalent(other.get(i)))
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints, for example, TypeList(int, bool), or TypeList() when empty.
        return list.stream().map(Type::toString).collect(Collectors.joining(", ", "TypeList(", ")"));
    }
}
