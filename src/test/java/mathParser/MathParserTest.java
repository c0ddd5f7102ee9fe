/*
 * Checks the parser from the outside: each test parses strings through a MathParser and evaluates
 * them or inspects the exception they raise. The eval and error helpers carry every call, so the
 * same parser's variables, constants and operators persist between calls within one test. The
 * tests cover precedence, functions, variables, assignment, constants and folding, custom
 * operators, and the message and position of each parse error.
 */
package mathParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Tests each job of the parser through a new MathParser, as a caller uses it.
 */
public class MathParserTest {

	/**
	 * JUnit creates a new test-class instance for each test method, so each test starts with a
	 * fresh parser and no variables or operators leak between tests.
	 */
	private final MathParser parser = new MathParser();

	private double eval(String expression) {
		return parser.parse(expression).evaluate();
	}

	private MathParserException error(String expression) {
		try {
			parser.parse(expression);
		} catch (MathParserException e) {
			return e;
		}
		// fail throws an AssertionError, so the following return is never reached when parsing
		// succeeds.
		fail("no MathParserException for " + expression);
		return null;
	}

	@Test
	public void arithmetic() {
		assertEquals(14.0, eval("2 + 3 * 4"), 0);
		assertEquals(20.0, eval("(2 + 3) * 4"), 0);
		// Left association gives (8-2)-1 = 5; grouping to the right would give 7.
		assertEquals(5.0, eval("8-2-1"), 0);
		// 2^3 = 8, then 8/8 = 1, then 1*2 = 2, so ^ binds tighter than / and *, which then apply
		// left to right.
		assertEquals(2.0, eval("2 ^ 3 / 8 * 2"), 0);
		assertEquals(-5.0, eval("-5"), 0);
		assertEquals(0.0, eval("2 + -2"), 0);
	}

	@Test
	public void functions() {
		assertEquals(0.0, eval("sin(0)"), 0);
		assertEquals(4.0, eval("SQRT(16)"), 0);
		assertEquals(1.0, eval("ln(exp(1))"), 1e-12);
		assertEquals(2.0, eval("log(100)"), 1e-12);
		assertEquals(3.0, eval("round(2.5)"), 0);
	}

	@Test
	public void variables() {
		EvaluationTree tree = parser.parse("x * 2");
		assertEquals(0.0, tree.evaluate(), 0);
		// The tree holds the variable itself, so the new value shows without reparsing, and "X"
		// finds the variable parsed as "x".
		parser.getVariable("X").value = 3;
		assertEquals(6.0, tree.evaluate(), 0);
	}

	@Test
	public void assignmentAndStatements() {
		eval("a = b = 3");
		assertEquals(3.0, parser.getVariable("a").value, 0);
		assertEquals(3.0, parser.getVariable("b").value, 0);
		assertEquals(0.0, eval("x = 5; x * 2"), 0);
		assertEquals(5.0, parser.getVariable("x").value, 0);
		assertEquals(10.0, eval("x * 2"), 0);
	}

	@Test
	public void constantsAndFolding() {
		assertEquals(Math.PI, eval("pi"), 0);
		assertNull(parser.getVariable("pi"));
		assertEquals("invalid assignment. '=' is only valid for assigning values to variables", error("pi = 3").message);
		parser.addConstant("G", 9.81);
		assertEquals(19.62, eval("g * 2"), 0);
		assertEquals(19.62, eval("G * 2"), 0);
		assertNull(parser.getVariable("G"));
		assertTrue(parser.parse("(2 * 5) + 100").isConstant());
		// Negating a constant still folds, so unary operators over constants stay constant.
		assertTrue(parser.parse("-G").isConstant());
		assertFalse(parser.parse("2 * x").isConstant());
	}

	@Test
	public void customOperators() {
		parser.setBinaryOperator(new BinaryOperator('&', 4) {
			@Override
			public double evaluate(double a, double b) {
				return Math.max(a, b);
			}
		});
		// Precedence 4 makes & bind tighter than +: 1 + max(2, 3) = 4, whereas max(1 + 2, 3) would
		// give 3.
		assertEquals(4.0, eval("1 + 2 & 3"), 0);
		parser.removeBinaryOperator('&');
		assertEquals("unrecognized character: '&'", error("2 & 3").message);
		parser.setUnaryOperator(new UnaryOperator("Sq") {
			@Override
			public double evaluate(double a) {
				return a * a;
			}
		});
		assertEquals(9.0, eval("sq(3)"), 0);
		assertEquals(9.0, eval("SQ(3)"), 0);
		parser.removeUnaryOperator("Sq");
		assertEquals("unrecognized unary operator 'sq'", error("sq(3)").message);
		parser.clearBinaryOperators();
		assertEquals("unrecognized character: '*'", error("2 * 3").message);
	}

	@Test
	public void errors() {
		String[][] cases = {
				{ "(2+3", "expected ')', found null", "4" },
				{ "2+3)", "unexpected ')'", "4" },
				{ "3 +", "missing right-side argument for binary operator '+'", "3" },
				{ "* 3", "'*' is not a valid unary operator", "1" },
				{ "x =", "missing right-side argument for binary operator '='", "3" },
				{ "sin()", "missing argument for unary operator 'sin'", "5" },
				{ "foo(1)", "unrecognized unary operator 'foo'", "3" },
				{ "2 $ 3", "unrecognized character: '$'", "3" },
				{ "1.2.3", "unexpected '.'", "4" } };
		for (String[] c : cases) {
			MathParserException e = error(c[0]);
			assertEquals(c[1], e.message);
			// Positions count from 1, as "* 3" reports 1 and the '$' in "2 $ 3" reports 3.
			assertEquals(c[0], Integer.parseInt(c[2]), e.position);
			assertEquals(c[0], e.expression);
		}
	}
}
