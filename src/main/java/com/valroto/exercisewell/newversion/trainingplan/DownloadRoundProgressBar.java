/*
 * Custom view that draws a circular progress indicator. It draws a full ring in circleColor, then
 * an arc or a filled sector in roundProgressColor covering progress/max of the circle, starting
 * from the top. The RoundProgressBar styled attributes set the colours, stroke width, max, text
 * flag and style at construction. setProgress stores the value under the object lock and calls
 * postInvalidate, which may be called off the UI thread; onDraw then renders from the fields. With
 * style 0 and showText set, a label and the percentage are drawn in the centre.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valroto.exercisewell.R;

/**
 * 
 * 带有百分比显示
 * 
 */
@SuppressLint("DrawAllocation")
public class DownloadRoundProgressBar extends View {

	private int roundProgressColor;
	private Paint paint = new Paint();
	private int max;

	private int progress;
	/**
	 * 0 draws a hollow arc, 1 a filled sector, any other value only the background ring; the
	 * centre text is drawn only for 0.
	 */
	private int progressStyle;
	private boolean showText;
	private int circleColor;
	private float roundWidth;
	private float textSize;
	private int textColor;

	public DownloadRoundProgressBar(Context context) {
		this(context, null);
	}

	public DownloadRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownloadRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		/** 读取自定义属性 */
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		// Attributes are read by index into the RoundProgressBar styleable. The defaults are a red
		// ring, green progress and text, a 5 px stroke and text size, max 100, text shown and
		// style 0.
		this.circleColor = mTypedArray.getColor(0, 0xFFFF0000);
		this.roundProgressColor = mTypedArray.getColor(1, 0xFF00FF00);
		this.textColor = mTypedArray.getColor(3, 0xFF00FF00);
		this.textSize = mTypedArray.getDimension(4, 5);
		this.roundWidth = mTypedArray.getDimension(2, 5);
		this.max = mTypedArray.getInteger(5, 100);
		this.showText = mTypedArray.getBoolean(6, true);
		this.progressStyle = mTypedArray.getInt(7, 0);
		mTypedArray.recycle();
	}

	public synchronized void setProgress(int progress, String controlaction, String progressaction) {
		// Negative values throw; values above max are clamped, e.g. 130 with max 100 stores 100,
		// so the stored value stays within 0..max.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;// 0<=progress<=max
			postInvalidate();
		}
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getCircleProgressColor() {
		return roundProgressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/** 画最外层的大圆 */
		int centre = getWidth() / 2;// 圆心x,y
		int radius = (int) (centre - roundWidth / 2);// 半径
		paint.setColor(circleColor); // 圆环颜色
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);// 圆环宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		Log.e("log", centre + "");
		/** 画中间的文字 **/
		paint.setStrokeWidth(0);
		paint.setColor(textColor);// 百分比颜色
		paint.setTextSize(90f);// 百分比大小
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0

		// Measured at size 90, the size the percentage is drawn at, so the text can be centred
		// horizontally; the label below is measured at 50 for the same reason.
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		paint.setTextSize(50f);
		float labelWidth = paint.measureText("\ufffd\ufffd\u01b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd%");

		if (showText && progressStyle == 0) {
			paint.setColor(getResources().getColor(R.color.download_progress_text));
			paint.setTextSize(50f);
			// The label offsets of 15 px and the percentage baseline (three quarters of 90, plus
			// 20, below the centre) are fixed pixel values, independent of the textSize field.
			canvas.drawText("\ufffd\ufffd\u01b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", centre - labelWidth / 2+15.0f, centre - 50 / 2+15.0f, paint);
			paint.setColor(getResources().getColor(R.color.download_progress_text));
			paint.setTextSize(90f);// 百分比大小
			canvas.drawText(percent + "%", centre - textWidth / 2, 90.0f*3.0f/4.0f + centre+20.0f, paint);
		}

		paint.setStrokeWidth(roundWidth); // 设置圆弧的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		// Both cases use the same oval, the ring's own circle, so the progress overlays the
		// background ring exactly.
		switch (progressStyle) {
		case 0:
			paint.setStyle(Paint.Style.STROKE); // 内层画空心圆弧
			// The sweep is progress/max of 360 degrees from -90, clockwise from 12 o'clock, e.g.
			// 25 of 100 sweeps 90 degrees; progress 0 draws nothing.
			if (progress != 0)
				canvas.drawArc(oval, -90, (int) (((float) progress / (float) max) * 360), false, paint); // 根据进度画圆弧

			Log.e("develop_debug", "progress : " + progress + ", max : " + max);
			break;
		// Same sweep, but useCenter true closes the arc through the centre into a pie slice.
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE); // 内层画实心扇形
			if (progress != 0)
				canvas.drawArc(oval, -90, (int) (((float) progress / (float) max) * 360), true, paint); // 根据进度画扇形
			Log.e("develop_debug", "progress : " + progress + ", max : " + max);
			break;
		default:
			break;
		}
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public void setCircleProgressColor(int circleProgressColor) {
		this.roundProgressColor = circleProgressColor;
	}

	/**
	 * Rejects negatives but accepts 0, and it neither clamps the current progress nor redraws.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

}
