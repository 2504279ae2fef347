/*
 * The request methods. Clients send the constant's name as the method text.
 */
package http;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}
