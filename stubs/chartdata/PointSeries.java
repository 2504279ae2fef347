/*
 * Stand-in for the chart library's XY series (achartengine, which no registry serves): a titled
 * list of points kept in the order they were added (the title is not drawn).
 */
package chartdata;

import java.util.ArrayList;
import java.util.List;

public class PointSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public PointSeries(String title) {
		this.title = title;
	}

	public synchronized void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	public synchronized double getX(int index) {
		return points.get(index)[0];
	}

	public synchronized double getY(int index) {
		return points.get(index)[1];
	}

	public synchronized void clear() {
		points.clear();
	}
}
