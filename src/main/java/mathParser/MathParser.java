package mathParser;

import java.util.HashMap;
import java.util.Map;

/**
 * This class parses mathematical expressions (represented by strings) using
 * recursive descent.
 * 
 * 
 *         The defined grammar of the parser is:
 * 
 *         <pre>
 * {@code
 * grammar        -> expression
 *                | /* empty input *\/ ;
 * 
 * expression     ->  expression #1 expression
 *                |   factor ;
 * 
 * factor         ->  '(' expression ')'
 *                |   BINARY_OP factor            // for example: 2 + -2
 *                |   UNARY_OP '(' factor ')'     // for example: sin(2)
 *                |   NUMBER
 *                |   IDENTIFIER ;                //for example: displacement
 * }
 * </pre>
 * 
 * &lt;p where #1 .. #n are binary operators and UNARY_OP is a unary operator.
 *
 */
public class MathParser {

	/**
	 * A Map which links a character (an operator) to a binary operator object
	 * (i.e. the implementation for addition). You can customize this map to add
	 * custom binary operators.
	 */
	private Map<Character, BinaryOperator> binaryOperators;

	/**
	 * A Map which links a unary operator to a string. You can customize this
	 * map to add custom unary operators.
	 */
	private Map<String, UnaryOperator> unaryOperators;

	/**
	 * A Map of variables and their values. You can retrieve a previously known
	 * variable or constant using getVariable or getVariableOrConstant. Note
	 * that the map is case-insensitive. The names of variables will always be
	 * stored lowercase, meaning "PI" and "pi" are the same.
	 */
	private Map<String, EvaluationTree> variables;

	/**
	 * The scanner for this parser.
	 */
	private TokenScanner scanner;

	/**
	 * Holds the current token of the scanner for recursive descent parsing.
	 */
	private Object token;

	/**
	 * The precedence of the binary operator with the highest precedence, i.e.
	 * multiplication might have a precedence of 5, while addition has 1. In
	 * this case, maxPrecedence would be 5.
	 */
	int maxPrecedence;

	/**
	 * The precedence of the binary operator with the lowest precedence, i.e.
	 * multiplication might have a precedence of 5, while addition has 1. In
	 * this case, minPrecedence would be 1.
	 */
	int minPrecedence;

	/**
	 * Instantiates a new MathParser and adds basic unary operators, binary
	 * operators and constants to it.
	 */
	public MathParser() {
		// Precedence bounds start inverted so the first setBinaryOperator call sets both
		// minPrecedence and maxPrecedence.
		binaryOperators = new HashMap<>();
		unaryOperators = new HashMap<>();
		variables = new HashMap<>();
		scanner = new TokenScanner(this);
		maxPrecedence = Integer.MIN_VALUE;
		minPrecedence = Integer.MAX_VALUE;
		// Operators are registered before parse can run because parse starts from minPrecedence,
		// which is only meaningful once binary operators exist.
		Operators.addUnaryOperators(this);
		Operators.addBinaryOperators(this);
		MathConstants.addConstants(this);
	}

	/**
	 * While above zero, expression() stops at an unknown token and leaves it for factor() to match
	 * as ')'.
	 */
	int parenthesesStackDepth = 0;

	/**
	 * Parses the given mathematical expression to an expression tree. <br>
	 * If the expression references an unknown variable or constant (i.e. "x =
	 * 5; x*y" with no y given) it will be handled as a variable.
	 * 
	 * @param expression
	 *            The mathematical expression that will be parsed.
	 * @return a representation of the expression in the form of an
	 *         EvaluationTree. The result of the expression can be retrieved by
	 *         calling the tree's evaluate() method.
	 */
	public EvaluationTree parse(String expression) {
		// The depth is reset because a previous parse may have thrown while inside parentheses.
		parenthesesStackDepth = 0;
		scanner.reset(expression);
		token = scanner.scan();
		// Starting one below the lowest precedence makes the first expression() call handle that
		// lowest level, so ';' at -1 binds loosest.
		return expression(minPrecedence - 1);
	}

	// expression -> expression #1 expression
	// | factor
	private EvaluationTree expression(int level) {
		// Each recursion level handles exactly one precedence value; levels with no operator just
		// pass through.
		level++;
		// At the highest precedence no further operator level remains, so the operand is a factor.
		EvaluationTree a = level >= maxPrecedence ? factor() : expression(level);
		while (token instanceof BinaryOperator && a != null) {
			// A higher-precedence operator cannot appear here because deeper levels consume it
			// first; a lower one is returned to the caller that owns that level.
			if (((BinaryOperator) token).precedence != level) {
				// an operator of another precedence is handled by the caller
				return a;
			}
			BinaryOperator binaryOperator = (BinaryOperator) token;
			token = scanner.scan();
			if (binaryOperator.character == '=') {
				if (!(a instanceof Variable)) {
					throw new MathParserException("invalid assignment. '=' is only valid for assigning values to variables", scanner);
				}
				final Variable variable = (Variable) a;
				// The right side is parsed from level-1, which re-enters this same level, so "a =
				// b = 3" assigns right to left.
				final EvaluationTree rightSide = expression(level-1);
				if (rightSide == null) {
					throw new MathParserException("missing right-side argument for binary operator '='", scanner);
				}
				a = new EvaluationTree() {
					@Override
					public double evaluate() {
						// Assignment is evaluated at evaluation time, not at parse time, and
						// yields the assigned value.
						return variable.value = rightSide.evaluate();
					}
				};
				continue;
			}
			// The right operand is parsed at this same level, and the loop then combines left to
			// right: "8 - 2 - 1" gives (8 - 2) - 1 = 5.
			EvaluationTree b = expression(level);
			a = generateOptimizedBinaryOperatorTree(binaryOperator, a, b);
		}
		// Inside parentheses a leftover token, normally ')', is left for factor() to check.
		if (token != null && parenthesesStackDepth == 0) {
			throw new MathParserException("unexpected '" + token + "'", scanner);
		}
		return a;
	}

	// factor -> '(' expression ')'
	// | UNARY_OP factor // for example: sin(2)
	// | BINARY_OP factor // for example: 2 + -2
	// | NUMBER
	// | IDENTIFIER //for example: displacement
	private EvaluationTree factor() {
		if (token instanceof EvaluationTree) {
			EvaluationTree a = (EvaluationTree) token;
			token = scanner.scan();
			return a;
		}
		if (token instanceof Character && (Character) token == '(') {
			token = scanner.scan();
			parenthesesStackDepth++;
			// Parentheses restart at the lowest level, so ';' and '=' are allowed inside them.
			EvaluationTree a = expression(minPrecedence - 1);
			parenthesesStackDepth--;
			if (token instanceof Character && (Character) token == ')') {
				token = scanner.scan();
			} else {
				throw new MathParserException("expected ')', found " + token, scanner);
			}
			return a;
		}
		if (token instanceof UnaryOperator) {
			UnaryOperator uOp = (UnaryOperator) token;
			token = scanner.scan();
			// The scanner only returns a unary operator when '(' follows, so factor() here always
			// starts with a parenthesis.
			return generateOptimizedUnaryOperatorTree(uOp, factor());
		}
		if (token instanceof BinaryOperator) {
			BinaryOperator binOp = (BinaryOperator) token;
			if (binOp.isAlsoUnaryOperator()) {
				token = scanner.scan();
				// With isAlsoUnaryOperator, "-5" is parsed as 0 - 5, and "2 + -2" as 2 + (0 - 2).
				return generateOptimizedBinaryOperatorTree(binOp, new Constant(0.0), factor());
			}
			throw new MathParserException("'" + binOp.character + "' is not a valid unary operator", scanner);
		}
		// null means no operand was found, such as with empty input or "()"; callers report it as
		// a missing argument.
		return null;
	}

	private EvaluationTree generateOptimizedBinaryOperatorTree(final BinaryOperator binOp, final EvaluationTree a,
	        final EvaluationTree b) {
		// This catches forms like "* 3" or "3 +" where one side produced no operand.
		if (a == null || b == null) {
			throw new MathParserException("missing " + (a == null ? "left" : "right") + "-side argument for binary operator '" + binOp.character + "'", scanner);
		}
		if (a.isConstant() && b.isConstant()) {
			return new EvaluationTree() {
				// Both sides are constant, so the result is computed once at parse time; "(2 * 5)
				// + 100" folds to 110.
				double constantResult = binOp.evaluate(a.evaluate(), b.evaluate());

				@Override
				public double evaluate() {
					return constantResult;
				}

				@Override
				public boolean isConstant() {
					return true;
				}
			};
		} else {
			return new EvaluationTree() {
				@Override
				public double evaluate() {
					// Non-constant trees re-evaluate both sides on every call, so changes to
					// variable values are seen.
					return binOp.evaluate(a.evaluate(), b.evaluate());
				}
			};
		}
	}

	private EvaluationTree generateOptimizedUnaryOperatorTree(final UnaryOperator uOp, final EvaluationTree a) {
		// a is null when the parentheses hold no operand, as in "sin()".
		if (a == null) {
			throw new MathParserException("missing argument for unary operator '" + uOp.name + "'", scanner);
		}
		if (a.isConstant()) {
			return new EvaluationTree() {
				double returnValue = uOp.evaluate(a.evaluate());

				@Override
				public double evaluate() {
					return returnValue;
				}

				@Override
				public boolean isConstant() {
					return true;
				}
			};
		} else {
			return new EvaluationTree() {
				@Override
				public double evaluate() {
					return uOp.evaluate(a.evaluate());
				}
			};
		}
	}

	/**
	 * Sets a binary operator with an operator character (i.e. '+'), an
	 * implementation and a precedence (i.e. a precedence of 1 for plus and
	 * minus and a precedence of 2 for multiplication and division).
	 * 
	 * @param op
	 *            A binary operator to be added to the parser.
	 */
	public void setBinaryOperator(BinaryOperator op) {
		// Precedence bounds only grow here, and removeBinaryOperator does not shrink them.
		if (op.precedence > maxPrecedence) {
			maxPrecedence = op.precedence;
		}
		if (op.precedence < minPrecedence) {
			minPrecedence = op.precedence;
		}
		// A second operator with the same character replaces the first.
		binaryOperators.put(op.character, op);
	}

	/**
	 * Gets a binary operator.
	 * 
	 * @param c
	 *            The character representing the operator.
	 * @return A binary operator.
	 */
	public BinaryOperator getBinaryOperator(char c) {
		return binaryOperators.get(c);
	}

	/**
	 * Removes a binary operator and returns it.
	 * 
	 * @param c
	 *            The character representing the operator.
	 * @return The binary operator identified by c.
	 */
	public BinaryOperator removeBinaryOperator(char c) {
		return binaryOperators.remove(c);
	}

	/**
	 * Removes all previously set binary operators.
	 */
	public void clearBinaryOperators() {
		binaryOperators.clear();
		// The bounds go back to the inverted start so the next setBinaryOperator call sets both.
		maxPrecedence = Integer.MIN_VALUE;
		minPrecedence = Integer.MAX_VALUE;
	}

	/**
	 * Sets a unary operator with an operator string (i.e. "sin"), and an
	 * implementation. This can also be used to customize the operators that
	 * already come with the parser.
	 * 
	 * @param op
	 *            A unary operator to be added to the parser.
	 */
	public void setUnaryOperator(UnaryOperator op) {
		// The name is stored lowercase, as getUnaryOperator looks it up.
		unaryOperators.put(op.name.toLowerCase(), op);
	}

	/**
	 * Removes a unary operator and returns it.
	 * 
	 * @param s
	 *            The name of the operator to be removed.
	 * @return The removed UnaryOperator object.
	 */
	public UnaryOperator removeUnaryOperator(String s) {
		return unaryOperators.remove(s.toLowerCase());
	}

	/**
	 * Removes all previously set unary operators.
	 */
	public void clearUnaryOperators() {
		unaryOperators.clear();
	}

	/**
	 * Gets a unary operator.
	 * 
	 * @param operatorString
	 *            The operator string.
	 * @return The UnaryOperator corresponding to the operatorString.
	 */
	public UnaryOperator getUnaryOperator(String operatorString) {
		// Names are stored lowercase, so the lookup is case-insensitive.
		return unaryOperators.get(operatorString.toLowerCase());
	}

	/**
	 * Gets a variable identified by the given name. The variable's value can be
	 * set through its value field. <br>
	 * If the variable is unknown, a new variable is created. If the name
	 * belongs to a constant, null is returned.
	 * 
	 * @param s
	 *            The name of the variable.
	 * @return The Variable object corresponding to the name.
	 */
	public Variable getVariable(String s) {
		EvaluationTree e = getVariableOrConstant(s);
		if (e instanceof Variable) {
			return (Variable) e;
		}
		return null;
	}

	/**
	 * Gets a variable or constant identified by the given name. The value of
	 * variables can be set through their value field and constants can be set by
	 * calling addConstant(). <br>
	 * If the variable or constant is unknown, a new variable is created.
	 * 
	 * @param name
	 *            The name of the variable or constant.
	 * @return The EvaluationTree object corresponding to the name.
	 */
	public EvaluationTree getVariableOrConstant(String name) {
		// Names are lowercased, so "X" and "x" refer to the same Variable.
		name = name.toLowerCase();
		EvaluationTree output = variables.get(name);
		if (output == null) {
			// Unknown names create a Variable with value 0.0, so referencing a name also registers
			// it.
			variables.put(name, (output = new Variable()));
		}
		return output;
	}

	/**
	 * Adds a named constant to the map of variables. A constant has a fixed
	 * value, and cannot be changed.
	 * 
	 * @param name
	 * @param value
	 */
	public void addConstant(String name, double value) {
		// This replaces any existing Variable with that name, but trees already parsed keep the
		// old Variable object.
		variables.put(name.toLowerCase(), new Constant(value));
	}
}
