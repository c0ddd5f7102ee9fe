package mathParser;

/**
 * 
 * 
 *         This class represents a binary operator of an
 *         expression that can be evaluated by the MathParser. Binary operators
 *         are abstract operations that require two arguments, i.e. the addition
 *         operator '+' or the multiplication operator '*'.
 *
 */
public abstract class BinaryOperator {

	/**
	 * The character representing this operator in a mathematical expression.
	 */
	public final char character;

	/**
	 * The precedence of this operator in real number algebra. Operators with
	 * higher precedence will be evaluated first.
	 */
	public final int precedence;

	/**
	 * Instantiates a new BinaryOperator with the specified identifier and
	 * precedence.
	 * 
	 * @param character
	 *            The identifier for this operator (addition '+', subtraction
	 *            '-', etc.).
	 * @param precedence
	 *            The precedence of this operator. An operator with higher
	 *            precedence will be evaluated first when parsing an expression.
	 */
	public BinaryOperator(char character, int precedence) {
		// The character is the key under which MathParser stores this operator, so a second
		// operator with the same character replaces the first.
		this.character = character;
		// Precedence is compared for equality with the recursion level in MathParser.expression,
		// so operators sharing a value bind alike and associate left to right.
		this.precedence = precedence;
	}

	/**
	 * This method is invoked when the expression tree is evaluated.
	 * 
	 * @param a
	 *            The left hand side argument of the operation.
	 * @param b
	 *            The right hand side argument of the operation.
	 * @return the result of the operation.
	 */
	public abstract double evaluate(double a, double b);

	/**
	 * Determines whether this operator can also be used as a unary operator. A
	 * unary operator for example would be negation '-', which only requires one
	 * argument: double a = -5;
	 *
	 * @return whether this binary operator can also be a unary operator.
	 */
	public boolean isAlsoUnaryOperator() {
		// When true, the parser reads a leading occurrence as "0 op factor", so "-x" becomes 0 -
		// x.
		return false;
	}
}
