package edu.uci.cs142a.crux.frontend.types;

public final class ArrayType extends Type{
    // length of the array, and the type of each entry.
    private final Type base;
    private final int extent;

    public ArrayType(int extent, Type baseType)
    {
        this.extent = extent;
        this.base = baseType;
    }

    public Type getBase() {
        return base;
    }

    public int getExtent() {
        return extent;
    }

    @Override
    public boolean equivalent(Type that) {
        // two types are equivalent if they have the same extent, and the base is equivalent
        if (that.getClass() != ArrayType.class)
            return false;
        // The exact-class check above means an ArrayType subclass is never equivalent. Nested
        // arrays compare level by level, so array[3,array[2,int]] matches only another 3-by-2 int
        // array.
        ArrayType aType = (ArrayType)that;
        return extent == aType.extent && base.equivalent(aType.base);
    }

    @Override
    public String toString() {
        return String.format("array[%d,%s]", extent, base);
    }
}
