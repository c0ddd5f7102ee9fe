/*
 * Registers the built-in operators on a MathParser, whose constructor calls addUnaryOperators,
 * then addBinaryOperators, then adds constants. Each unary operator passes its argument to one
 * java.lang.Math function and is stored under its lowercase name, so the scanner returns it when
 * that name is directly followed by '('. Each binary operator is keyed by its character, and each
 * registration widens the parser's minPrecedence and maxPrecedence, which end here at -1 and 3 and
 * bound the levels expression() descends through.
 */
package mathParser;

/**
 * 
 * This class adds some common binary and unary operators to a given MathParser.
 *
 */
class Operators {

	/**
	 * Adds common unary operators to the given MathParser.
	 * 
	 * @param parser
	 *            The MathParser to which to add the operators.
	 */
	public static void addUnaryOperators(MathParser parser) {
		parser.setUnaryOperator(new UnaryOperator("sin") {
			@Override
			public double evaluate(double a) {
				return Math.sin(a);
			}
		});
		parser.setUnaryOperator(new UnaryOperator("cos") {
			@Override
			public double evaluate(double a) {
				return Math.cos(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("tan") {
			@Override
			public double evaluate(double a) {
				return Math.tan(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("asin") {
			@Override
			public double evaluate(double a) {
				return Math.asin(a);
			}
		});
		parser.setUnaryOperator(new UnaryOperator("acos") {
			@Override
			public double evaluate(double a) {
				return Math.acos(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("atan") {
			@Override
			public double evaluate(double a) {
				return Math.atan(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("sinh") {
			@Override
			public double evaluate(double a) {
				return Math.sinh(a);
			}
		});
		parser.setUnaryOperator(new UnaryOperator("cosh") {
			@Override
			public double evaluate(double a) {
				return Math.cosh(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("tanh") {
			@Override
			public double evaluate(double a) {
				return Math.tanh(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("abs") {
			@Override
			public double evaluate(double a) {
				return Math.abs(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("cbrt") {
			@Override
			public double evaluate(double a) {
				return Math.cbrt(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("ceil") {
			@Override
			public double evaluate(double a) {
				return Math.ceil(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("exp") {
			@Override
			public double evaluate(double a) {
				return Math.exp(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("floor") {
			@Override
			public double evaluate(double a) {
				return Math.floor(a);
			}
		});

		// log is base 10 and ln is natural, so log(100) gives 2 while ln(100) gives about 4.605.
		parser.setUnaryOperator(new UnaryOperator("log") {
			@Override
			public double evaluate(double a) {
				return Math.log10(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("ln") {
			@Override
			public double evaluate(double a) {
				return Math.log(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("signum") {
			@Override
			public double evaluate(double a) {
				return Math.signum(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("sqrt") {
			@Override
			public double evaluate(double a) {
				return Math.sqrt(a);
			}
		});

		parser.setUnaryOperator(new UnaryOperator("round") {
			@Override
			public double evaluate(double a) {
				// Math.round returns a long, widened back to double; halves round up, so
				// round(2.5) gives 3 and round(-2.5) gives -2.
				return Math.round(a);
			}
		});

	}

	/**
	 * Adds common binary operators to the given MathParser.
	 * 
	 * @param parser
	 *            The MathParser to which to add the operators.
	 */
	public static void addBinaryOperators(MathParser parser) {
		parser.setBinaryOperator(new BinaryOperator(';', -1) {
			@Override
			public double evaluate(double a, double b) {
				return 0;
			}
		});
		// The parser builds its own assignment tree for '=' and factor() rejects '=' as a prefix,
		// so this evaluate is not reached while parsing.
		parser.setBinaryOperator(new BinaryOperator('=', 0) {
			@Override
			public double evaluate(double a, double b) {
				return 0;
			}
		});
		parser.setBinaryOperator(new BinaryOperator('+', 1) {
			@Override
			public double evaluate(double a, double b) {
				return a + b;
			}

			// Returning true here and for '-' lets factor() read a leading sign as 0 plus or minus
			// the next factor, so "-3" becomes 0 - 3 = -3, folded to a constant.
			@Override
			public boolean isAlsoUnaryOperator() {
				return true;
			}
		});
		parser.setBinaryOperator(new BinaryOperator('-', 1) {
			@Override
			public double evaluate(double a, double b) {
				return a - b;
			}

			@Override
			public boolean isAlsoUnaryOperator() {
				return true;
			}
		});
		parser.setBinaryOperator(new BinaryOperator('*', 2) {
			@Override
			public double evaluate(double a, double b) {
				return a * b;
			}
		});
		parser.setBinaryOperator(new BinaryOperator('/', 2) {
			@Override
			public double evaluate(double a, double b) {
				return a / b;
			}
		});
		// Java's floating-point remainder keeps the sign of the left operand: -7 % 3 gives -1.
		parser.setBinaryOperator(new BinaryOperator('%', 2) {
			@Override
			public double evaluate(double a, double b) {
				return a % b;
			}
		});
		// Precedence 3 is the highest, so operands at this level come straight from factor():
		// 2*3^2 gives 18, and 2^3^2 gives (2^3)^2 = 64.
		parser.setBinaryOperator(new BinaryOperator('^', 3) {
			@Override
			public double evaluate(double a, double b) {
				return Math.pow(a, b);
			}
		});
	}
}
