/*
 * Shows an adapter's item views in one horizontal row that the user can scroll. It reports item
 * taps by position, and two optional arrow images fling the row left or right. All content sits
 * under a single FrameLayout built in initView; populateItems rebuilds a LinearLayout row inside
 * it and passes each position's previous view from itemViews back to the adapter as convertView.
 * setAdapter registers an AdapterObserver and fires a change notice at once. onClick tells arrows
 * from items and keeps selectedIndex in step with the item listener.
 */
package com.example.footballclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NavigationHorizontalScrollView extends HorizontalScrollView
		implements View.OnClickListener {

	private BaseAdapter adapter;
	private FrameLayout contentLayout;
	/**
	 * Maps each position to the view the adapter last returned for it. It is read back as
	 * convertView and searched by reference to turn a clicked view into its position.
	 */
	private SparseArray itemViews;
	private ItemClickListener itemClickListener;
	/**
	 * Position of the last tapped item, 0 until the first tap; onClick uses it as the start of the
	 * slide before overwriting it.
	 */
	int selectedIndex;

	private ImageView leftArrow;
	private ImageView rightArrow;

	public NavigationHorizontalScrollView(Context context) {
		super(context);
		initView();
	}

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NavigationHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		contentLayout = new FrameLayout(getContext());
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// HorizontalScrollView accepts only one direct child, so every later view goes under
		// contentLayout instead.
		addView(contentLayout);
		itemViews = new SparseArray();
	}

	final void populateItems() {
		if (adapter == null)
			return;
		contentLayout.removeAllViews();
		LinearLayout linearLayout = new LinearLayout(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			View convertView = (View) itemViews.get(i);
			View item = adapter.getView(i, convertView, this);
			item.setOnClickListener(this);
			// A reused view still belongs to the old row. addView throws IllegalStateException for
			// a view that already has a parent, so it is detached first.
			if (item.getParent() != null)
				((ViewGroup) item.getParent()).removeView(item);
			itemViews.put(i, item);
			linearLayout.addView((View) itemViews.get(i));
		}
		contentLayout.addView(linearLayout);
	}

	public void setArrows(ImageView left, ImageView right) {
		leftArrow = left;
		rightArrow = right;

		if (leftArrow != null) {
			leftArrow.setOnClickListener(this);
		}
		if (rightArrow != null) {
			rightArrow.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Arrows are matched by the view itself, as arrows and items may share an id (or have none).
		// Fling velocity is in pixels per second, and a negative value scrolls left.
		if (leftArrow != null && v == leftArrow) {
			int speed = -975;
			fling(speed);
		} else if (rightArrow != null && v == rightArrow) {
			int speed = 975;
			fling(speed);
		} else if (this.itemClickListener != null) {
			// SparseArray compares values by reference and returns the array index. Keys were put
			// as 0 to count-1, so that index equals the adapter position: a tap on the third item
			// gives 2.
			int clickIndex = this.itemViews.indexOfValue(v);
			startSlideAnimation(clickIndex);
			selectedIndex = clickIndex;
			this.itemClickListener.onItemClick(clickIndex);
		}
	}

	private Animation createTranslateAnimation(int fromIndex, int toIndex) {
		return new TranslateAnimation(
				getItemView(fromIndex).getLeft(),
				getItemView(toIndex).getLeft(), 0.0F, 0.0F);
	}

	// The animation set is built but never started on a view.
	private void startSlideAnimation(int clickIndex) {
		AnimationSet animationset;
		animationset = new AnimationSet(true);
		animationset.addAnimation(createTranslateAnimation(selectedIndex,
				clickIndex));

		animationset.setInterpolator(new AccelerateDecelerateInterpolator());
		animationset.setFillAfter(true);
		animationset.setDuration(500L);
		invalidate();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrowVisibility();
	}

	private void updateArrowVisibility() {
		int scrollOffset = computeHorizontalScrollOffset();
		int scrollExtent = computeHorizontalScrollExtent();
		int scrollValue = scrollOffset + scrollExtent;
		int scrollRange = computeHorizontalScrollRange();

		// Shows both arrows only when the row has scrolled away from the left edge and not reached
		// the right end; this method only ever sets them visible. Example: range 1000, extent 400,
		// offset 200 gives 600, inside 400..1000, so both show; offsets 0 and 600 leave them as
		// they were.
		if ((scrollValue > scrollExtent) && (scrollValue < scrollRange)) {
			if (leftArrow != null) {
				leftArrow.setVisibility(View.VISIBLE);
			}
			if (rightArrow != null) {
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	private View getItemView(int itemIndex) {
		return (View) this.itemViews.get(itemIndex);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (adapter == null) {
			return;
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(new AdapterObserver(this));
		this.adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
