/*
 * Stand-in for the chart library's multiple-series renderer (achartengine, which no registry
 * serves): one line renderer per series, series i drawn with renderer i.
 */
package chartrender;

import java.util.ArrayList;
import java.util.List;

public class VerticalChartOptions {
	private final List<LineRenderer> renderers = new ArrayList<LineRenderer>();

	public void addSeriesRenderer(LineRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public LineRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}
}
