package edu.uci.cs142a.crux.frontend;

import static edu.uci.cs142a.crux.DriverTest.compile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class NameResolutionTest {
    @Test
    void rejectsANameDeclaredTwiceInOneScope() {
        assertEquals("DeclareSymbolError(1,7)[x already exists.]\n", compile("int x; bool x;").err());
        // Parameters and the body's locals share one scope.
        assertEquals("DeclareSymbolError(1,16)[a already exists.]\n", compile("void f(int a) { int a; }").err());
        // A built-in lives in the outermost scope with the globals.
        assertEquals("DeclareSymbolError(1,0)[println already exists.]\n", compile("void println() { }").err());
    }

    @Test
    void resolvesTheInnermostDeclaration() {
        // The local x shadows the global one, so the assignment is a copy to %x.
        assertTrue(compile("int x; void main() { int x; x = 1; }").out().contains("%x = copy $t0"));
    }

    @Test
    void forgetsABlocksNamesAfterIt() {
        assertEquals("ResolveSymbolError(1,40)[Could not find y.]\n",
                compile("void main() { if true { int y; y = 1; } y = 2; }").err());
    }

    @Test
    void resolvesARecursiveCall() {
        var result = compile("int f(int n) { return f(n); }");
        assertEquals(0, result.status(), result.err());
        assertTrue(result.out().contains("$t1 = call @f, $t0"));
    }
}
