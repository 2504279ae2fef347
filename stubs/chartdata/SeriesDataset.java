/*
 * Stand-in for the chart library's multiple-series dataset (achartengine, which no registry
 * serves): the series a chart draws, in the order they were added.
 */
package chartdata;

import java.util.ArrayList;
import java.util.List;

public class SeriesDataset {
	private final List<PointSeries> series = new ArrayList<PointSeries>();

	public synchronized void addSeries(PointSeries s) {
		series.add(s);
	}

	public synchronized void removeSeries(PointSeries s) {
		series.remove(s);
	}

	public synchronized int getSeriesCount() {
		return series.size();
	}

	public synchronized PointSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
