/*
 * Argument guards that fail at once with the parameter name in the message. A null gives
 * NullPointerException, and an empty string, after the null check, gives IllegalArgumentException.
 */
package norriro.util;

public class Preconditions {

	public static void checkNotNull(Object param, String paramName) {
		if (param == null)
			throw new NullPointerException(String.format("The parameter '%s' is null.", paramName));
	}

	public static void checkNotEmpty(String param, String paramName) {
		checkNotNull(param, paramName);
		if (param.length() == 0)
			throw new IllegalArgumentException(String.format("The parameter '%s' is null or empty.", paramName));
	}
}
