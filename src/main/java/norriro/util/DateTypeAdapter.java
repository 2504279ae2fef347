/*
 * Gson adapter that stores a Date as its count of epoch milliseconds. For example, a Date one
 * second after the epoch becomes the JSON number 1000 and reads back as the same Date. The untyped
 * serialize and deserialize methods only cast and forward to the typed helpers.
 */
package norriro.util;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class DateTypeAdapter implements JsonSerializer, JsonDeserializer {

    public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    	return json != null ? new Date(json.getAsLong()) : null;
    }

    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeDate((Date) src, typeOfSrc, context);
    }

	public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
    	return src != null ? new JsonPrimitive(Long.valueOf(src.getTime())) : null;  
    }

	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return deserializeDate(json, typeOfT, context);
	}
}
