/*
 * Checks the exact IR that lowering prints for control flow and array access, through the whole
 * compiler. Each case must compile with no errors. Its expected text fixes the numbering of
 * instructions in the order they were added and the targets of each jump.
 */
package edu.uci.cs142a.crux.midend;

import static edu.uci.cs142a.crux.DriverTest.compile;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A jump prints "? taken : fall-through", any other instruction "-> next".
 */
public class ASTLowerTest {
    /**
     * Checks err first, so a compile error fails with its message rather than as an IR mismatch.
     */
    private static void assertIr(String source, String ir) {
        var result = compile(source);
        assertEquals("", result.err());
        assertEquals(ir, result.out());
    }

    @Test
    void branchesToTheThenBlockAndFallsThroughToTheElseBlock() {
        // With no else, the false edge goes straight to the join nop at 3.
        assertIr("void f(bool c) { if c { println(); } }", """
                function f(%c) -> void
                  0: $t0 = copy %c -> 1
                  1: jump $t0 ? 2 : 3
                  2: call @println -> 3
                  3: nop
                """);
        // The then block's last call goes on to the join at 5, past the else block.
        assertIr("void f(bool c) { if c { println(); } else { printInt(1); } }", """
                function f(%c) -> void
                  0: $t0 = copy %c -> 1
                  1: jump $t0 ? 2 : 3
                  2: call @println -> 5
                  3: $t1 = copy 1 -> 4
                  4: call @printInt, $t1 -> 5
                  5: nop
                """);
        // With an empty then block, the jump goes straight to the join.
        assertIr("void f(bool c) { if c { } else { println(); } }", """
                function f(%c) -> void
                  0: $t0 = copy %c -> 1
                  1: jump $t0 ? 3 : 2
                  2: call @println -> 3
                  3: nop
                """);
    }

    /**
     * The last body instruction goes back to 0, so the condition is evaluated again with the new
     * %n; a false condition exits to the nop at 8.
     */
    @Test
    void loopsBackToTheCondition() {
        // The loop opens the function, so its condition is the function's start.
        assertIr("void f(int n) { while n > 0 { n = n - 1; } }", """
                function f(%n) -> void
                  0: $t0 = copy %n -> 1
                  1: $t1 = copy 0 -> 2
                  2: $t2 = cmp gt $t0, $t1 -> 3
                  3: jump $t2 ? 4 : 8
                  4: $t3 = copy %n -> 5
                  5: $t4 = copy 1 -> 6
                  6: $t5 = sub $t3, $t4 -> 7
                  7: %n = copy $t5 -> 0
                  8: nop
                """);
    }

    @Test
    void shortCircuitsAndAndOr() {
        // For && the jump evaluates b only when a is true, and otherwise skips to the nop with $t0
        // still holding a. For || the targets swap, so b is evaluated only when a is false. Both
        // sides write the same $t0 that the return reads.
        assertIr("bool f(bool a, bool b) { return a && b; } bool g(bool a, bool b) { return a || b; }", """
                function f(%a, %b) -> bool
                  0: $t1 = copy %a -> 1
                  1: $t0 = copy $t1 -> 2
                  2: jump $t0 ? 3 : 5
                  3: $t2 = copy %b -> 4
                  4: $t0 = copy $t2 -> 5
                  5: nop -> 6
                  6: return $t0
                function g(%a, %b) -> bool
                  0: $t1 = copy %a -> 1
                  1: $t0 = copy $t1 -> 2
                  2: jump $t0 ? 5 : 3
                  3: $t2 = copy %b -> 4
                  4: $t0 = copy $t2 -> 5
                  5: nop -> 6
                  6: return $t0
                """);
    }

    /**
     * The sum overwrites $t5, and the stored value is a fresh copy of %i taken after the address
     * is formed.
     */
    @Test
    void storesAtTheFlatOffsetOfAnArrayElement() {
        // a[i][j] on int[3][4] is element i*4 + j*1 of one allocation of 12.
        assertIr("int a[3][4]; void f(int i, int j) { a[i][j] = i; }", """
                @a = alloc int 12
                function f(%i, %j) -> void
                  0: $t0 = copy %i -> 1
                  1: $t1 = copy 4 -> 2
                  2: $t2 = mul $t0, $t1 -> 3
                  3: $t3 = copy %j -> 4
                  4: $t4 = copy 1 -> 5
                  5: $t5 = mul $t3, $t4 -> 6
                  6: $t5 = add $t2, $t5 -> 7
                  7: $t6 = addressAt @a, $t5 -> 8
                  8: $t7 = copy %i -> 9
                  9: store $t7, $t6
                """);
    }
}
