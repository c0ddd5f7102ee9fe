package mathParser;

/**
 * 
 * A Constant is a tree whose value never changes. It is added to a parser by
 * calling <code>addConstant(name, value)</code>, and it cannot be assigned
 * to. Trees built only from constants are folded by the parser.
 * 
 */
public class Constant extends EvaluationTree {

	/**
	 * The value of this constant.
	 */
	private final double value;

	/**
	 * Instantiates a new Constant with the given value.
	 * 
	 * @param value
	 *            The value of this constant.
	 */
	public Constant(double value) {
		this.value = value;
	}

	/**
	 * Evaluates this constant.
	 */
	@Override
	public double evaluate() {
		return value;
	}

	/**
	 * A constant always yields the same result.
	 */
	@Override
	public boolean isConstant() {
		// Returning true is what lets the parser fold a tree built only from constants into one
		// fixed value.
		return true;
	}
}
