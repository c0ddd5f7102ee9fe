package mathParser;

/**
 * 
 * This class is internally used to tokenize a given mathematical expression.
 *
 */
class TokenScanner {
	char[] expression;
	int currentPosition;
	MathParser parser;

	/**
	 * Instantiates a new TokenScanner in the context of a MathParser.
	 * @param parser
	 */
	public TokenScanner(MathParser parser) {
		this.parser = parser;
	}

	/**
	 * Tokenizes the expression of this tokenizer.
	 * @return the token at <code>currentPosition</code>
	 */
	public Object scan() {
		// The end of input is signalled by null, which the parser reads as no further token.
		if (currentPosition == expression.length) {
			return null;
		}
		char c = expression[currentPosition++];
		if (Character.isWhitespace(c))
			return scan();
		else if (Character.isDigit(c) || c == '.') {
			StringBuilder sb = new StringBuilder();
			boolean hasDot = false;
			// The position is stepped back so the loop below rereads the first digit or dot.
			currentPosition--;
			while (currentPosition < expression.length && (Character.isDigit(expression[currentPosition]) || expression[currentPosition] == '.')) {
				char next;
				sb.append((next = expression[currentPosition++]));
				// A second dot in one number is rejected, so "1.2.3" fails while ".5" and "5."
				// parse.
				if (hasDot && (next == '.')) {
					throw new MathParserException("unexpected '.'", this);
				}
				hasDot |= (next == '.');
			}
			// A lone "." reaches parseDouble and throws NumberFormatException rather than
			// MathParserException.
			return new Constant(Double.parseDouble(sb.toString()));
		}
		BinaryOperator binOp;
		// Binary operators are checked first, so '=' and '-' come back as operators whenever they
		// are registered.
		if ((binOp = parser.getBinaryOperator(c)) != null) {
			return binOp;
		} else if (c == '(' || c == ')' || c == '=' || c == '-') {
			return c;
		} else if (Character.isLetter(c)) {
			StringBuilder sb = new StringBuilder().append(c);
			while (currentPosition < expression.length && Character.isLetterOrDigit(expression[currentPosition])) {
				sb.append(expression[currentPosition++]);
			}
			// a name directly followed by '(' is a unary operator call
			if (currentPosition < expression.length && expression[currentPosition] == '(') {
				UnaryOperator unaryOp;
				if ((unaryOp = parser.getUnaryOperator(sb.toString())) != null) {
					return unaryOp;
				} else {
					throw new MathParserException("unrecognized unary operator '" + sb.toString() + "'", this);
				}
			} else {
				// A name not directly followed by '(' is a variable; "sin (x)" with a space is
				// read as a variable sin.
				return parser.getVariableOrConstant(sb.toString());
			}
		} else {
			throw new MathParserException("unrecognized character: '" + c + "'", this);
		}
	}

	/**
	 * Resets the tokenizer. It will then tokenize the new expression when
	 * <code>scan()</code> is called.
	 * 
	 * @param expression
	 */
	public void reset(String expression) {
		// The position is reset with the text, so error positions refer to the new expression.
		this.expression = expression.toCharArray();
		currentPosition = 0;
	}
}
