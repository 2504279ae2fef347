/*
 * Stand-in for the chart library's series renderer (achartengine, which no registry serves): the
 * colour and width of one series' line.
 */
package chartrender;

import android.graphics.Color;

public class LineRenderer {
	private int color = Color.BLUE;
	private float lineWidth = 1.0f;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
