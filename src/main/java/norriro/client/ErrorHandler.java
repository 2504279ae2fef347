/*
 * Turns each unsuccessful response into a ServiceException and lets successful responses pass
 * untouched. The body is parsed as a JSON object, and its "code" and "message" keys, matched
 * ignoring case, are taken out. The remaining keys go with the exception as extra detail. A
 * missing entity, or a body that is not valid JSON, gives the generic unknown-error exception with
 * only the status code.
 */
package norriro.client;

import http.HttpResponse;
import http.ResponseHandler;

import core.ServiceException;

import util.IOUtils;
import norriro.util.JsonUtils;

import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class ErrorHandler implements ResponseHandler {

	private static final Log log = LogFactory.getLog(ErrorHandler.class);

	private static void throwUnknownError(int statusCode) {
		throw new ServiceException(statusCode, null, "Unknown error response from the service.");
	}

	@Override
	public void handleResponse(HttpResponse response) {
		assert (response != null);
		if (!response.isSuccessful()) {

			// only throw exception if the response is not successful
			if (response.getEntity() == null) {
				throwUnknownError(response.getStatusCode());
			}

			InputStreamReader reader = new InputStreamReader(response.getEntity().getContent());
			try {

				Map<String, Object> errorMap = (Map<String, Object>) JsonUtils.fromJson(reader, new ErrorMapTypeToken(this).getType());
				String code = null;
				String message = null;

				// Loops over a copy of the key set because entries are removed from errorMap
				// inside the loop, which would break iteration over the live HashMap keys.
				for (String key : new HashSet<String>(errorMap.keySet())) {
					Object value = errorMap.get(key);

					if ("code".equalsIgnoreCase(key)) {
						code = String.valueOf(value);
						errorMap.remove(key);
					} else if ("message".equalsIgnoreCase(key)) {
						message = String.valueOf(value);
						errorMap.remove(key);
					}
				}

				throw new ServiceException(response.getStatusCode(), code, message, errorMap);

			} catch (JsonSyntaxException e) {
				log.error(e);
				throwUnknownError(response.getStatusCode());
			} catch (JsonIOException e) {
				log.error(e);
				throwUnknownError(response.getStatusCode());
			} finally {
				// Runs on every path, including the thrown ServiceException, so the response
				// stream is always released.
				IOUtils.closeQuietly(reader);
			}
		}
	}
}
