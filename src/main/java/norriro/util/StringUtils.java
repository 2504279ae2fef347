/*
 * True for a null string or one of length zero; a string of only whitespace counts as content.
 */
package norriro.util;

public class StringUtils {

	public static boolean isNullOrEmpty(String value) {
		return (value == null || value.length() == 0);
	}

}
