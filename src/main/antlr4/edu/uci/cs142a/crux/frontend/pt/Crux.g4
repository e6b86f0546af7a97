grammar Crux;

program: declarationList EOF;

declarationList: declaration*;

declaration: variableDeclaration | arrayDeclaration | functionDefinition;

variableDeclaration: type Identifier Semicolon;

arrayDeclaration: type Identifier (OpenBracket Integer CloseBracket)+ Semicolon;

functionDefinition: type Identifier OpenParen parameterList CloseParen statementBlock;

parameterList: (parameter (Comma parameter)*)?;

parameter: type Identifier;

// int, bool and void are type names, not keywords
type: Identifier;

statementBlock: OpenBrace statementList CloseBrace;

statementList: statement*;

statement
  : variableDeclaration
  | callStatement
  | assignmentStatement
  | ifStatement
  | whileStatement
  | returnStatement
  ;

assignmentStatement: designator Assign expression0 Semicolon;

callStatement: callExpression Semicolon;

ifStatement: If expression0 statementBlock (Else statementBlock)?;

whileStatement: While expression0 statementBlock;

returnStatement: Return expression0 Semicolon;

designator: Identifier (OpenBracket expression0 CloseBracket)*;

expression0: expression1 (op0 expression1)?;

op0: GreaterEqual | LessEqual | NotEqual | Equal | GreaterThan | LessThan;

expression1: expression2 (op1 expression2)*;

op1: Add | Sub | Or;

expression2: expression3 (op2 expression3)*;

op2: Mul | Div | And;

expression3
  : Not expression3
  | OpenParen expression0 CloseParen
  | designator
  | callExpression
  | literal
  ;

callExpression: Identifier OpenParen expressionList CloseParen;

expressionList: (expression0 (Comma expression0)*)?;

literal: Integer | True | False;

If: 'if';
Else: 'else';
While: 'while';
Return: 'return';
True: 'true';
False: 'false';

And: '&&';
Or: '||';
Not: '!';

GreaterEqual: '>=';
LessEqual: '<=';
NotEqual: '!=';
Equal: '==';
GreaterThan: '>';
LessThan: '<';

Add: '+';
Sub: '-';
Mul: '*';
Div: '/';

Assign: '=';
Comma: ',';
Semicolon: ';';
OpenParen: '(';
CloseParen: ')';
OpenBracket: '[';
CloseBracket: ']';
OpenBrace: '{';
CloseBrace: '}';

Integer: '0' | [1-9] [0-9]*;
Identifier: [a-zA-Z_] [a-zA-Z0-9_]*;

WhiteSpace: [ \t\r\n]+ -> skip;
Comment: '//' ~[\r\n]* -> skip;
