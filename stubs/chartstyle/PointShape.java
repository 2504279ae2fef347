/*
 * Stand-in for the chart library's point styles (achartengine, which no registry serves).
 */
package chartstyle;

public enum PointShape {
	/**
	 * Only CIRCLE here; the library's point styles also include X, square, triangle, diamond and
	 * point.
	 */
	CIRCLE
}
