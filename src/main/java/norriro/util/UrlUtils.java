/*
 * Helpers for building request URLs and form-encoded bodies.
 */
package norriro.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {

	/**
	 * Joins two URL parts with exactly one slash at the seam. "a/" + "/b" and "a" + "b" both give
	 * "a/b", and a slash on only one side is kept as it is.
	 */
	public static String joinUrl(String left, String right) {
		assert (left != null && right != null);

		// Remove the duplicated slash
		if (left.endsWith("/") && right.startsWith("/")) {
			return left + right.substring(1);
		}

		// Neither of them has the slash, so add one between them
		if (!left.endsWith("/") && !right.startsWith("/")) {
			return left + "/" + right;
		}

		return left + right;
	}

	public static String encodeForm(Map<String, String> params) {
		assert (params != null);

		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(params.size());
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}

		// Encodes each pair as name=value in UTF-8, joined with '&', in the map's iteration order.
		return URLEncodedUtils.format(pairs, "utf-8");
	}

}
