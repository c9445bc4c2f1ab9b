package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cells of a TableAdapter as a grid whose header row (row -1) and header column
 * (column -1) stay in place while the other cells scroll under them as a finger drags them. The
 * header row follows the columns sideways and the header column follows the rows up and down.
 * Only the cells in sight are children; at each layout they go back to a Recycler by view type,
 * and the adapter gets them again as the views to reuse.
 */
public class TableFixHeaders extends ViewGroup {

	private TableAdapter adapter;
	private Recycler recycler;
	/** How far the cells are scrolled, in pixels, past the first column and row. */
	private int scrollX, scrollY;
	private float lastX, lastY;
	private final int touchSlop;
	/** The view type of each child, in child order, so that it goes back to its own stack. */
	private final List<Integer> childTypes = new ArrayList<>();

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(TableAdapter adapter) {
		this.adapter = adapter;
		recycler = new Recycler(adapter.getViewTypeCount());
		scrollX = 0;
		scrollY = 0;
		removeAllViews();
		childTypes.clear();
		requestLayout();
	}

	/** Sum of the widths of all columns, or of the heights of all rows, headers included. */
	private int fullSize(boolean widths) {
		int count = widths ? adapter.getColumnCount() : adapter.getRowCount();
		int size = 0;
		for (int i = -1; i < count; i++) {
			size += widths ? adapter.getWidth(i) : adapter.getHeight(i);
		}
		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = adapter == null ? 0 : fullSize(true);
		int height = adapter == null ? 0 : fullSize(false);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** Moves the cells so that x and y pixels lie scrolled past, kept within the table. */
	@Override
	public void scrollTo(int x, int y) {
		scrollX = x;
		scrollY = y;
		if (adapter != null) {
			clampScroll();
			requestLayout();
		}
	}

	@Override
	public void scrollBy(int x, int y) {
		scrollTo(scrollX + x, scrollY + y);
	}

	private void clampScroll() {
		scrollX = Math.max(0, Math.min(scrollX, fullSize(true) - getWidth()));
		scrollY = Math.max(0, Math.min(scrollY, fullSize(false) - getHeight()));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			if (childTypes.get(i) != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
				recycler.addRecycledView(getChildAt(i), childTypes.get(i));
			}
		}
		removeAllViewsInLayout();
		childTypes.clear();
		if (adapter == null) {
			return;
		}
		clampScroll();

		// Later children draw over earlier ones: the scrolling rows come first, then the header
		// row, so each header covers the cells that pass under it.
		int headerHeight = adapter.getHeight(-1);
		int y = headerHeight - scrollY;
		for (int row = 0; row < adapter.getRowCount() && y < bottom - top; row++) {
			int rowHeight = adapter.getHeight(row);
			if (y + rowHeight > headerHeight) {
				addRow(row, y, rowHeight, right - left);
			}
			y += rowHeight;
		}
		addRow(-1, 0, headerHeight, right - left);
	}

	/** Adds the cells in sight of one row: the scrolling ones, then its header cell over them. */
	private void addRow(int row, int y, int rowHeight, int width) {
		int headerWidth = adapter.getWidth(-1);
		int x = headerWidth - scrollX;
		for (int column = 0; column < adapter.getColumnCount() && x < width; column++) {
			int columnWidth = adapter.getWidth(column);
			if (x + columnWidth > headerWidth) {
				addCell(row, column, x, y, columnWidth, rowHeight);
			}
			x += columnWidth;
		}
		addCell(row, -1, 0, y, headerWidth, rowHeight);
	}

	private void addCell(int row, int column, int x, int y, int width, int height) {
		int type = adapter.getItemViewType(row, column);
		View recycled = type == TableAdapter.IGNORE_ITEM_VIEW_TYPE ? null : recycler.getRecycledView(type);
		View view = adapter.getView(row, column, recycled, this);
		addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
		childTypes.add(type);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(x, y, x + width, y + height);
	}

	/** Takes the touch from a cell once the finger has moved further than a tap. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			scrollBy(Math.round(lastX - event.getX()), Math.round(lastY - event.getY()));
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
