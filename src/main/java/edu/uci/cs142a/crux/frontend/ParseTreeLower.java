/*
 * Lowers an ANTLR parse tree of a Crux program into AST nodes, resolving every identifier against
 * a scoped symbol table as it goes. Lowering starts at lower(ProgramContext), which passes each
 * top-level declaration to DeclarationVisitor. Function bodies and blocks go through
 * StatementVisitor, and expressions go to one of two ExpressionVisitor instances that differ only
 * in whether a designator is wrapped in a Dereference. All visitors share one SymbolTable, so
 * nodes are lowered in source order for lookups to see earlier declarations, and every enter() is
 * matched by an exit() around a function or block. Whether any error occurred is read from the
 * symbol table through hasEncounteredError.
 */
package edu.uci.cs142a.crux.frontend;

import edu.uci.cs142a.crux.frontend.ast.Addition;
import edu.uci.cs142a.crux.frontend.ast.AddressOf;
import edu.uci.cs142a.crux.frontend.ast.ArrayDeclaration;
import edu.uci.cs142a.crux.frontend.ast.Assignment;
import edu.uci.cs142a.crux.frontend.ast.Call;
import edu.uci.cs142a.crux.frontend.ast.Comparison;
import edu.uci.cs142a.crux.frontend.ast.Declaration;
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
import edu.uci.cs142a.crux.frontend.ast.Position;
import edu.uci.cs142a.crux.frontend.ast.Return;
import edu.uci.cs142a.crux.frontend.ast.Statement;
import edu.uci.cs142a.crux.frontend.ast.StatementList;
import edu.uci.cs142a.crux.frontend.ast.Subtraction;
import edu.uci.cs142a.crux.frontend.ast.VariableDeclaration;
import edu.uci.cs142a.crux.frontend.ast.WhileLoop;
import edu.uci.cs142a.crux.frontend.pt.CruxBaseVisitor;
import edu.uci.cs142a.crux.frontend.pt.CruxParser.*;
import edu.uci.cs142a.crux.frontend.types.ArrayType;
import edu.uci.cs142a.crux.frontend.types.BoolType;
import edu.uci.cs142a.crux.frontend.types.ErrorType;
import edu.uci.cs142a.crux.frontend.types.FuncType;
import edu.uci.cs142a.crux.frontend.types.IntType;
import edu.uci.cs142a.crux.frontend.types.Type;
import edu.uci.cs142a.crux.frontend.types.TypeList;
import edu.uci.cs142a.crux.frontend.types.VoidType;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;

public final class ParseTreeLower {
  private final DeclarationVisitor declarationVisitor = new DeclarationVisitor();
  private final StatementVisitor statementVisitor = new StatementVisitor();
  /**
   * Reads designators as values, so a name used in an expression becomes a Dereference of its
   * address.
   */
  private final ExpressionVisitor expressionVisitor = new ExpressionVisitor(true);
  /**
   * Leaves designators as addresses and is used only for assignment targets.
   */
  private final ExpressionVisitor locationVisitor = new ExpressionVisitor(false);
  /**
   * Holds the nested scopes that all inner visitors add to and look up in; its current scope
   * depends on the enter/exit calls made so far.
   */
  private final SymbolTable symTab;

  public ParseTreeLower(PrintStream err) {
    symTab = new SymbolTable(err);
  }

  /**
   * Takes the position from the first token of the rule, using ANTLR's line and its character
   * offset within that line.
   */
  private static Position makePosition(ParserRuleContext ctx) {
    var start = ctx.start;
    return new Position(start.getLine(), start.getCharPositionInLine());
  }

  /**
   * An unknown name does not throw. It yields an ErrorType carrying a message, so lowering
   * continues. For example, "string" gives ErrorType("Unknown type: string.").
   */
  private static Type makeType(String name) {
    switch (name) {
      case "int": return new IntType();
      case "bool": return new BoolType();
      case "void": return new VoidType();
      default: return new ErrorType(String.format("Unknown type: %s.", name));
    }
  }

  public boolean hasEncounteredError() {
    return symTab.hasEncounteredError();
  }

  public DeclarationList lower(ProgramContext program) {
    var declarations = program
        .declarationList()
        .declaration()
        .stream()
        .map(declarationVisitor::visit)
        .collect(Collectors.toList());
    return new DeclarationList(makePosition(program), declarations);
  }

  private StatementList lower(StatementListContext statementList) {
    var statements = statementList
        .statement()
        .stream()
        .map(statementVisitor::visit)
        .collect(Collectors.toList());
    return new StatementList(makePosition(statementList), statements);
  }

  /**
   * Gives the block its own scope and closes it after lowering, so names declared inside are no
   * longer found once the block ends.
   */
  private StatementList lower(StatementBlockContext statementBlock) {
    symTab.enter();
    StatementList statements = lower(statementBlock.statementList());
    symTab.exit();
    return statements;
  }

  private final class DeclarationVisitor extends CruxBaseVisitor<Declaration> {
    
    @Override
    public VariableDeclaration visitVariableDeclaration(VariableDeclarationContext ctx) {
      Position pos = makePosition(ctx);
      // Adds the name to the current scope with the scalar type named in the declaration.
      Symbol symbol = symTab.add(pos, ctx.Identifier().getText(), makeType(ctx.type().Identifier().getText()));
      return new VariableDeclaration(pos, symbol);
    }

    @Override
    public Declaration visitArrayDeclaration(ArrayDeclarationContext ctx) {
      // Builds the type from the innermost dimension outward. For int a[2][3], i=1 gives
      // ArrayType(3,int), then i=0 gives ArrayType(2,ArrayType(3,int)), so the first written size
      // is the outermost. A size beyond int range makes parseInt throw NumberFormatException.
      Type arrayType = makeType(ctx.type().Identifier().getText());
      for (int i = ctx.Integer().size()-1; i >= 0; i--)
        arrayType = new ArrayType(Integer.parseInt(ctx.Integer(i).getText()), arrayType);
      Position pos = makePosition(ctx);
      Symbol symbol = symTab.add(pos, ctx.Identifier().getText(), arrayType);
      return new ArrayDeclaration(pos, symbol);
    }

    @Override
    public Declaration visitFunctionDefinition(FunctionDefinitionContext ctx) {
      // Parameter types are collected first so the function symbol can be added to the enclosing
      // scope before the function's own scope opens, which lets the body look the function up for
      // recursive calls.
      TypeList parameterTypes = new TypeList();
      for (ParameterContext parameter : ctx.parameterList().parameter()) {
        parameterTypes.append(makeType(parameter.type().Identifier().getText()));
      }
      Position pos = makePosition(ctx);
      Symbol functionSymbol = symTab.add(pos, ctx.Identifier().getText(), new FuncType(parameterTypes, makeType(ctx.type().Identifier().getText())));
      // One scope holds both the parameters and the body's declarations, because the body is
      // lowered through lower(StatementListContext) rather than the block overload that would open
      // a second scope.
      symTab.enter();
      ArrayList<Symbol> parameters = new ArrayList<>();
      for (ParameterContext parameter : ctx.parameterList().parameter()) {
        Position paramPos = makePosition(parameter);
        Symbol symbol = symTab.add(paramPos, parameter.Identifier().getText(), makeType(parameter.type().Identifier().getText()));
        parameters.add(symbol);
      }
      StatementList statements = lower(ctx.statementBlock().statementList());
      FunctionDefinition function = new FunctionDefinition(pos, functionSymbol, parameters, statements);
      // The scope is closed only after the node is built, so the parameters stay visible while the
      // body is lowered.
      symTab.exit();
      return function;
    }
  }

  private final class StatementVisitor extends CruxBaseVisitor<Statement> {
    @Override
    public Statement visitVariableDeclaration(VariableDeclarationContext ctx) {
      // A local declaration reuses the declaration logic, so it is added to whichever scope is
      // open at this point.
      return declarationVisitor.visitVariableDeclaration(ctx);
    }

    @Override
    public Statement visitAssignmentStatement(AssignmentStatementContext ctx) {
      // The target goes through locationVisitor so it stays an address, while the right-hand side
      // is read as a value.
      Expression location = locationVisitor.visit(ctx.designator());
      Expression value = expressionVisitor.visit(ctx.expression0());
      return new Assignment(makePosition(ctx), location, value);
    }

    @Override
    public Statement visitCallStatement(CallStatementContext ctx) {
      // The Call node itself serves as the statement.
      return expressionVisitor.visitCallExpression(ctx.callExpression());
    }

    @Override
    public Statement visitIfStatement(IfStatementContext ctx) {
      Expression condition = expressionVisitor.visit(ctx.expression0());
      StatementList thenBlock = lower(ctx.statementBlock(0));
      // A missing else still produces an empty list, positioned at the if statement, so
      // IfElseBranch always receives two lists.
      StatementList elseBlock = (ctx.Else() != null)
        ? lower(ctx.statementBlock(1))
        : new StatementList(makePosition(ctx), List.of());
      return new IfElseBranch(makePosition(ctx), condition, thenBlock, elseBlock);
    }

    @Override
    public Statement visitWhileStatement(WhileStatementContext ctx) {
      Expression condition = expressionVisitor.visit(ctx.expression0());
      StatementList body = lower(ctx.statementBlock());
      return new WhileLoop(makePosition(ctx), condition, body);
    }

    @Override
    public Statement visitReturnStatement(ReturnStatementContext ctx) {
      return new Return(makePosition(ctx), expressionVisitor.visit(ctx.expression0()));
    }
  }

  private final class ExpressionVisitor extends CruxBaseVisitor<Expression> {
    /**
     * When true, each designator result is wrapped in a Dereference; when false, the address is
     * returned as is.
     */
    private final boolean dereferenceDesignator;

    private ExpressionVisitor(boolean dereferenceDesignator) {
      this.dereferenceDesignator = dereferenceDesignator;
    }

    @Override
    public Expression visitExpression0(Expression0Context ctx) {
      // A comparison has at most one operator, so there are at most two operands: expression1(0)
      // and, when op0 is present, expression1(1).
      Expression expression = visit(ctx.expression1(0));
      var op = ctx.op0();
      if (op != null) {
        Comparison.Operation compOp;
        if (op.GreaterEqual() != null) {
          compOp = Comparison.Operation.GE;
        } else if (op.LessEqual() != null) {
          compOp = Comparison.Operation.LE;
        } else if (op.NotEqual() != null) {
          compOp = Comparison.Operation.NE;
        } else if (op.Equal() != null) {
          compOp = Comparison.Operation.EQ;
        } else if (op.GreaterThan() != null) {
          compOp = Comparison.Operation.GT;
        } else if (op.LessThan() != null) {
          // If this assert is broken, then the ExpressionVisitor does not understand
          // how to lower this operation.
          compOp = Comparison.Operation.LT;
        }
        else { throw new AssertionError("unknown operand"); }

        Expression right = visit(ctx.expression1(1));
        expression = new Comparison(makePosition(op), compOp, expression, right);
      }
      return expression;
    }

    @Override
    public Expression visitExpression1(Expression1Context ctx) {
      Expression expression = visit(ctx.expression2(0));
      // Folds left-associatively. Operator op1(i) sits between expression2(i) and
      // expression2(i+1), so a - b + c becomes Addition(Subtraction(a,b),c).
      for (int i = 0; i < ctx.op1().size(); ++i) {
        Expression right = visit(ctx.expression2(i + 1));
        expression = makeExpression(ctx.op1(i), expression, right);
      }
      return expression;
    }

    /**
     * Add, Sub and Or share one precedence level and all use the operator token's position.
     */
    private Expression makeExpression(Op1Context op1, Expression left, Expression right) {
      Position position = makePosition(op1);
      if (op1.Add() != null) { 
          return new Addition(position, left, right); 
      } 
      else if (op1.Sub() != null) { 
          return new Subtraction(position, left, right); 
      }
      else if (op1.Or() != null) {
        return new LogicalOr(position, left, right);
      }
      else { throw new AssertionError("unknown operand"); }
    }

    @Override 
    public Expression visitExpression2(Expression2Context ctx) {
      Expression expression=visit(ctx.expression3(0));
      for (int i = 0; i < ctx.op2().size(); ++i) {
        Expression right = visit(ctx.expression3(i + 1));
        expression = makeExpression(ctx.op2(i), expression, right);
      }
      return expression;
    }

    /**
     * Mul, Div and And form the next tighter level and are folded the same way as Add, Sub and Or.
     */
    private Expression makeExpression(Op2Context op2, Expression left, Expression right) {
      Position position = makePosition(op2);
      if (op2.Mul() != null) { 
          return new Multiplication(position, left, right); 
      } 
      else if (op2.Div() != null) { 
          return new Division(position, left, right); 
      }
      else if (op2.And() != null) {
        return new LogicalAnd(position, left, right);
      }
      else { throw new AssertionError("unknown operand"); }
    }

    @Override
    public Expression visitExpression3(Expression3Context ctx) {
      if (ctx.Not() != null) {
        // The operand is itself an expression3, so !!x lowers to LogicalNot(LogicalNot(x)).
        return new LogicalNot(makePosition(ctx), visit(ctx.expression3()));
      }
      else if (ctx.OpenParen() != null) {
        // Parentheses produce no node of their own; the grouping appears only in the shape of the
        // tree.
        return visitExpression0(ctx.expression0());
      }
      else {
        // The remaining alternatives fall to the generated base visitor. It visits the children
        // and returns the last child's result, dispatching back into this visitor so the
        // dereference setting carries through.
        return super.visitExpression3(ctx);
      }
    }

    @Override
    public Call visitCallExpression(CallExpressionContext ctx) {
      String identifier = ctx.Identifier().getText();
      Position pos = makePosition(ctx);
      // The callee is resolved in the scopes open at the call. Each argument is lowered with this
      // same visitor, so argument designators are read as values when the call comes from
      // expressionVisitor.
      Symbol callee = symTab.lookup(pos, identifier);
      ExpressionListContext expressions = ctx.expressionList();
      List<Expression> arguments = expressions.expression0().stream()
                                                                .map(this::visit)
                                                                .collect(Collectors.toList());
      ExpressionList expressionList = new ExpressionList(makePosition(expressions), arguments);
      return new Call(pos, callee, expressionList);
    }

    @Override
    public Expression visitDesignator(DesignatorContext ctx) {
      String identifier = ctx.Identifier().getText();
      Position pos = makePosition(ctx);
      Symbol symbol = symTab.lookup(pos, identifier);
      // Starts from the variable's address and wraps one Index per subscript, so a[i][j] becomes
      // Index(Index(AddressOf a, i), j). Subscripts always use expressionVisitor so they are
      // values even on an assignment target. Only the final address is dereferenced.
      Expression address = new AddressOf(makePosition(ctx), symbol);
      for (var index: ctx.expression0())
      address = new Index(makePosition(index), address, expressionVisitor.visit(index));
      return (dereferenceDesignator)
        ? new Dereference(makePosition(ctx), address)
        : address;
    }

    @Override
    public Expression visitLiteral(LiteralContext ctx) {
      Position position = makePosition(ctx);
      if (ctx.True() != null) { return new LiteralBool(position, true); }
      else if (ctx.False() != null) { return new LiteralBool(position, false); }
      else if (ctx.Integer() != null) { return new LiteralInt(position, Integer.parseInt(ctx.Integer().getText())); }
      else { throw new AssertionError("unknown literal"); }
    }
  }
}
