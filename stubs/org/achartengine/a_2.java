/*
 * Stand-in for achartengine's chart factory under its obfuscated name (no registry serves the
 * library): a(...) makes the line chart view of a dataset and its renderers.
 */
package org.achartengine;

import android.content.Context;

import chartdata.SeriesDataset;
import chartrender.VerticalChartOptions;

public class a_2 {
	public static GraphicalView a(Context context, SeriesDataset dataset,
			VerticalChartOptions options) {
		return new GraphicalView(context, dataset, options);
	}
}
