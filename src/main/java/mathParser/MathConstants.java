package mathParser;

/**
 * 
 * This class adds some common constants to a given MathParser.
 *
 */
public class MathConstants {

	/**
	 * Adds common constants to the given MathParser. Constants
	 * are handled like variables internally, but are constant on every call to the parser. 
	 * 
	 * @param parser
	 *            The MathParser to which to add the constants.
	 */
	public static void addConstants(MathParser parser) {
		// Stored as a Constant, so getVariable("pi") returns null rather than a Variable.
		parser.addConstant("pi", Math.PI);
	}
}
