/*
 * Runs the compiler's stages on one source in a fixed order: ANTLR lexing and parsing into a parse
 * tree, lowering that tree to an AST, type checking, then lowering the AST to IR text. Each stage
 * runs only if the stages before it reported no error. The first stage that reports errors stops
 * the run with status 1.
 */
package edu.uci.cs142a.crux;

import edu.uci.cs142a.crux.frontend.ParseTreeLower;
import edu.uci.cs142a.crux.frontend.ast.DeclarationList;
import edu.uci.cs142a.crux.frontend.pt.CruxLexer;
import edu.uci.cs142a.crux.frontend.pt.CruxParser;
import edu.uci.cs142a.crux.frontend.types.TypeChecker;
import edu.uci.cs142a.crux.midend.ASTLower;

import java.io.IOException;
import java.io.PrintStream;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/**
 * Compiles a Crux source file to IR text: java -jar crux.jar prog.crx
 */
public final class Driver {
    public static void main(String[] args) throws IOException {
        // args[0] is the source path, and an empty args throws ArrayIndexOutOfBoundsException
        // before any compiling; the status from compile becomes the process exit code.
        System.exit(compile(CharStreams.fromFileName(args[0]), System.out, System.err));
    }

    /**
     * Prints the IR of the source on out, or its syntax, name or type errors on err. Returns the
     * exit status: 0 when it compiled, 1 when it stopped on errors.
     */
    public static int compile(CharStream source, PrintStream out, PrintStream err) {
        // The lexer and the parser share one listener, so lexical and grammar errors set the same
        // flag and print in the same SyntaxError(line,column)[message] form.
        var syntaxErrors = new BaseErrorListener() {
            private boolean seen = false;

            @Override
            public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int column,
                                    String message, RecognitionException e) {
                err.printf("SyntaxError(%d,%d)[%s]%n", line, column, message);
                seen = true;
            }
        };
        var lexer = new CruxLexer(source);
        // Removing ANTLR's default console listener keeps its own reports off stderr, so only the
        // format above appears.
        lexer.removeErrorListeners();
        lexer.addErrorListener(syntaxErrors);
        var parser = new CruxParser(new CommonTokenStream(lexer));
        parser.removeErrorListeners();
        parser.addErrorListener(syntaxErrors);
        // The parser recovers from errors and still returns a tree, so the flag, not the result,
        // decides whether to go on.
        CruxParser.ProgramContext parseTree = parser.program();
        if (syntaxErrors.seen)
            return 1;

        var parseTreeLower = new ParseTreeLower(err);
        DeclarationList ast = parseTreeLower.lower(parseTree);
        // ParseTreeLower prints its own errors on err; here only its flag is read.
        if (parseTreeLower.hasEncounteredError())
            return 1;

        var typeChecker = new TypeChecker();
        typeChecker.check(ast);
        if (!typeChecker.getErrors().isEmpty()) {
            // Errors are printed only after the whole check has run, each one through println.
            typeChecker.getErrors().forEach(err::println);
            return 1;
        }

        // Reached only when no stage reported an error.
        out.print(new ASTLower().lower(ast));
        return 0;
    }
}
