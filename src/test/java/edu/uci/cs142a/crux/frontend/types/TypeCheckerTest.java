/*
 * Checks the type checker's messages through the whole compiler: each case must fail with status 1
 * and print exactly the listed errors, in order. A bad subexpression is reported first, at its own
 * column. The enclosing expression's error then carries it as an ErrorType, so checking goes on
 * instead of stopping.
 */
package edu.uci.cs142a.crux.frontend.types;

import static edu.uci.cs142a.crux.DriverTest.compile;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class TypeCheckerTest {
    /**
     * Joins the expected errors with "\n" and adds the trailing one, matching one line per error.
     */
    private static void assertTypeErrors(String source, String... errors) {
        var result = compile(source);
        assertEquals(1, result.status());
        assertEquals(String.join("\n", errors) + "\n", result.err());
    }

    @Test
    void rejectsBadDeclarations() {
        // main must take no parameters; a void argument's position counts from 0, so b is position
        // 1.
        assertTypeErrors("void main(int a) { }", "TypeError(1,0)[Function main has invalid signature.]");
        assertTypeErrors("void f(bool a, void b) { }", "TypeError(1,0)[Function f has a void argument in position 1.]");
        assertTypeErrors("void x;", "TypeError(1,0)[Variable x has invalid type void.]");
        assertTypeErrors("void a[2][3];", "TypeError(1,0)[Array a has invalid base type void.]");
    }

    @Test
    void rejectsOperatorsOnTheWrongTypes() {
        // The add error sits at the + column (25), and the call at its name's column (14) reports
        // the ErrorType argument.
        assertTypeErrors("void main() { printInt(1 + true); }",
                "TypeError(1,25)[Cannot add int with bool.]",
                "TypeError(1,14)[Cannot call func(TypeList(int)):void using TypeList(ErrorType(Cannot add int with bool.)).]");
        assertTypeErrors("bool b; void main() { b = !1; }",
                "TypeError(1,26)[Cannot negate int.]",
                "TypeError(1,22)[Cannot assign ErrorType(Cannot negate int.) to Address(bool).]");
        assertTypeErrors("bool b; void main() { b = true && 1; }",
                "TypeError(1,31)[Cannot and bool with int.]",
                "TypeError(1,22)[Cannot assign ErrorType(Cannot and bool with int.) to Address(bool).]");
        // Even two bools cannot be compared with ==.
        assertTypeErrors("bool b; void main() { b = true == false; }",
                "TypeError(1,31)[Cannot compare bool with bool.]",
                "TypeError(1,22)[Cannot assign ErrorType(Cannot compare bool with bool.) to Address(bool).]");
    }

    @Test
    void rejectsBadIndexesAndAssignments() {
        // An index error is reported at the index expression's column (26 for true) and makes the
        // assignment target an ErrorType.
        assertTypeErrors("int a[3]; void main() { a[true] = 1; }",
                "TypeError(1,26)[Cannot index Address(array[3,int]) with bool.]",
                "TypeError(1,24)[Cannot assign int to ErrorType(Cannot index Address(array[3,int]) with bool.).]");
        // Indexing a scalar's address is an error even with an int index.
        assertTypeErrors("void main() { int i; i[0] = 1; }",
                "TypeError(1,23)[Cannot index Address(int) with int.]",
                "TypeError(1,21)[Cannot assign int to ErrorType(Cannot index Address(int) with int.).]");
        assertTypeErrors("void main() { int i; i = true; }", "TypeError(1,21)[Cannot assign bool to Address(int).]");
    }

    @Test
    void rejectsCallsWithTheWrongArguments() {
        // A wrong argument count gives the same call error as wrong argument types; calling a
        // non-function names its type.
        assertTypeErrors("void main() { printInt(1, 2); }",
                "TypeError(1,14)[Cannot call func(TypeList(int)):void using TypeList(int, int).]");
        assertTypeErrors("int x; void main() { x(); }", "TypeError(1,21)[Cannot call int using TypeList().]");
    }

    @Test
    void rejectsConditionsThatAreNotBool() {
        // Both conditions are reported, so checking goes on after the first error.
        assertTypeErrors("void main() { while 1 { } if 2 { } }",
                "TypeError(1,14)[WhileLoop requires bool condition not int.]",
                "TypeError(1,26)[IfElseBranch requires bool condition not int.]");
    }

    @Test
    void checksReturns() {
        assertTypeErrors("int f() { return true; }", "TypeError(1,10)[Function f returns int not bool.]");
        // Only an if whose both blocks return counts as returning, and never a loop.
        assertTypeErrors("int f(bool c) { if c { return 1; } }",
                "TypeError(1,0)[Not all code paths in function f return a value.]");
        assertTypeErrors("int f() { while true { return 1; } }",
                "TypeError(1,0)[Not all code paths in function f return a value.]");
        assertEquals(0, compile("int f(bool c) { if c { return 1; } else { return 2; } }").status());
        // Only the first statement after the return is reported, not the later return 3.
        assertTypeErrors("int f() { return 1; printInt(2); return 3; }",
                "TypeError(1,20)[Unreachable statement in function f.]");
    }
}
