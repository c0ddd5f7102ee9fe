package example;

import mathParser.MathParser;
import mathParser.MathParserException;

/**
 * Parses and evaluates each argument in turn with one MathParser, and prints
 * the result, or the parser's message for an argument it cannot parse.
 */
public class Example {

	/**
	 * Runs the example.
	 * 
	 * @param args
	 *            The expressions to evaluate, in order.
	 */
	public static void main(String[] args) {
		// One parser serves every argument, so a variable assigned in one argument keeps its value
		// for the later ones.
		MathParser parser = new MathParser();
		for (String expression : args) {
			try {
				System.out.println(parser.parse(expression).evaluate());
			} catch (MathParserException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
