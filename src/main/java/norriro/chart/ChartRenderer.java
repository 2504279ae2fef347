package norriro.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import touch.ChartTooltip;
import touch.TouchEvent;

import model.ChartOptions;
import model.DataPoint;
import model.Orientation;
import model.VerticalChartOptions;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;

/**
 * The base for chart renderers. Subclasses supply the item width and the item and shape drawing;
 * this class provides label layout, line clipping and background helpers.
 */
public abstract class ChartRenderer implements Serializable {
	
	/** Returns the horizontal space taken by the item drawn before the label
	  * at the given index.
	  * @param position - the index of the item.
	  * @return the width of the item. */
	public abstract int getItemOffset(int position);
	
	/**
	 * Moves an endpoint whose y lies outside [0, height] onto the top or bottom edge along the
	 * same line. If that crossing falls outside [0, width], the point goes to the side edge
	 * instead. An endpoint whose y is already inside is left as is, even when its x is not.
	 * Example: start (0, -10), stop (10, 10) has slope 2, so the start moves to (5, 0).
	 */
	private static float[] clipLine(float startX, float startY, float stopX, float stopY,
			int height, int width) {

		float newStartY = startY;
		float newStartX = startX;
		float newStopY = stopY;
		float newStopX = stopX;

		if (startY > height) {
			float slope = (stopY - startY) / (stopX - startX);
			// if our origin is outside, we adjust it
			newStartX = (height - startY + slope * startX) / slope;
			newStartY = height;

			// also check the corners
			if (newStartX < 0) {
				newStartX = 0;
				newStartY = startY - slope * startX;
			} else if (newStartX > width) {
				newStartY = width * slope + startY - slope * startX;
				newStartX = width;
			}
		}

		else if (startY < 0) {
			float slope = (stopY - startY) / (stopX - startX);
			newStartX = (-startY + slope * startX) / slope;
			newStartY = 0;
			// also check the corners

			if (newStartX < 0) {
				newStartX = 0;
				newStartY = startY - slope * startX;
			} else if (newStartX > width) {
				newStartY = width * slope + startY - slope * startX;
				newStartX = width;
			}
		}

		// The stop point is solved on the line through the original start point, not the clipped
		// one.
		if (stopY > height) {
			float slope = (stopY - startY) / (stopX - startX);
			// if our origin is outside, we adjust it
			newStopX = (height - startY + slope * startX) / slope;
			newStopY = height;
			// also check the corners

			if (newStopX < 0) {
				newStopY = startY - slope * startX;
				newStopX = 0;
			} else if (newStopX > width) {
				newStopY = width * slope + startY - slope * startX;
				newStopX = width;
			}

		} else if (stopY < 0) {
			float slope = (stopY - startY) / (stopX - startX);
			newStopX = (-startY + slope * startX) / slope;
			newStopY = 0;

			// also check the corners
			if (newStopX < 0) {
				newStopX = 0;
				newStopY = startY - slope * startX;
			} else if (newStopX > width) {
				newStopX = width;
				newStopY = width * slope + startY - slope * startX;
			}
		}

		// The order is start x, start y, stop x, stop y.
		return new float[] { newStartX, newStartY, newStopX, newStopY };
	}

	/**
	 * Lays labels left to right and wraps them onto new lines. With calculateOffset true, nothing
	 * is drawn and only the height is measured. Returns 32 plus one text size per wrap plus one
	 * more text size: size 20 with one wrap gives 72.
	 */
	protected int drawLabels(Canvas canvas, ChartOptions options, String[] labels,
			int xPos, int availableWidth, int yPos, int availableHeight, int padding,
			int contentHeight, Paint paint, boolean calculateOffset) {
		float offset = 32;

		if (options.isLabelsEnabled()) {

			// draw a legend
			float currentYPos = yPos + padding - contentHeight + offset;
			float currentXPos = xPos;
			paint.setTextAlign(Paint.Align.LEFT);

			// set the default text size
			paint.setTextSize(options.getLabelTextSize());

			// Only indexes that have both a label and an item are laid out.
			int length = Math.min(labels.length, options.getItemCount());

			// draw each visible label, wrapping to a new line when it does not fit
			for (int i = 0; i < length; i++) {

				DataPoint dataPoint = options.getDataPoint(i);
				float itemOffset = this.getItemOffset(i);

				// Hidden items take no horizontal space and cause no wrapping.
				if (dataPoint.isVisible()) {

					String txt = labels[i];
					int txtLen = txt.length();

					// When the label and item counts differ, the labels cannot be matched to item
					// colors, so all of them turn gray.
					if (labels.length == options.getItemCount()) {
						paint.setColor(dataPoint.getColor());
					} else {
						// draw it gray when the label count differs from the item count
						paint.setColor(Color.LTGRAY);
					}

					float[] widths = new float[txtLen];
					paint.getTextWidths(txt, widths);

					float textWidth = 0;
					for (float width : widths)
						textWidth += width;

					// the sum of item + text width + left padding
					float offsetXPos = 10 + itemOffset + textWidth;

					// The first label never wraps; when it is too wide it is only truncated.
					if ((i > 0) && isBeyondBounds(currentXPos + offsetXPos, options, availableWidth, availableHeight)) {
						currentXPos = xPos;
						currentYPos += options.getLabelTextSize();
						offset += options.getLabelTextSize();
					}

					// truncate the value if needed
					if (isBeyondBounds(currentXPos + offsetXPos, options, availableWidth, availableHeight)) {
						// clip the text where needed
						int position = paint.breakText(txt, true, isVertical(options) ? availableHeight - currentXPos - (itemOffset)
								- 10 : availableWidth - currentXPos - (itemOffset) - 10, widths);
						txt = txt.substring(0, position);
						txt += "...";
					}

					if (!calculateOffset) {
						drawItem(canvas, dataPoint, currentXPos, currentYPos, i, paint);
						drawText(canvas, txt, currentXPos + itemOffset + 5, currentYPos + 5, paint);
					}

					// The position advances even when only measuring, so measured and drawn
					// layouts wrap at the same labels.
					currentXPos += offsetXPos;
				}
			}
		}

		return Math.round(offset + options.getLabelTextSize());
	}

	protected int measureSize(ChartOptions options, int defaultHeight, float parentHeight) {

		// A nonzero size from the options wins. With labels on, a zero size falls back to
		// defaultHeight.
		int tempHeight = options.getSize();

		if (options.isLabelsEnabled() && tempHeight == 0) {
			tempHeight = defaultHeight;
		}

		// Without labels, a fixed ratio replaces the size: width 300 with parentHeight 50 gives
		// 300 * 4/3 + 50 = 450.
		if (!options.isLabelsEnabled() && options.isFixedRatio()) {
			tempHeight = (int) ((options.getWidth() * 4.0F / 3.0F) + parentHeight);

		}

		return tempHeight;
	}

	/**
	 * Returns no tooltip by default; subclasses may provide one.
	 */
	public ChartTooltip createTooltip(TouchEvent event) {
		return null;
	}

	protected String formatValue(NumberFormat numberFormat, double value) {
		String tempVal = null;
		if (numberFormat != null) {
			tempVal = numberFormat.format(value);
		} else {
			// Without a format, whole numbers print without a fraction: 3.0 becomes "3", while 2.5
			// stays "2.5".
			if (value == Math.round(value)) {
				tempVal = "" + Math.round(value);
			} else {
				tempVal = "" + value;
			}
		}
		return tempVal;
	}

	public abstract void drawShape(Canvas plotArea, int x, int y, int size, int index, Paint seriesPaint);

	public abstract void drawItem(Canvas canvas, DataPoint dataPoint, float x, float y, int side, Paint calculatedPaint);

	protected void drawText(Canvas canvas, String txt, float textXPosition, float textYPosition,
			Paint paint) {
		if (txt != null) {
			// Each newline starts a new line, placed lower by the previous line's measured height
			// plus 5 px.
			String[] lines = txt.split("\n");
			int heightOffset = 0;
			Rect textBounds = new Rect();

			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], textXPosition, textYPosition + heightOffset, paint);

				// determine the size of this text and how much we've
				// offset by for the next line
				paint.getTextBounds(lines[i], 0, lines[i].length(), textBounds);

				heightOffset += textBounds.height() + 5;
			}
		}
	}

	/**
	 * Draws the points as a path with the paint. If isFilledPolygon is true the
	 * segments are joined and the path is closed, otherwise each segment is
	 * drawn on its own.
	 */
	protected void drawLines(Canvas canvas, List<Float> points, Paint paint, boolean isFilledPolygon) {
		Path path = new Path();

		// if one of our points is outside our chart bounds we
		// need clip it before drawing the lines
		int height = canvas.getHeight();
		int width = canvas.getWidth();
		if (points.size() >= 4) {

			float[] line = clipLine(points.get(0), points.get(1), points.get(2), points.get(3), height, width);
			path.moveTo(line[0], line[1]);
			path.lineTo(line[2], line[3]);

			for (int i = 4, len = points.size(); i < len; i += 2) {

				// if the last point and this point are outside
				if (points.get(i - 1) < 0 && points.get(i + 1) < 0) {
					continue;
				}

				if (points.get(i - 1) > height && points.get(i + 1) > height) {
					continue;
				}

				// determine if the line segment is outside, if so adjust its
				// origin
				line = clipLine(points.get(i - 2), points.get(i - 1), points.get(i), points.get(i + 1), height, width);

				// Outside polygon mode, every segment starts its own subpath. In polygon mode the
				// segments chain into one outline.
				if (!isFilledPolygon) {
					path.moveTo(line[0], line[1]);
				}

				path.lineTo(line[2], line[3]);
			}

			if (isFilledPolygon) {
				// close the shape
				path.lineTo(points.get(0), points.get(1));
			}

			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Draws the points as a path with the paint. If isFilledPolygon is true the
	 * segments are joined and the path is closed, otherwise each segment is
	 * drawn on its own.
	 */
	protected void drawLinesFromArray(Canvas canvas, float[] points, Paint paint, boolean isFilledPolygon) {
		Path path = new Path();

		// if one of our points is outside our chart bounds we
		// need clip it before drawing the lines
		int height = canvas.getHeight();
		int width = canvas.getWidth();
		if (points.length >= 4) {

			float[] line = clipLine(points[0], points[1], points[2], points[3], height, width);
			path.moveTo(line[0], line[1]);
			path.lineTo(line[2], line[3]);

			for (int i = 4, len = points.length; i < len; i += 2) {

				// if the last point and this point are outside
				if (points[i - 1] < 0 && points[i + 1] < 0) {
					continue;
				}

				if (points[i - 1] > height && points[i + 1] > height) {
					continue;
				}

				// determine if the line segment is outside, if so adjust its
				// origin
				line = clipLine(points[i - 2], points[i - 1], points[i], points[i + 1], height, width);

				if (!isFilledPolygon) {
					path.moveTo(line[0], line[1]);
				}

				path.lineTo(line[2], line[3]);
			}

			if (isFilledPolygon) {
				// close the shape
				path.lineTo(points[0], points[1]);
			}

			canvas.drawPath(path, paint);
		}
	}

	protected void drawBackground(ChartOptions options, Canvas canvas, int x, int y, int width, int height,
			Paint paint, boolean isSeriesBackgroundColor, int seriesBackgroundColor) {
		// draw background
		if (options.isBackgroundEnabled() || isSeriesBackgroundColor) {

			paint.setColor(!isSeriesBackgroundColor ? options.getBackgroundColor()
					: seriesBackgroundColor);

			paint.setStyle(Paint.Style.FILL);

			canvas.drawRect(x, y, x + width, y + height, paint);
		}
	}

	/**
	 * Determines if a value is invalid.
	 * @param value - the value to check.
	 * @return - True if the value is invalid, otherwise false.
	 */
	public boolean isInvalid(double value) {
		// Double.MAX_VALUE is rejected along with NaN and infinities; -Double.MAX_VALUE is not.
		return Double.isNaN(value) || Double.isInfinite(value) || value == Double.MAX_VALUE;
	}

	/**
	 * A utility method to determine if the given position is beyond the bounds of this renderers chart.
	 * @param position - the position to check.
	 * @param options - the rendering options.
	 * @param width - the available width.
	 * @param height - the available height.
	 * @return - true if the position is beyond the given height for a vertical chart, or beyond the
	 * given width otherwise.
	 */
	protected boolean isBeyondBounds(float position, ChartOptions options, int width, int height) {
		boolean isBeyondBounds = position > width;
		// Vertical charts test the position against the height; all other charts test it against
		// the width.
		isBeyondBounds = isVertical(options) ? position > height : isBeyondBounds;
		return isBeyondBounds;
	}

	/**
	 * Determines if the given options represent a vertical chart or not. This method casts the given options to
	 * <code>VerticalChartOptions</code> and checks if its orientation is vertical.
	 * @param options - the rendering options to check.
	 * @return - true if the given options represent a vertical chart.
	 */
	public boolean isVertical(ChartOptions options) {
		// Options of any other type always count as horizontal.
		return (options instanceof VerticalChartOptions && ((VerticalChartOptions) options)
				.getOrientation() == Orientation.VERTICAL);
	}
}
