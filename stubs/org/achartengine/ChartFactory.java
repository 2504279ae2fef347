/*
 * Stand-in for achartengine's chart factory (no registry serves the library): getLineChartView
 * makes the line chart view of a dataset and its renderers.
 */
package org.achartengine;

import android.content.Context;

import chartdata.SeriesDataset;
import chartrender.VerticalChartOptions;

public class ChartFactory {
	public static GraphicalView getLineChartView(Context context, SeriesDataset dataset,
			VerticalChartOptions options) {
		return new GraphicalView(context, dataset, options);
	}
}
