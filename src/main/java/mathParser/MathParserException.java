package mathParser;

/**
 * This class is thrown during runtime if the parser encounters an unexpected
 * token.
 * 
 * 
 */
@SuppressWarnings("serial")
public class MathParserException extends RuntimeException {

	/**
	 * The message of the exception.
	 */
	public final String message;

	/**
	 * The position in the expression where the exception occurred.
	 */
	public final int position;

	/**
	 * The expression that was being parsed.
	 */
	public final String expression;

	/**
	 * Instantiates a new MathParserException.
	 * @param message
	 * @param scanner
	 */
	public MathParserException(String message, TokenScanner scanner) {
		// The message includes the position, which points just past the token being read, and the
		// full expression text.
		super(message + " at position " + scanner.currentPosition + " in expression \"" + (new String(scanner.expression)) + "\"");
		this.message = message;
		position = scanner.currentPosition;
		// A separate copy is taken, so later scanner resets do not change the stored text.
		expression = new String(scanner.expression);
	}
}
