/*
 * Captures the HashMap<String, Object> generic type so Gson can parse error bodies into a
 * string-keyed map.
 */
package norriro.client;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ErrorMapTypeToken extends TypeToken<HashMap<String, Object>> {
	
	final ErrorHandler handler;

	ErrorMapTypeToken(ErrorHandler handler) {
		this.handler = handler;
	}
}
