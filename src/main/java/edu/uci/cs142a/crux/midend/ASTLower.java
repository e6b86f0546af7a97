package edu.uci.cs142a.crux.midend;

import com.google.common.collect.Streams;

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
import edu.uci.cs142a.crux.frontend.ast.Expression;
import edu.uci.cs142a.crux.frontend.ast.ExpressionList;
import edu.uci.cs142a.crux.frontend.ast.FunctionDefinition;
import edu.uci.cs142a.crux.frontend.ast.IfElseBranch;
import edu.uci.cs142a.crux.frontend.ast.Index;
import edu.uci.cs142a.crux.frontend.ast.LiteralBool;
import edu.uci.cs142a.crux.frontend.ast.LiteralInt;
import edu.uci.cs142a.crux.frontend.ast.LogicalAnd;
import edu.uci.cs142a.crux.frontend.ast.LogicalNot;
import edu.uci.cs142a.crux.frontend.ast.LogicalOr;
import edu.uci.cs142a.crux.frontend.ast.Multiplication;
import edu.uci.cs142a.crux.frontend.ast.Return;
import edu.uci.cs142a.crux.frontend.ast.StatementList;
import edu.uci.cs142a.crux.frontend.ast.Subtraction;
import edu.uci.cs142a.crux.frontend.ast.VariableDeclaration;
import edu.uci.cs142a.crux.frontend.ast.WhileLoop;
import edu.uci.cs142a.crux.frontend.ast.traversal.NodeVisitor;
import edu.uci.cs142a.crux.frontend.types.AddressType;
import edu.uci.cs142a.crux.frontend.types.ArrayType;
import edu.uci.cs142a.crux.frontend.types.BoolType;
import edu.uci.cs142a.crux.frontend.types.FuncType;
import edu.uci.cs142a.crux.frontend.types.IntType;
import edu.uci.cs142a.crux.frontend.types.VoidType;
import edu.uci.cs142a.crux.midend.ir.core.AddressVar;
import edu.uci.cs142a.crux.midend.ir.core.BooleanConstant;
import edu.uci.cs142a.crux.midend.ir.core.Function;
import edu.uci.cs142a.crux.midend.ir.core.Instruction;
import edu.uci.cs142a.crux.midend.ir.core.IntegerConstant;
import edu.uci.cs142a.crux.midend.ir.core.LocalVar;
import edu.uci.cs142a.crux.midend.ir.core.Program;
import edu.uci.cs142a.crux.midend.ir.core.Value;
import edu.uci.cs142a.crux.midend.ir.core.Variable;
import edu.uci.cs142a.crux.midend.ir.core.insts.AddressAt;
import edu.uci.cs142a.crux.midend.ir.core.insts.AllocateInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.BinaryAddInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.BinaryDivInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.BinaryMulInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.BinaryOperator;
import edu.uci.cs142a.crux.midend.ir.core.insts.BinarySubInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.CallInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.CompareInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.CopyInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.JumpInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.LoadInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.NopInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.ReturnInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.StoreInst;
import edu.uci.cs142a.crux.midend.ir.core.insts.UnaryNotInst;
import edu.uci.cs142a.crux.midend.ir.types.BooleanTy;
import edu.uci.cs142a.crux.midend.ir.types.FunctionTy;
import edu.uci.cs142a.crux.midend.ir.types.IntegerTy;
import edu.uci.cs142a.crux.midend.ir.types.Type;
import edu.uci.cs142a.crux.midend.ir.types.VoidTy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class ASTLower implements NodeVisitor {
    private Program mCurrentProgram = null;
    private Function mCurrentFunction = null;
    private Map<Symbol, AddressVar> mCurrentGlobalSymMap = null;
    private Map<Symbol, Variable> mCurrentLocalVarMap = null;
    private Map<String, AddressVar> mBuiltInFuncMap = null;
    // Current expression value, if any, of the intermediate type
    // Will be null if the last expression has been a void Call
    private Value mExpressionValue = null;

    // Last instruction emitted in the current function
    // Will be null before visit
    private Instruction mLastControlInstruction = null;

    // Convert the front-end type to the IR type
    private Type getType(edu.uci.cs142a.crux.frontend.types.Type astType)
    {
        if (astType instanceof IntType)
        {
            return IntegerTy.get(mCurrentProgram);
        }
        else if (astType instanceof BoolType)
        {
            return BooleanTy.get(mCurrentProgram);
        }
        else if (astType instanceof AddressType)
        {
            // Address and array types lower to their element type, so the IR records what an
            // address points to, not the array shape. int[3][4] lowers to int.
            return getType(((AddressType) astType).getBaseType());
        }
        else if (astType instanceof ArrayType)
        {
            return getType(((ArrayType) astType).getBase());
        }
        else if (astType instanceof VoidType)
        {
            return VoidTy.get(mCurrentProgram);
        }
        else if (astType instanceof FuncType)
        {
            FuncType funcType = (FuncType) astType;

            // A function type is rebuilt from the lowered argument types and the lowered return
            // type.
            List<Type> argType = Streams.stream(funcType.getArgs().iterator()).map (this::getType).collect(Collectors.toList());
            return FunctionTy.get (getType(funcType.getRet()), argType);
        }

        // Any front-end type outside these six kinds raises an exception.
        throw new IllegalArgumentException("Unrecognized AST type");
    }

    /*
     * Takes a typed AST and returns a Program with three-address code
     */
    public Program lower(DeclarationList ast) {
        visit(ast);
        return mCurrentProgram;
    }

    /**
     * Built-ins are declared only as addressable names with their signatures. None gets a Function
     * body or is added to the program.
     */
    private void initBuiltInFunctions()
    {
        mBuiltInFuncMap = new HashMap<>();

        IntegerTy intType = IntegerTy.get(mCurrentProgram);
        VoidTy voidType = VoidTy.get(mCurrentProgram);
        BooleanTy boolType = BooleanTy.get(mCurrentProgram);
        FunctionTy funcType;
        AddressVar funcAddrVar;

        funcType = FunctionTy.get(intType, List.of());
        funcAddrVar = new AddressVar (funcType, "readInt");
        mBuiltInFuncMap.put ("readInt", funcAddrVar);

        funcType = FunctionTy.get(voidType, List.of(boolType));
        funcAddrVar = new AddressVar (funcType, "printBool");
        mBuiltInFuncMap.put ("printBool", funcAddrVar);

        funcType = FunctionTy.get(voidType, List.of(intType));
        funcAddrVar = new AddressVar (funcType, "printInt");
        mBuiltInFuncMap.put ("printInt", funcAddrVar);

        funcType = FunctionTy.get(voidType, List.of());
        funcAddrVar = new AddressVar (funcType, "println");
        mBuiltInFuncMap.put ("println", funcAddrVar);
    }

    @Override
    public void visit(DeclarationList declarationList)
    {
        // A fresh Program and global map are created on each call, so lowering another tree starts
        // from empty module state.
        mCurrentProgram = new Program();
        // Global Variables are at module level
        mCurrentGlobalSymMap = new HashMap<> ();
        // Built-in Functions are always declared (but don't have definition)
        initBuiltInFunctions();

        // Visit the top-level declarations in order
        declarationList.getChildren().forEach(n -> n.accept(this));
    }

    @Override
    public void visit(FunctionDefinition functionDefinition) {
        // Obtain the function symbol and type
        Symbol funcSymbol = functionDefinition.getSymbol();
        if (! (funcSymbol.getType() instanceof FuncType))
        {
            throw new AssertionError("Symbol " + funcSymbol.getName() + " does not have Function type");
        }
        FunctionTy funcType = (FunctionTy)getType(funcSymbol.getType());

        // Set up current map of local variables (including function arguments)
        mCurrentLocalVarMap = new HashMap<> ();
        ArrayList<LocalVar> argList = new ArrayList<>();
        for (Symbol argSymbol : functionDefinition.getParameters() )
        {
            Type argType = getType(argSymbol.getType());
            // Each parameter is one LocalVar shared by the argument list and the local map, so
            // references in the body resolve to the argument itself.
            LocalVar argument = new LocalVar (argType, argSymbol.getName());
            argList.add(argument);
            mCurrentLocalVarMap.put (argSymbol, argument);
        }

        // Set up the current function
        mCurrentFunction = new Function (funcSymbol.getName(), argList, funcType.getReturnType());

        // Add the Function to current Program and add the function name to global list
        // Funtion as AddressVar so we can address the function, add to global symbol map
        mCurrentProgram.addFunction (mCurrentFunction);
        AddressVar funcAddrVar = new AddressVar (funcType, funcSymbol.getName());
        // The function enters the global map before its body is lowered, so recursive calls
        // resolve. The map fills in declaration order, so a call to a function defined further
        // down does not resolve and raises an AssertionError.
        mCurrentGlobalSymMap.put (funcSymbol, funcAddrVar);

        // Depth-first: Visit the body statements with mCurrentFunction being properly set
        // The StatementList here does not have its own block
        // Note:FunctionDefinition behaviors are quite different from VariableDeclaration
        visit(functionDefinition.getStatements());
        // Clearing the per-function state makes later declarations global. It also starts the next
        // function with no preceding instruction.
        mCurrentLocalVarMap = null;
        mCurrentFunction = null;
        mLastControlInstruction = null;
        mExpressionValue = null;
    }

    @Override
    public void visit(StatementList statementList)
    {
        // Should have been current state on existing Function
        // Depth-first: Visit children and update current state
        statementList.getChildren().forEach(n -> n.accept(this));
    }

    @Override
    public void visit(VariableDeclaration variableDeclaration)
    {
        // This visitor function may be called in Function or global level. They have quite different code paths.
        // Only the global level generates an AllocateInst
        Symbol symbol = variableDeclaration.getSymbol();
        edu.uci.cs142a.crux.frontend.types.Type astType = symbol.getType();
        // Create a temporary variable or a global variable
        if (mCurrentFunction != null)
        {
            // For integer, bool, addr as basic types we'll use LocalVar directly as symbol -> variable mapping
            LocalVar localVar = new LocalVar(getType(astType), symbol.getName());
            // Update the symbol table
            mCurrentLocalVarMap.put (symbol, localVar);
        }
        else
        {
            // Global variable, add to the program's global variables
            AddressVar addressVar = new AddressVar(getType(astType), symbol.getName());
            // A global scalar is a one-element allocation. The variable holds its address, so
            // reads and writes go through AddressAt, load and store.
            AllocateInst allocate = new AllocateInst (addressVar, IntegerConstant.get(mCurrentProgram, 1));
            mCurrentProgram.addGlobalVar (allocate);
            mCurrentGlobalSymMap.put (symbol, addressVar);
        }
    }

    /**
     * Counts the scalar elements in a type: the product of all array extents, or 1 for anything
     * that is not exactly ArrayType. For int[3][4] this is 3 * 4 = 12, and for int[4] it is 4.
     */
    private int getArrayTotalExtent (edu.uci.cs142a.crux.frontend.types.Type type)
    {
        if (type.getClass() != ArrayType.class)
        {
            // This may be fo basetype (integer/bool) or addressType
            return 1;
        }
        else
        {
            ArrayType arrayType = (ArrayType)type;
            int total = 1;
            if (arrayType.getBase().getClass() == ArrayType.class)
            {
                total = getArrayTotalExtent(arrayType.getBase());
            }
            return total * arrayType.getExtent();
        }
    }

    @Override
    public void visit(ArrayDeclaration arrayDeclaration)
    {
        // Will generate AllocateInst either at function level or at global level
        Symbol symbol = arrayDeclaration.getSymbol();
        if (! (symbol.getType() instanceof ArrayType))
        {
            throw new AssertionError("Symbol " + symbol.getName() + " does not have Array type");
        }
        ArrayType astArrayType = (ArrayType) symbol.getType();
        // A multi-dimensional array becomes one flat allocation sized by the product of its
        // extents, e.g. 12 elements for int[3][4].
        int astArraySize = getArrayTotalExtent(astArrayType);
        AddressVar addressVar = new AddressVar(getType(astArrayType), symbol.getName());
        IntegerConstant sizeConstant = IntegerConstant.get(mCurrentProgram, astArraySize);
        AllocateInst allocate = new AllocateInst (addressVar, sizeConstant);
        // Create a temporary variable or a global variable
        if (mCurrentFunction != null)
        {
            // Function-level arraydeclaration
            mCurrentFunction.addInst (mLastControlInstruction, allocate);
            // The allocation becomes the new chain end, so the following statements are emitted
            // after it.
            mLastControlInstruction = allocate;
            // Update the symbol table
            mCurrentLocalVarMap.put (symbol, addressVar);
        }
        else
        {
            mCurrentProgram.addGlobalVar (allocate);
            mCurrentGlobalSymMap.put (symbol, addressVar);
        }
    }

    @FunctionalInterface
    private interface BinaryInstructionFactory
    {
        /**
         * Builds the instruction for one binary operator from the destination and the two operand
         * temps.
         */
        BinaryOperator make(LocalVar destVar, LocalVar lhsVal, LocalVar rhsVal);
    }

    private void visitBinaryExpression (Supplier<Expression> getLeft, Supplier<Expression> getRight,
                                        BinaryInstructionFactory factory)
    {
        visit(getLeft.get());
        // Both operands must lower to LocalVar. The left side is fully emitted before the right,
        // so instructions follow source order.
        LocalVar lhsVal = (LocalVar)mExpressionValue;

        visit(getRight.get());
        LocalVar rhsVal = (LocalVar)mExpressionValue;

        // Operand types are compared by reference.
        if (lhsVal.getType() != rhsVal.getType())
        {
            throw new AssertionError("Type of LHS and RHS operands mismatch");
        }
        Type type = lhsVal.getType();
        // The result always goes to a new temp of the operands' type.
        LocalVar destVar = mCurrentFunction.getTempVar(type);

        BinaryOperator newInst = factory.make (destVar, lhsVal, rhsVal);
        mCurrentFunction.addInst(mLastControlInstruction, newInst);
        mLastControlInstruction = newInst;
        mExpressionValue = destVar;
    }

    @Override
    public void visit(Addition addition)
    {
        // Evaluate left-handside and right-handside, assumed to be LocalVar
        visitBinaryExpression(addition::getLeft, addition::getRight, BinaryAddInst::new);
    }

    @Override
    public void visit(Subtraction subtraction)
    {
        visitBinaryExpression(subtraction::getLeft, subtraction::getRight, BinarySubInst::new);
    }

    @Override
    public void visit(Division division)
    {
        visitBinaryExpression (division::getLeft, division::getRight, BinaryDivInst::new);
    }

    @Override
    public void visit(Multiplication multiplication)
    {
        visitBinaryExpression(multiplication::getLeft, multiplication::getRight, BinaryMulInst::new);
    }

    @Override
    public void visit(LogicalAnd logicalAnd)
    {
        // One temp holds the result on both paths. It gets the left value and is overwritten by
        // the right value only when the right side runs, so a false left side leaves it false.
        LocalVar aggregateVar = mCurrentFunction.getTempVar(BooleanTy.get(mCurrentProgram));
        visit(logicalAnd.getLeft());// LeftExpression
        Value lhsVal = mExpressionValue;
        CopyInst copyInst = new CopyInst (aggregateVar, lhsVal);
        mCurrentFunction.addInst(mLastControlInstruction, copyInst);
        // End of the left basicblock
        JumpInst jumpOut = new JumpInst(aggregateVar);
        mCurrentFunction.addInst(copyInst, jumpOut);
        mLastControlInstruction = jumpOut;

        visit(logicalAnd.getRight());// RightExpression
        // The right expression is reached by the jump edge (left side true)
        Instruction rhsStart = mCurrentFunction.getChild(jumpOut);
        // The right operand was first attached as jumpOut's ordinary successor and is only now
        // marked as the jump edge, so it runs only when the left side is true. The edge from
        // jumpOut to mergeNop added below is the false path, which skips the right operand.
        mCurrentFunction.updateControlEdge(jumpOut, rhsStart, Instruction.ControlEdgeKind.Jump);
        Value rhsVal = mExpressionValue;
        copyInst = new CopyInst (aggregateVar, rhsVal);
        mCurrentFunction.addInst(mLastControlInstruction, copyInst);
        NopInst mergeNop = new NopInst();
        // Both paths join at one Nop: the short-circuit edge from jumpOut and the end of the right
        // operand.
        mCurrentFunction.addInst(jumpOut, mergeNop);
        mCurrentFunction.addInst(copyInst, mergeNop);
        mLastControlInstruction = mergeNop;
        mExpressionValue = aggregateVar;
    }

    @Override
    public void visit(LogicalOr logicalOr)
    {
        // Uses the same single-result-temp scheme as LogicalAnd, with the roles of the two edges
        // swapped.
        LocalVar aggregateVar = mCurrentFunction.getTempVar(BooleanTy.get(mCurrentProgram));
        visit(logicalOr.getLeft());// LeftExpression
        Value lhsVal = mExpressionValue;
        CopyInst copyInst = new CopyInst(aggregateVar, lhsVal);
        mCurrentFunction.addInst(mLastControlInstruction, copyInst);
        // End of th left basic block with a jump
        JumpInst jumpEarly = new JumpInst (aggregateVar);
        mCurrentFunction.addInst (copyInst, jumpEarly);
        mLastControlInstruction = jumpEarly;

        // The right expression follows the jump as fall-through
        visit(logicalOr.getRight());// RightExpression
        Value rhsVal = mExpressionValue;
        copyInst = new CopyInst(aggregateVar, rhsVal);
        mCurrentFunction.addInst(mLastControlInstruction, copyInst);
        // End of right basic block with a Nop
        NopInst mergeNop = new NopInst();
        // Here the jump edge goes straight to the merge Nop, so a true left side skips the right
        // operand and aggregateVar stays true. The right operand hangs off the fall-through edge.
        mCurrentFunction.addInst(jumpEarly, mergeNop, Instruction.ControlEdgeKind.Jump);
        mCurrentFunction.addInst(copyInst, mergeNop);
        mLastControlInstruction = mergeNop;
        mExpressionValue = aggregateVar;
    }

    // Address of a variable
    @Override
    public void visit(AddressOf addressOf)
    {
        // Here we directly return the variable to the calling visitor function
        Symbol symbol = addressOf.getSymbol();
        // Tries the current function's variables first, then globals and functions. No instruction
        // is emitted; the caller decides whether to copy, load or store.
        Variable addressVar = mCurrentLocalVarMap.getOrDefault (symbol, null);
        if (addressVar == null)
        {
            addressVar = mCurrentGlobalSymMap.getOrDefault (symbol, null);
        }
        if (addressVar == null)
        {
            throw new AssertionError("Can not find AddressVar for symbol " + symbol.getName());
        }
        // Just return the variable, which will be either AddressVar or LocalVar
        // Below we assume the caller will use it properly
        mExpressionValue = addressVar;
    }

    @Override
    public void visit(Assignment assignment)
    {
        // Will generate either CopyInst or StoreInst
        // Expression should be LocalVar and destination should be LocalVar or AddressVar
        visit(assignment.getLocation());
        // The target is lowered before the value, so index arithmetic for the target is emitted
        // first. For a plain variable target, the AddressAt is emitted after the value.
        Value destination = mExpressionValue;
        visit(assignment.getValue());
        // A local scalar is a LocalVar and is written by a plain copy, with no memory access.
        if (destination instanceof LocalVar) // Local scalar variable
        {
            CopyInst copyInst = new CopyInst((LocalVar) destination, (LocalVar) mExpressionValue);
            mCurrentFunction.addInst(mLastControlInstruction, copyInst);
            mLastControlInstruction = copyInst;
        }
        else if (destination instanceof AddressVar)//Syntax array[index]=expression or global variable
        {
            // An AddressOf target that resolved to an AddressVar is a global or an array name.
            // AddressAt with no offset turns it into an address temp for the store. An Index
            // target already yields such an address, so no AddressAt is emitted.
            if (assignment.getLocation() instanceof AddressOf) {
                //destination is addressvar symbol, convert to addressvar by addressat
                AddressVar addressVar = mCurrentFunction.getTempAddressVar(destination.getType());
                AddressAt addressInst = new AddressAt (addressVar, (AddressVar) destination);
                mCurrentFunction.addInst (mLastControlInstruction, addressInst);
                mLastControlInstruction = addressInst;
                destination = addressVar;
            }
            StoreInst storeInst = new StoreInst ((LocalVar)mExpressionValue, (AddressVar)destination);
            mCurrentFunction.addInst (mLastControlInstruction, storeInst);
            mLastControlInstruction = storeInst;
        }
        else
        {
            throw new AssertionError("LHS of Assignment is not AddressVar");
        }
    }

    @Override
    public void visit(Call call)
    {
        // Will generate a CallInst only

        // Transfer argument expression to parameter list
        List<LocalVar> paramValues = new ArrayList<>();
        // Arguments are lowered left to right before the CallInst, so their instructions come in
        // source order. Each must yield a LocalVar.
        for (Expression paramExpr : call.getArguments())
        {
            paramExpr.accept(this);
            paramValues.add ((LocalVar)mExpressionValue);
        }

        Symbol callee = call.getCallee();
        AddressVar calleeAddr;
        // Built-ins are matched by name before the symbol map is checked, so any callee whose name
        // matches a built-in resolves to the built-in.
        if (mBuiltInFuncMap.containsKey(callee.getName()))
        {
            calleeAddr = mBuiltInFuncMap.get(callee.getName());
        }
        else
        {
            calleeAddr = mCurrentGlobalSymMap.getOrDefault(callee, null);
        }
        if (calleeAddr == null)
        {
            throw new AssertionError("Callee function " + callee.getName() + " not found");
        }

        FuncType calleeType = (FuncType)callee.getType();

        CallInst callInst;
        // A void call leaves mExpressionValue null. Only a context that ignores the value may hold
        // such a call.
        if (calleeType.getRet().getClass() == VoidType.class)
        {
            // No return value
            callInst = new CallInst (calleeAddr, paramValues);
            mExpressionValue = null;
        }
        else
        {
            LocalVar retValue = mCurrentFunction.getTempVar(getType(calleeType.getRet()));
            callInst = new CallInst (retValue, calleeAddr, paramValues);
            mExpressionValue = retValue;
        }

        mCurrentFunction.addInst(mLastControlInstruction, callInst);
        mLastControlInstruction = callInst;
    }

    @Override
    public void visit(Comparison comparison)
    {
        visit(comparison.getLeft());
        LocalVar lhsVal = (LocalVar)mExpressionValue;

        visit(comparison.getRight());
        LocalVar rhsVal = (LocalVar)mExpressionValue;

        if (lhsVal.getType() != rhsVal.getType())
        {
            throw new AssertionError("Type of LHS and RHS operands mismatch");
        }
        // The result is always a bool temp, whatever the operand type.
        LocalVar predicateVar = mCurrentFunction.getTempVar(BooleanTy.get(mCurrentProgram));

        CompareInst.Predicate predicate;
        switch (comparison.getOp())
        {
            case EQ: predicate = CompareInst.Predicate.EQ; break;
            case NE: predicate = CompareInst.Predicate.NE; break;
            case GE: predicate = CompareInst.Predicate.GE; break;
            case LE: predicate = CompareInst.Predicate.LE; break;
            case GT: predicate = CompareInst.Predicate.GT; break;
            case LT: predicate = CompareInst.Predicate.LT; break;
            default:
                throw new AssertionError("Invalid AST comparison predicate");
        }
        CompareInst cmpInst = new CompareInst (predicateVar, predicate, lhsVal, rhsVal);
        mCurrentFunction.addInst(mLastControlInstruction, cmpInst);
        mLastControlInstruction = cmpInst;
        mExpressionValue = predicateVar;
    }

    @Override
    public void visit(Dereference dereference)
    {
        // Will generate either CopyInst or LoadInst
        visit (dereference.getAddress());
        // Reading a local scalar copies it into a fresh temp, so the expression's result is a
        // separate variable from the named local.
        if (mExpressionValue instanceof LocalVar)
        {
            LocalVar sourceVar = (LocalVar)mExpressionValue;
            LocalVar destVar = mCurrentFunction.getTempVar(sourceVar.getType());
            CopyInst copyInst = new CopyInst (destVar, sourceVar);
            mCurrentFunction.addInst(mLastControlInstruction, copyInst);
            mExpressionValue = destVar;
            mLastControlInstruction = copyInst;
            //following code will use mlastinstruction as start node
        }
        else if (mExpressionValue instanceof AddressVar)
        {
            // As in assignment, a global needs an AddressAt to get an address before the load. An
            // Index already yields an address.
            if (dereference.getAddress() instanceof AddressOf) {
                //destination is addressvar symbol, convert to addressvar by addressat
                AddressVar addressVar = mCurrentFunction.getTempAddressVar(mExpressionValue.getType());
                AddressAt addressInst = new AddressAt (addressVar, (AddressVar) mExpressionValue );
                mCurrentFunction.addInst (mLastControlInstruction, addressInst);
                mLastControlInstruction = addressInst;
                mExpressionValue = addressVar; //change mExpressionValue to addressvar
            }
            AddressVar sourceAddress = (AddressVar)mExpressionValue;
            LocalVar destVar = mCurrentFunction.getTempVar(sourceAddress.getType());
            LoadInst loadInst = new LoadInst (destVar, sourceAddress);
            mCurrentFunction.addInst(mLastControlInstruction, loadInst);
            mExpressionValue = destVar;
            mLastControlInstruction = loadInst;
        }
        else
        {
            throw new AssertionError("Expecting an AddressVar for Dereference");
        }
    }

    /**
     * Dispatches through accept so that the overload for the node's concrete class runs.
     */
    private void visit(Expression expression)
    {
        expression.accept (this);
    }

    @Override
    public void visit(ExpressionList expressionList)
    {
        expressionList.getExpressions().forEach(this::visit);
    }

    /**
     * Type is the type left after the indices consumed so far. BaseVar is the array's base
     * address.
     */
    private static class ArrayRecord
    {
        public edu.uci.cs142a.crux.frontend.types.Type Type;
        public AddressVar BaseVar;

        public ArrayRecord (edu.uci.cs142a.crux.frontend.types.Type type, AddressVar baseVar)
        {
            this.Type = type;
            this.BaseVar = baseVar;
        }
    }

    /**
     * Walks nested Index nodes from the array symbol outward. Returns the type left after the
     * indices used so far, along with the array's base address, and leaves the flat element offset
     * in mExpressionValue. The base must be an array symbol or another Index; anything else raises
     * an AssertionError.
     */
    private ArrayRecord visitIndexRecursive(Index index)
    {
        // Will generate CopyInst, BinaryMulInst and BinaryAddInst
        // Leaves the accumulated offset in mExpressionValue; the caller emits the AddressAt inst
        Expression baseNode = index.getBase();
        Expression offsetNode = index.getOffset();
        LocalVar accumulateOffset = null;

        ArrayType arrayType;
        AddressVar arrayBaseVar;
        if (baseNode.getClass() == Index.class)
        {
            ArrayRecord arrayRecord = visitIndexRecursive ((Index)baseNode);
            if (arrayRecord.Type.getClass() != ArrayType.class)
            {
                throw new AssertionError("Unexpected non-array type");
            }
            arrayType = (ArrayType)arrayRecord.Type;
            arrayBaseVar = arrayRecord.BaseVar;
            // The outer dimensions' offset must be read now, before this dimension's offset
            // expression overwrites mExpressionValue.
            accumulateOffset = (LocalVar)mExpressionValue;
        }
        else if (baseNode.getClass() == AddressOf.class)
        {
            AddressOf addressOf = (AddressOf) baseNode;
            Symbol arraySym = addressOf.getSymbol();
            if (arraySym.getType().getClass() != ArrayType.class)
            {
                throw new AssertionError("Unexpected Index symbol type");
            }
            arrayType = (ArrayType)arraySym.getType();
            baseNode.accept(this);
            if (mExpressionValue instanceof AddressVar)
            {
                arrayBaseVar = (AddressVar)mExpressionValue;
            }
            else
            {
                throw new AssertionError("Unexpected variable type");
            }
        }
        else
        {
            throw new AssertionError("Unexpected Index base type");
        }

        // ArrayType may be multi-dimensional
        // nextType may be a scalar type or another ArrayType
        edu.uci.cs142a.crux.frontend.types.Type nextType = arrayType.getBase();
        // The stride of this dimension is the product of the extents of the remaining dimensions
        int stride = getArrayTotalExtent(nextType);
        // The offset is lowered after the outer dimensions, so its instructions follow theirs. Its
        // value is still in mExpressionValue at the multiply below, because the constant copy does
        // not change it.
        offsetNode.accept(this);

        IntegerConstant strideConst = IntegerConstant.get (mCurrentProgram, stride);
        LocalVar strideVar = mCurrentFunction.getTempVar(IntegerTy.get(mCurrentProgram));
        CopyInst copyInst = new CopyInst (strideVar, strideConst);
        mCurrentFunction.addInst (mLastControlInstruction, copyInst);
        mLastControlInstruction = copyInst;

        LocalVar accumulateVar = mCurrentFunction.getTempVar(IntegerTy.get(mCurrentProgram));
        BinaryMulInst accumulateInst = new BinaryMulInst(accumulateVar, (LocalVar)mExpressionValue, strideVar);
        mCurrentFunction.addInst (mLastControlInstruction, accumulateInst);
        mLastControlInstruction = accumulateInst;
        if (accumulateOffset != null)
        {
            // The enclosing dimensions' offset is added into the same temp that holds this
            // dimension's product, so accumulateVar ends up as the flat element offset. For
            // a[i][j] on int[3][4] it is i*4 + j*1.
            BinaryAddInst accumulateOffsetInst = new BinaryAddInst (accumulateVar, accumulateOffset, accumulateVar);
            mCurrentFunction.addInst (mLastControlInstruction, accumulateOffsetInst);
            mLastControlInstruction = accumulateOffsetInst;
        }
        mExpressionValue = accumulateVar;

        return new ArrayRecord(nextType, arrayBaseVar);
    }

    @Override
    public void visit(Index index)
    {
        // Will generate AddressAt only
        ArrayRecord record = visitIndexRecursive(index);
        LocalVar accumulateOffset = (LocalVar)mExpressionValue;
        // The address temp is typed by the element type left after the indices. That is int for
        // a[i][j] on int[3][4], and also int for a partial a[i], since getType collapses array
        // types.
        AddressVar addressAtVar = mCurrentFunction.getTempAddressVar(getType(record.Type));
        AddressAt inst = new AddressAt(addressAtVar, record.BaseVar, accumulateOffset);
        mCurrentFunction.addInst(mLastControlInstruction, inst);
        mLastControlInstruction = inst;
        mExpressionValue = addressAtVar;
    }

    // Create a new LocalVar and add a CopyInst for constants
    @Override
    public void visit(LiteralBool literalBool)
    {
        // Literals are always copied into a temp, so a literal result is a LocalVar that the
        // binary and comparison lowerings can cast.
        BooleanConstant boolValue = BooleanConstant.get(mCurrentProgram, literalBool.getValue());
        LocalVar destVar = mCurrentFunction.getTempVar(BooleanTy.get(mCurrentProgram));

        CopyInst copyInst = new CopyInst (destVar, boolValue);
        mCurrentFunction.addInst(mLastControlInstruction, copyInst);

        mLastControlInstruction = copyInst;
        // For constant literal, return its LocalVar destination (of Type of Value)
        mExpressionValue = destVar;
    }
    // Create a new LocalVar and add a CopyInst for constants
    @Override
    public void visit(LiteralInt literalInt)
    {
        IntegerConstant intValue = IntegerConstant.get(mCurrentProgram, literalInt.getValue());
        LocalVar destVar = mCurrentFunction.getTempVar(IntegerTy.get(mCurrentProgram));

        CopyInst copyInst = new CopyInst (destVar, intValue);
        mCurrentFunction.addInst(mLastControlInstruction, copyInst);

        mLastControlInstruction = copyInst;
        // For constant literal, return its LocalVar destination (of Type of Value)
        mExpressionValue = destVar;
    }

    @Override
    public void visit(LogicalNot logicalNot)
    {
        logicalNot.getInner().accept(this);
        // The result temp keeps the operand's type.
        LocalVar destVar = mCurrentFunction.getTempVar(mExpressionValue.getType());
        UnaryNotInst notInst = new UnaryNotInst(destVar, (LocalVar) mExpressionValue);
        mCurrentFunction.addInst (mLastControlInstruction, notInst);
        mLastControlInstruction = notInst;
        mExpressionValue = destVar;
    }

    @Override
    public void visit(Return ret)
    {
        // Will generate a ReturnInst
        // Return should follow Expression
        ret.getValue().accept(this);
        // The returned value must have lowered to a LocalVar.
        ReturnInst retInst = new ReturnInst ((LocalVar)mExpressionValue);
        mCurrentFunction.addInst (mLastControlInstruction, retInst);
        mLastControlInstruction = retInst;
    }

    @Override
    public void visit(IfElseBranch ifElseBranch)
    {
        // Condition (expression) followed by branch (jump)
        visit(ifElseBranch.getCondition());
        // If the condition is true, jump to the first child block (then block = ifTaken)
        JumpInst conditionJmp = new JumpInst ((LocalVar)mExpressionValue);
        // If the condition is false, the edge will be a fall-through
        mCurrentFunction.addInst(mLastControlInstruction, conditionJmp);
        mLastControlInstruction = conditionJmp;

        visit(ifElseBranch.getThenBlock());
        // Get the first instruction of the if-Taken block and make the edge from conditionJmp a jump edge
        Instruction trueBlockStart = mCurrentFunction.getChild(conditionJmp);
        // The then block was attached as conditionJmp's ordinary successor. Marking it as the jump
        // edge leaves the fall-through edge free for the else path.
        mCurrentFunction.updateControlEdge(conditionJmp, trueBlockStart, Instruction.ControlEdgeKind.Jump);
        // End of the true block
        Instruction trueBlockEnd = mLastControlInstruction;

        // Rewinds to the conditional jump so the else block's first instruction is attached as its
        // fall-through (false) successor. With an empty else block, falseBlockEnd is conditionJmp
        // itself, and the false edge goes straight to endNop.
        mLastControlInstruction = conditionJmp;
        visit(ifElseBranch.getElseBlock());
        Instruction falseBlockEnd = mLastControlInstruction;

        // Join both branches at a final Nop
        NopInst endNop = new NopInst();
        mCurrentFunction.addInst(trueBlockEnd, endNop);
        mCurrentFunction.addInst(falseBlockEnd, endNop);
        mLastControlInstruction = endNop;
    }

    @Override
    public void visit(WhileLoop whileLoop)
    {
        // Loop head evaluates the condition, the body loops back to it, a Nop marks the exit
        Instruction preLoopHead = mLastControlInstruction;
        // The condition's first instruction is found as the successor of whatever preceded the
        // loop. It becomes the back-edge target, so every iteration re-evaluates the condition.
        visit(whileLoop.getCondition());
        Instruction loopHeadStart = mCurrentFunction.getChild(preLoopHead);

        JumpInst loopHeadEnd = new JumpInst ((LocalVar)mExpressionValue);
        mCurrentFunction.addInst(mLastControlInstruction, loopHeadEnd);
        mLastControlInstruction = loopHeadEnd;

        // The body hangs off loopHeadEnd. Its last instruction then gets an edge back to the
        // condition start.
        visit(whileLoop.getBody());
        // Loop back to first instruction of the loopHeadStart
        mCurrentFunction.addInst (mLastControlInstruction, loopHeadStart);
        Instruction loopBodyStart = mCurrentFunction.getChild(loopHeadEnd);
        mCurrentFunction.updateControlEdge(loopHeadEnd, loopBodyStart, Instruction.ControlEdgeKind.Jump);

        NopInst loopExit = new NopInst();
        // The exit Nop is added after the body edge became the jump edge, so the exit is the
        // fall-through taken when the condition is false.
        mCurrentFunction.addInst(loopHeadEnd, loopExit);
        mLastControlInstruction = loopExit;
    }
}
