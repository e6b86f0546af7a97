/*
 * End-to-end tests of Driver.compile: the source goes in as a string, and the exit status comes
 * back with both printed streams for exact comparison. A status of 0 comes with IR on out and
 * nothing on err. Each error kind gives status 1, nothing on out and one line per error on err.
 */
package edu.uci.cs142a.crux;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.antlr.v4.runtime.CharStreams;
import org.junit.jupiter.api.Test;

public class DriverTest {
    public record Result(int status, String out, String err) {
    }

    /**
     * Compiles the source as the program does, keeping what it prints.
     */
    public static Result compile(String source) {
        var out = new ByteArrayOutputStream();
        var err = new ByteArrayOutputStream();
        int status = Driver.compile(CharStreams.fromString(source), new PrintStream(out, true), new PrintStream(err, true));
        // Err's line separators become "\n" so that the expected error strings match on any
        // platform.
        return new Result(status, out.toString(), err.toString().replace(System.lineSeparator(), "\n"));
    }

    /**
     * int g gets one element and int a[2] gets two; a[g] scales g by the element stride 1 before
     * addressAt.
     */
    @Test
    void compilesAProgramToIr() {
        assertEquals(new Result(0, """
                @g = alloc int 1
                @a = alloc int 2
                function main() -> void
                  0: $t0 = copy 1 -> 1
                  1: $t1 = addressAt @g -> 2
                  2: store $t0, $t1 -> 3
                  3: $t2 = addressAt @g -> 4
                  4: $t3 = load $t2 -> 5
                  5: $t4 = copy 1 -> 6
                  6: $t5 = mul $t3, $t4 -> 7
                  7: $t6 = addressAt @a, $t5 -> 8
                  8: $t7 = load $t6 -> 9
                  9: call @printInt, $t7
                """, ""), compile("int g; int a[2]; void main() { g = 1; printInt(a[g]); }"));
    }

    @Test
    void stopsOnSyntaxErrors() {
        assertEquals(new Result(1, "", "SyntaxError(1,6)[no viable alternative at input 'intxint']\n"),
                compile("int x int y;"));
        // The lexer's errors stop it too, though the parser never sees the skipped character.
        assertEquals(new Result(1, "", "SyntaxError(1,5)[token recognition error at: '@']\n"),
                compile("int x@;"));
    }

    /**
     * Both unresolved names are reported, x before y, not only the first.
     */
    @Test
    void stopsOnNameErrorsAndReportsEach() {
        assertEquals(new Result(1, "", "ResolveSymbolError(1,14)[Could not find x.]\nResolveSymbolError(1,18)[Could not find y.]\n"),
                compile("void main() { x = y; }"));
    }

    /**
     * An argument type mismatch names the callee's full function type and the argument types.
     */
    @Test
    void stopsOnTypeErrors() {
        assertEquals(new Result(1, "", "TypeError(1,14)[Cannot call func(TypeList(int)):void using TypeList(bool).]\n"),
                compile("void main() { printInt(true); }"));
    }
}
