/*
 * Stand-in for achartengine's chart view (no registry serves the library): draws each series of
 * the dataset as a line through its points in the order they were added, scaled to the points'
 * range, with the colour and width of the series' renderer.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import chartdata.PointSeries;
import chartdata.SeriesDataset;
import chartrender.LineRenderer;
import chartrender.VerticalChartOptions;

public class GraphicalView extends View {
	private final SeriesDataset dataset;
	private final VerticalChartOptions options;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, SeriesDataset dataset, VerticalChartOptions options) {
		super(context);
		this.dataset = dataset;
		this.options = options;
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			PointSeries series = dataset.getSeriesAt(s);
			int count = series.getItemCount();
			if (count == 0) {
				continue;
			}
			// Each series is scaled to its own range and drawn as bare lines with no axes, labels,
			// grid or legend, unlike achartengine, which draws every series against shared axes.
			double minX = series.getX(0), maxX = minX, minY = series.getY(0), maxY = minY;
			for (int i = 1; i < count; i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
			double spanX = maxX > minX ? maxX - minX : 1;
			double spanY = maxY > minY ? maxY - minY : 1;
			if (s < options.getSeriesRendererCount()) {
				LineRenderer renderer = options.getSeriesRendererAt(s);
				paint.setColor(renderer.getColor());
				paint.setStrokeWidth(renderer.getLineWidth());
			}
			float w = getWidth() - 1, h = getHeight() - 1;
			float lastX = 0, lastY = 0;
			for (int i = 0; i < count; i++) {
				float x = (float) ((series.getX(i) - minX) / spanX * w);
				float y = (float) (h - (series.getY(i) - minY) / spanY * h);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
	}
}
