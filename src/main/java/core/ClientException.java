/*
 * Wraps a transport failure in an unchecked exception so HttpClient.execute can throw it without
 * declaring IOException.
 */
package core;

/** The request could not be made or no answer came (the transport error is the cause). */
public class ClientException extends RuntimeException {
	public ClientException(Throwable cause) {
		// The message is taken from the cause, so cause must be non-null.
		super(cause.getMessage(), cause);
	}
}
