/*
 * Callback that receives the final response of each execute that ends without an error.
 */
package http;

public interface ResponseHandler {
	void handleResponse(HttpResponse response);
}
