/**
 * The SELECT subset of SPARQL that SELECTSparqlTranslatorImpl translates. Token types come from
 * SparqlTokens.tokens, since the translator walks the tree by those numbers. The tree is flat: the
 * root holds the prologue and select tokens, each PREFIX holds its name and IRI, WHERE holds the
 * tokens of the group from '{' to '}', and each FILTER holds the tokens of its expression.
 * Keywords are written in lower case here; QueryCompiler feeds the lexer lower-cased characters.
 */
grammar Sparql;

options {
	output = AST;
	ASTLabelType = SparqlAST;
	tokenVocab = SparqlTokens;
}

@header {
package org.fendalix.aderis.parser;
}

@lexer::header {
package org.fendalix.aderis.parser;
}

@lexer::members {
	private static final int[][] NUMBER_TYPES = {
		{ INTEGER, DECIMAL, DOUBLE },
		{ INTEGER_POSITIVE, DECIMAL_POSITIVE, DOUBLE_POSITIVE },
		{ INTEGER_NEGATIVE, DECIMAL_NEGATIVE, DOUBLE_NEGATIVE } };

	private static int numberType(String text){
		int sign = text.startsWith("+") ? 1 : text.startsWith("-") ? 2 : 0;
		String lower = text.toLowerCase();
		return NUMBER_TYPES[sign][lower.contains("e") ? 2 : lower.contains(".") ? 1 : 0];
	}
}

query
	:	prologue selectQuery EOF!
	;

prologue
	:	(BASE IRI_REF)? prefixDecl*
	;

prefixDecl
	:	PREFIX^ PNAME_NS IRI_REF
	;

selectQuery
	:	SELECT DISTINCT? (var+ | '*') (FROM iriRef)* whereClause
	;

// The WHERE node is made even when the optional keyword is left out.
whereClause
	:	WHERE? groupGraphPattern -> ^(WHERE["WHERE"] groupGraphPattern)
	;

// A '.' after a filter is dropped, as the translator would store it as an empty triple.
groupGraphPattern
	:	'{' triplesBlock? ((OPTIONAL groupGraphPattern | filter) '.'!? triplesBlock?)* '}'
	;

triplesBlock
	:	varOrTerm propertyList ('.' triplesBlock?)?
	;

// A trailing ';' is dropped for the same reason.
propertyList
	:	verbObjectList (';' verbObjectList)* ';'!?
	;

// The translator knows no ',', so "?s p o1, o2" is given to it as "?s p o1 ; p o2".
verbObjectList
	:	verb varOrTerm (',' varOrTerm)* -> verb varOrTerm (SEMICOLON[";"] verb varOrTerm)*
	;

verb
	:	var | iriRef | 'a'
	;

varOrTerm
	:	var | iriRef | string (LANGTAG | '^^' iriRef)? | numericLiteral | TRUE | FALSE
	;

filter
	:	FILTER^ (brackettedExpression | builtInCall)
	;

brackettedExpression
	:	'(' expression ')'
	;

expression
	:	andExpression ('||' andExpression)*
	;

andExpression
	:	relationalExpression ('&&' relationalExpression)*
	;

relationalExpression
	:	unaryExpression (('=' | '!=' | LESS | '>' | LESS_EQUAL | '>=') unaryExpression)?
	;

unaryExpression
	:	'!'? (brackettedExpression | builtInCall | varOrTerm)
	;

builtInCall
	:	(STR | LANG | DATATYPE | BOUND | ISIRI | ISURI | ISBLANK | ISLITERAL) '(' expression ')'
	|	(LANGMATCHES | SAMETERM) '(' expression ',' expression ')'
	|	REGEX '(' expression ',' expression (',' expression)? ')'
	;

iriRef
	:	IRI_REF | PNAME_LN | PNAME_NS
	;

var
	:	VAR1 | VAR2
	;

string
	:	STRING_LITERAL1 | STRING_LITERAL2
	;

numericLiteral
	:	INTEGER | DECIMAL | DOUBLE
	|	INTEGER_POSITIVE | DECIMAL_POSITIVE | DOUBLE_POSITIVE
	|	INTEGER_NEGATIVE | DECIMAL_NEGATIVE | DOUBLE_NEGATIVE
	;

BASE : 'base' ;
PREFIX : 'prefix' ;
SELECT : 'select' ;
DISTINCT : 'distinct' ;
FROM : 'from' ;
WHERE : 'where' ;
OPTIONAL : 'optional' ;
FILTER : 'filter' ;
STR : 'str' ;
LANG : 'lang' ;
LANGMATCHES : 'langmatches' ;
DATATYPE : 'datatype' ;
BOUND : 'bound' ;
SAMETERM : 'sameterm' ;
ISIRI : 'isiri' ;
ISURI : 'isuri' ;
ISBLANK : 'isblank' ;
ISLITERAL : 'isliteral' ;
REGEX : 'regex' ;
TRUE : 'true' ;
FALSE : 'false' ;
A : 'a' ;

ASTERISK : '*' ;
OPEN_CURLY_BRACE : '{' ;
DOT : '.' ;
CLOSE_CURLY_BRACE : '}' ;
OPEN_BRACE : '(' ;
CLOSE_BRACE : ')' ;
COMMA : ',' ;
SEMICOLON : ';' ;
OR : '||' ;
AND : '&&' ;
EQUAL : '=' ;
NOT_EQUAL : '!=' ;
GREATER : '>' ;
GREATER_EQUAL : '>=' ;
NOT : '!' ;
REFERENCE : '^^' ;

// A '<' opens an IRI only when a '>' closes it before any character an IRI cannot hold, so
// "?x<5" is a comparison. The text of an IRI is kept without the angle brackets.
IRI_REF
	:	('<' IRI_CHAR* '>') => '<' IRI_CHAR* '>' { setText(getText().substring(1, getText().length() - 1)); }
	|	'<' { $type = LESS; } ('=' { $type = LESS_EQUAL; })?
	;

PNAME_NS : PN_PREFIX? ':' ;
PNAME_LN : PNAME_NS PN_LOCAL ;

// The text is kept without the '?' or '$'.
VAR1 : '?' VARNAME { setText(getText().substring(1)); } ;
VAR2 : '$' VARNAME { setText(getText().substring(1)); } ;

LANGTAG : '@' ('a'..'z')+ ('-' ('a'..'z' | '0'..'9')+)* ;

// Every number, signed or not, is one rule that picks its type from the text; a '.' belongs to
// the number only when a digit follows, so "30." is an integer that ends a triple.
INTEGER
	:	('+' | '-')? (DIGIT+ (('.' DIGIT) => '.' DIGIT+)? | '.' DIGIT+) EXPONENT?
		{ $type = numberType(getText()); }
	;

// The text is kept with its quotes.
STRING_LITERAL1 : '\'' (~('\'' | '\\' | '\n' | '\r') | ECHAR)* '\'' ;
STRING_LITERAL2 : '"' (~('"' | '\\' | '\n' | '\r') | ECHAR)* '"' ;

WS : (' ' | '\t' | '\n' | '\r')+ { $channel = HIDDEN; } ;
COMMENT : '#' ~('\n' | '\r')* { $channel = HIDDEN; } ;

// Types set by the IRI_REF and INTEGER rules; never matched on their own.
fragment LESS : ;
fragment LESS_EQUAL : ;
fragment DECIMAL : ;
fragment DOUBLE : ;
fragment INTEGER_POSITIVE : ;
fragment DECIMAL_POSITIVE : ;
fragment DOUBLE_POSITIVE : ;
fragment INTEGER_NEGATIVE : ;
fragment DECIMAL_NEGATIVE : ;
fragment DOUBLE_NEGATIVE : ;
fragment IRI_CHAR : ~('<' | '>' | '"' | '{' | '}' | '|' | '^' | '\\' | '`' | '\u0000'..'\u0020') ;
fragment ECHAR : '\\' ('t' | 'b' | 'n' | 'r' | 'f' | '\\' | '"' | '\'') ;
fragment EXPONENT : 'e' ('+' | '-')? DIGIT+ ;
fragment DIGIT : '0'..'9' ;
fragment VARNAME : (PN_CHARS_U | DIGIT)+ ;
// Local names and prefixes take no '.', so a '.' right after a name ends the triple.
fragment PN_PREFIX : PN_CHARS_BASE PN_CHARS* ;
fragment PN_LOCAL : (PN_CHARS_U | DIGIT) PN_CHARS* ;
fragment PN_CHARS : PN_CHARS_U | '-' | DIGIT | '\u00B7' | '\u0300'..'\u036F' | '\u203F'..'\u2040' ;
fragment PN_CHARS_U : PN_CHARS_BASE | '_' ;
fragment PN_CHARS_BASE
	:	'a'..'z' | '\u00C0'..'\u00D6' | '\u00D8'..'\u00F6' | '\u00F8'..'\u02FF' | '\u0370'..'\u037D'
	|	'\u037F'..'\u1FFF' | '\u200C'..'\u200D' | '\u2070'..'\u218F' | '\u2C00'..'\u2FEF'
	|	'\u3001'..'\uD7FF' | '\uF900'..'\uFDCF' | '\uFDF0'..'\uFFFD'
	;
