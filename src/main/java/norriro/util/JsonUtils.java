/*
 * One shared Gson instance, set up so Date values travel as epoch milliseconds. It reads JSON into
 * a requested type and writes objects back out. toJson returns null for a null source rather than
 * the string "null".
 */
package norriro.util;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

	private static final Gson gson = new GsonBuilder()
		.registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

	public static Object fromJson(Reader reader, Type type) {
		assert reader != null;
		return gson.fromJson(reader, type);
	}

	public static String toJson(Object src) {
		if (src == null) {
			return null;
		}

		return gson.toJson(src);
	}

}
