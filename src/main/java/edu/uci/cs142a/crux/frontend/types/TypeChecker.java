/*
 * Type-checks a Crux AST by walking it with a visitor that computes a Type for each expression
 * node and records it in a node-to-type map, while appending formatted error strings to a shared
 * list. Expression visits infer their operands' types first through recursion, then ask the left
 * operand's Type to combine them, so the rules for operands live in the Type classes. Statement
 * and declaration visits check declared types, conditions and return values, and track whether
 * control has already returned, to report unreachable statements and functions that can finish
 * without returning a value. Callers run check and then read getErrors.
 */
package edu.uci.cs142a.crux.frontend.types;

import edu.uci.cs142a.crux.frontend.Symbol;
import edu.uci.cs142a.crux.frontend.ast.Addition;
import edu.uci.cs142a.crux.frontend.ast.AddressOf;
import edu.uci.cs142a.crux.frontend.ast.ArrayDeclaration;
import edu.uci.cs142a.crux.frontend.ast.Assignment;
import edu.uci.cs142a.crux.frontend.ast.Call;
import edu.uci.cs142a.crux.frontend.ast.Comparison;
import edu.uci.cs142a.crux.frontend.ast.DeclarationList;
import edu.uci.cs142a.crux.frontend.ast.Dereference;
import edu.uci.cs142a.crux.frontend.ast.Division;
import edu.uci.cs142a.crux.frontend.ast.FunctionDefinition;
import edu.uci.cs142a.crux.frontend.ast.IfElseBranch;
import edu.uci.cs142a.crux.frontend.ast.Index;
import edu.uci.cs142a.crux.frontend.ast.LiteralBool;
import edu.uci.cs142a.crux.frontend.ast.LiteralInt;
import edu.uci.cs142a.crux.frontend.ast.LogicalAnd;
import edu.uci.cs142a.crux.frontend.ast.LogicalNot;
import edu.uci.cs142a.crux.frontend.ast.LogicalOr;
import edu.uci.cs142a.crux.frontend.ast.Multiplication;
import edu.uci.cs142a.crux.frontend.ast.Node;
import edu.uci.cs142a.crux.frontend.ast.Return;
import edu.uci.cs142a.crux.frontend.ast.StatementList;
import edu.uci.cs142a.crux.frontend.ast.Subtraction;
import edu.uci.cs142a.crux.frontend.ast.VariableDeclaration;
import edu.uci.cs142a.crux.frontend.ast.WhileLoop;
import edu.uci.cs142a.crux.frontend.ast.traversal.NullNodeVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The type map and the error list belong to the outer class, not to the visitor, so every check
 * call on one instance writes into the same map and the same list.
 */
public final class TypeChecker {
    // maps from an AST node to the *computed* type of that node
    private final HashMap<Node, Type> typeMap = new HashMap<>();
    // keep a list of any errors we find
    // if there are any, it's a type error
    private final ArrayList<String> errors = new ArrayList<>();

    /**
     * Hands back the live list rather than a copy, and an empty list means the program
     * type-checked.
     */
    public ArrayList<String> getErrors() {
        return errors;
    }

    public void check(DeclarationList ast) {
        // top-level function just sets up a new instance
        // then proceeds to do the actual work
        TypeInferenceVisitor inferenceVisitor = new TypeInferenceVisitor();
        // A fresh visitor starts with no current function and a cleared return flag, but results
        // from any earlier check on this instance are kept in the shared map and list.
        inferenceVisitor.visit(ast);
    }

    // helpers that automatically fill out the AST node argument of *TypeError
    private void addTypeError(Node n, String message) {
        // Produces text like "TypeError" followed by the node's position and the message in square
        // brackets; the position's text comes from Node.getPosition.
        errors.add(String.format("TypeError%s[%s]", n.getPosition(), message));
    }

    /**
     * Every computed type goes through here, so an ErrorType is both stored for the node and
     * reported once, right where it first appears.
     */
    private void setNodeType(Node n, Type ty) {
        // Assign the node a type.
        typeMap.put(n, ty);
        // If we assign an ErrorType, we should add an error.
        if (ty.getClass() == ErrorType.class) {
            // The test compares exact classes, so only a plain ErrorType is reported; any subclass
            // of ErrorType would be stored without adding an error.
            ErrorType error = (ErrorType) ty;
            addTypeError(n, error.getMessage());
        }
    }

    /**
     * Holds per-function state across visits: the symbol and return type set by the function
     * currently being checked, and whether the last statement visited leaves the block.
     */
    private final class TypeInferenceVisitor extends NullNodeVisitor {
        // nodes know how to visit themselves, rather than us getting some sort of reflection.

        // the current function's symbol
        // used for return type checking
        private Symbol currentFunctionSymbol;
        // the return type of the current function
        private Type currentFunctionReturnType;
        // whether the last statement was a return
        // in order to (1) not add a not all code paths error
        // and (2) do "unreachable code" checks
        private boolean lastStatementReturns;

        @Override
        public void visit(Addition addition) {
            // get the operand types via recursion
            Type leftTy = inferType(addition.getLeft());
            // The left operand is inferred before the right, so errors from the left side are
            // listed first.
            Type rightTy = inferType(addition.getRight());
            // use a Type method, rather than creating a new instance of IntType
            Type resultTy = leftTy.add(rightTy);
            // Expression visits leave lastStatementReturns unchanged, because only statement
            // visits decide whether control leaves a block.
            setNodeType(addition, resultTy);
        }

        @Override
        public void visit(AddressOf addressOf) {
            // The operand is a symbol, not a subexpression, so nothing is visited and its declared
            // type is wrapped directly.
            Type baseTy = addressOf.getSymbol().getType();
            AddressType resultTy = new AddressType(baseTy);
            setNodeType(addressOf, resultTy);
        }

        @Override
        public void visit(ArrayDeclaration arrayDeclaration) {
            Symbol arrSym = arrayDeclaration.getSymbol();
            // The cast assumes the declaration's symbol always carries an ArrayType; any other
            // type would throw ClassCastException here.
            ArrayType arrTy = (ArrayType)arrSym.getType();
            // find the base type of this highly-nested array
            Type arrBaseTy = arrTy.getBase();
            // Unwraps nested arrays to the innermost element type, e.g. array[2,array[3,int]]
            // unwraps once to array[3,int] and again to int, which passes the check below.
            while (arrBaseTy.getClass() == ArrayType.class)
                arrBaseTy = ((ArrayType)arrBaseTy).getBase();
            Type finalArrBaseTy = arrBaseTy;
            // The lambda needs an effectively final copy, because arrBaseTy is reassigned in the
            // loop above.
            if (Stream.of(IntType.class, BoolType.class).noneMatch(c -> c == finalArrBaseTy.getClass()))
                addTypeError(
                        arrayDeclaration,
                        String.format("Array %s has invalid base type %s.", arrSym.getName(), finalArrBaseTy));
            lastStatementReturns = false;
        }

        @Override
        public void visit(Assignment assignment) {
            Type locationTy = inferType(assignment.getLocation());
            Type valueTy = inferType(assignment.getValue());
            // this handles bad assignment types, too.
            Type resultTy = locationTy.assign(valueTy);
            setNodeType(assignment, resultTy);
            lastStatementReturns = false;
        }

        @Override
        public void visit(Call call) {
            // Each argument is inferred left to right, and the list of their types is passed to
            // the callee's type, which decides the result or returns an error.
            List<Type> arguments = call.getArguments().stream().map(this::inferType).collect(Collectors.toList());
            TypeList argTypeList = new TypeList(arguments);
            Type resultTy = call.getCallee().getType().call(argTypeList);
            setNodeType(call, resultTy);
            // A call can stand alone as a statement, so it clears the return flag just as other
            // non-return statements do.
            lastStatementReturns = false;
        }

        @Override
        public void visit(Comparison comparison) {
            Type leftTy = inferType(comparison.getLeft());
            Type rightTy = inferType(comparison.getRight());
            Type resultTy = leftTy.compare(rightTy);
            setNodeType(comparison, resultTy);
        }

        @Override
        public void visit(DeclarationList declarationList) {
            // Top-level declarations are dispatched by their own accept methods, so each kind
            // reaches its matching visit overload.
            for (Node child : declarationList.getChildren())
                child.accept(this);
        }

        @Override
        public void visit(Dereference dereference) {
            Type resultTy = inferType(dereference.getAddress()).deref();
            setNodeType(dereference, resultTy);
        }

        @Override
        public void visit(Division division) {
            Type leftTy = inferType(division.getLeft());
            Type rightTy = inferType(division.getRight());
            Type resultTy = leftTy.div(rightTy);
            setNodeType(division, resultTy);
        }

        @Override
        public void visit(FunctionDefinition functionDefinition) {
            // Set before the body is visited, so Return and the unreachable-statement message can
            // name this function and compare against its return type.
            Symbol funSym = currentFunctionSymbol = functionDefinition.getSymbol();
            FuncType funTy = (FuncType)funSym.getType();
            currentFunctionReturnType = funTy.getRet();
            // check that 'main' returns void and takes no arguments
            if (funSym.getName().equals("main")) {
                // Main must return void and take no arguments; a failure of either adds a single
                // error.
                if (funTy.getRet().getClass() != VoidType.class || !funTy.getArgs().isEmpty())
                    addTypeError(functionDefinition, "Function main has invalid signature.");
            }
            // see if we have any issues with the arguments
            int argPos = 0;
            for (Type argTy : funTy.getArgs()) {
                // Bad parameter types are reported at the definition, tagged with their zero-based
                // position, and then skipped for the int-or-bool check.
                if (argTy.getClass() == ErrorType.class) {
                    ErrorType errTy = (ErrorType)argTy;
                    addTypeError(
                            functionDefinition,
                            String.format(
                                    "Function %s has an error in argument in position %d: %s",
                                    funSym.getName(),
                                    argPos,
                                    errTy.getMessage()));
                } else if (Stream.of(IntType.class, BoolType.class).noneMatch(c -> c == argTy.getClass()))
                    addTypeError(
                            functionDefinition,
                            String.format("Function %s has a %s argument in position %d.", funSym.getName(), argTy, argPos));
                // Positions count every parameter, so the third one is reported as position 2
                // whatever came before it.
                ++argPos;
            }
            // check that we don't have "not all code paths return a value"
            visit(functionDefinition.getStatements());
            // The flag now holds the state after the body's last statement, so a non-void function
            // whose last statement is neither a return nor an if whose branches both return gets
            // this error.
            if (!(lastStatementReturns || funTy.getRet().getClass() == VoidType.class))
                addTypeError(functionDefinition, String.format("Not all code paths in function %s return a value.", funSym.getName()));
        }

        @Override
        public void visit(IfElseBranch ifElseBranch) {
            Type conditionTy = inferType(ifElseBranch.getCondition());
            // The condition is checked, but the branches are visited even when it fails, so errors
            // inside them are still found.
            if (conditionTy.getClass() != BoolType.class)
                addTypeError(ifElseBranch, String.format("IfElseBranch requires bool condition not %s.", conditionTy));
            visit(ifElseBranch.getThenBlock());
            // if the then block says "i am a returner"
            // make sure to properly restore that state
            boolean thenReturns = lastStatementReturns;
            visit(ifElseBranch.getElseBlock());
            boolean elseReturns = lastStatementReturns;
            // The if counts as a returning statement only when both branches return; e.g. then
            // returns but else does not, giving true and false, so false.
            lastStatementReturns = thenReturns && elseReturns;
        }

        @Override
        public void visit(Index index) {
            // Both the base and the offset are inferred before the base's type judges whether it
            // can be indexed by the offset.
            Type baseTy = inferType(index.getBase());
            Type offsetTy = inferType(index.getOffset());
            Type resultTy = baseTy.index(offsetTy);
            setNodeType(index, resultTy);
        }

        @Override
        public void visit(LiteralBool literalBool) {
            // A new BoolType is made for each literal, so type comparisons elsewhere use
            // equivalent and class checks rather than identity.
            setNodeType(literalBool, new BoolType());
        }

        @Override
        public void visit(LiteralInt literalInt) {
            setNodeType(literalInt, new IntType());
        }

        @Override
        public void visit(LogicalAnd logicalAnd) {
            Type leftTy = inferType(logicalAnd.getLeft());
            Type rightTy = inferType(logicalAnd.getRight());
            Type resultTy = leftTy.and(rightTy);
            setNodeType(logicalAnd, resultTy);
        }

        @Override
        public void visit(LogicalNot logicalNot) {
            Type innerTy = inferType(logicalNot.getInner());
            Type resultTy = innerTy.not();
            setNodeType(logicalNot, resultTy);
        }

        @Override
        public void visit(LogicalOr logicalOr) {
            Type leftTy = inferType(logicalOr.getLeft());
            Type rightTy = inferType(logicalOr.getRight());
            Type resultTy = leftTy.or(rightTy);
            setNodeType(logicalOr, resultTy);
        }

        @Override
        public void visit(Multiplication multiplication) {
            Type leftTy = inferType(multiplication.getLeft());
            Type rightTy = inferType(multiplication.getRight());
            Type resultTy = leftTy.mul(rightTy);
            setNodeType(multiplication, resultTy);
        }

        @Override
        public void visit(Return ret) {
            Type retTy = inferType(ret.getValue());
            // A mismatch is reported, but the statement still counts as a return below, so it does
            // not also cause a missing-return error.
            if (!retTy.equivalent(currentFunctionReturnType))
                addTypeError(
                        ret,
                        String.format(
                                "Function %s returns %s not %s.",
                                currentFunctionSymbol.getName(),
                                currentFunctionReturnType,
                                retTy
                        ));
            lastStatementReturns = true;
        }

        @Override
        public void visit(StatementList statementList) {
            // Cleared first, so an empty list counts as not returning, and a then block's result
            // cannot leak into the else block.
            lastStatementReturns = false;
            for (Node statement : statementList.getChildren()) {
                // Checked before visiting, so the statement after a return gets the error; e.g. in
                // return x; y = 1; z = 2; only y = 1 is reported.
                if (lastStatementReturns) {
                    // Don't trigger more unreachable code errors after the first.
                    addTypeError(statement, String.format("Unreachable statement in function %s.", currentFunctionSymbol.getName()));
                    // Stopping here also means statements after the first unreachable one are
                    // never type-checked.
                    break;
                }
                statement.accept(this);
            }
        }

        @Override
        public void visit(Subtraction subtraction) {
            Type leftTy = inferType(subtraction.getLeft());
            Type rightTy = inferType(subtraction.getRight());
            Type resultTy = leftTy.sub(rightTy);
            setNodeType(subtraction, resultTy);
        }

        @Override
        public void visit(VariableDeclaration variableDeclaration) {
            Symbol varSym = variableDeclaration.getSymbol();
            Type varTy = varSym.getType();
            // Only int and bool are allowed for plain variables, both for locals and for top-level
            // declarations.
            if (Stream.of(IntType.class, BoolType.class).noneMatch(c -> c == varTy.getClass()))
                addTypeError(
                        variableDeclaration,
                        String.format("Variable %s has invalid type %s.", varSym.getName(), varTy));
            lastStatementReturns = false;
        }

        @Override
        public void visit(WhileLoop whileLoop) {
            Type conditionTy = inferType(whileLoop.getCondition());
            if (conditionTy.getClass() != BoolType.class)
                addTypeError(whileLoop, String.format("WhileLoop requires bool condition not %s.", conditionTy));
            // The body's statement list is visited for its own errors and unreachable code checks.
            visit(whileLoop.getBody());
            // A loop body may run zero times, so a return inside it never counts as the loop
            // returning.
            lastStatementReturns = false;
        }

        // visit the node, then look up the type it was assigned
        private Type inferType(Node node) {
            node.accept(this);
            // Reads back what the node's visit stored; this gives null when that visit did not
            // call setNodeType.
            return typeMap.get(node);
        }
    }

}
