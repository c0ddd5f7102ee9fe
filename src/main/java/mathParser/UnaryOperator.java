package mathParser;

/**
 * 
 *
 *         This class represents a unary operator of an expression that can be
 *         evaluated by the MathParser. Unary operators are operations that only
 *         require one argument, i.e. the sinus operator 'sin' or the square
 *         root operator 'sqrt'.
 *
 */
public abstract class UnaryOperator {

	/**
	 * The name of this operator in a mathematical expression.
	 */
	public final String name;

	/**
	 * Instantiates a new UnaryOperator with the specified name.
	 * 
	 * @param name
	 *            The name for this operator (sinus 'sin', square root 'sqrt',
	 *            etc.).
	 */
	public UnaryOperator(String name) {
		// Operators are registered and looked up by this name in lowercase, whatever its case.
		this.name = name;
	}

	/**
	 * This method is invoked when the expression tree is evaluated.
	 * 
	 * @param a
	 *            The argument of the unary operator.
	 * @return the result of the operation.
	 */
	public abstract double evaluate(double a);
}
