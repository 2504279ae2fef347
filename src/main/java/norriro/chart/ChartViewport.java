package norriro.chart;

import android.graphics.RectF;

/**
 * Holds a chart's viewport rectangle and its x and y offsets.
 */
public class ChartViewport {

	/**
	 * The viewport rectangle of the chart
	 */
	private RectF rect;

	/**
	 * The x offset of the chart
	 */
	private double offsetX;

	/**
	 * The y offset of the chart
	 */
	private double offsetY;

	/**
	 * Constructs a new viewport with the specified data.
	 * 
	 * @param rect
	 *            - the <code>RectF</code> of the viewport.
	 * @param offsetX
	 *            - the x offset of the viewport.
	 * @param offsetY
	 *            - the y offset of the viewport.
	 */
	public ChartViewport(RectF rect, double offsetX, double offsetY) {
		// The RectF is stored as given, and getRect returns that same instance, so later changes
		// to it show through the viewport.
		this.rect = rect;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * @return the viewport rect.
	 */
	public RectF getRect() {
		return rect;
	}

	/**
	 * @return the x offset.
	 */
	public double getOffsetX() {
		return offsetX;
	}

	/**
	 * @return the y offset.
	 */
	public double getOffsetY() {
		return offsetY;
	}

}
