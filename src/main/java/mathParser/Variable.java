package mathParser;

/**
 * 
 * A Variable is represented by the ability to return its value. <br>
 * You can get a reference to a variable by calling <code>getVariable(name)</code>
 * , where <code>name</code> is the name of the variable you are looking for. If
 * the name belongs to a constant, <code>null</code> is returned.
 * 
 */
public class Variable extends EvaluationTree {

	/**
	 * The value of this variable.
	 */
	public double value;

	/**
	 * Evaluates this variable.
	 */
	@Override
	public double evaluate() {
		// Variables are never constant, so trees that use them are re-evaluated and not folded.
		return value;
	}
}
