/*
 * Carries an error status and the error body's extra fields. The error code appears only in the
 * message.
 */
package core;

import java.util.Map;

/** The service answered with an error status. */
public class ServiceException extends RuntimeException {
	private final int statusCode;
	private final Map<String, Object> details;

	public ServiceException(int statusCode, String errorCode, String message) {
		this(statusCode, errorCode, message, null);
	}

	/** errorCode and details are what the error body held besides its message. */
	public ServiceException(int statusCode, String errorCode, String message, Map<String, Object> details) {
		// Builds messages such as "404 not_found: Missing", or "500: boom" when errorCode is null.
		super(statusCode + (errorCode == null ? "" : " " + errorCode) + ": " + message);
		this.statusCode = statusCode;
		// This is null when the three-argument constructor is used, so readers of getDetails must
		// allow for null.
		this.details = details;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Map<String, Object> getDetails() {
		return details;
	}
}
