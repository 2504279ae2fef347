/*
 * Stands in for s.k_2, Gson under an obfuscated name (SQLiteEventBuffer keeps event content with
 * it): a(Object) writes JSON, a(String, Class) reads it; Gson (com.google.gson) does the work.
 */
package s;

import com.google.gson.Gson;

public class k_2 {
    private final Gson gson = new Gson();

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
