package mathParser;

/**
 * 
 * A representation of a mathematical expression. This (very simple) parser
 * creates recursive trees of simple:
 * 
 * 
 * tree.evaluate() returns the result of the expression that was parsed.
 *
 */
public abstract class EvaluationTree {

	/**
	 * This method evaluates the expression tree, yielding its numerical result.
	 * 
	 * @return the result of the expression.
	 */
	public abstract double evaluate();

	/**
	 * Determines if the expression that this tree represents is constant. &lt;p
	 * &gt; An expression is constant if it stays the same every time it is
	 * evaluated. The expression "(2 * 5) + 100" for example, which is
	 * internally represented as a simple EvaluationTree, like:
	 * 
	 * <pre>
	 * {@code 
	 * //pseudo code: 
	 * 	returnValue = 2;
	 * 	returnValue *= 5;
	 * 	returnValue += 100;
	 * 	return returnValue;
	 * }
	 * </pre>
	 * 
	 * &lt;p This mathematical expression can be optimized to
	 * 
	 * <pre>
	 * {@code 
	 * //pseudo code: 
	 * 	return 110;
	 * } 
	 * </pre>
	 * 
	 * which is a more efficient way of computing the result of the expression.
	 * 
	 * This method returns whether or not expression represented be this
	 * EvaluationTree is constant. Constant expressions will always yield the
	 * same result. &lt;p The EvaluationTree for the expression "(2 * 5) * x"
	 * for example, representing the pseudo code
	 * 
	 * <pre>
	 * {@code 
	 * //pseudo code: 
	 * 	returnValue = 2;
	 * 	returnValue *= 5;
	 * 	returnValue *= x;
	 * 	return returnValue;
	 * }
	 * </pre>
	 * 
	 * is not constant, because the variable x may be changed between calls to
	 * evaluate.
	 * 
	 * @return whether this expression always yields the same result.
	 */
	public boolean isConstant() {
		// Only trees returning true are folded by the parser; a tree that reads a variable must
		// keep false, or later assignments would be ignored.
		return false;
	}

}
