package com.lanrera.tafhimul_quran;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Adapter for a two-dimensional grid of cells; row and column counts include the header rows and
 * columns, and views are recycled by view type.
 */
public interface TableAdapter {

	/**
	 * Number of columns, including columnHeaders.
	 */
	int getColumnCount();

	/**
	 * Number of rows, including rowHeaders.
	 */
	int getRowCount();

	/**
	 * Width of a given column (in pixels).
	 */
	int getWidth(int column);

	/**
	 * Height of a given row (in pixels).
	 */
	int getHeight(int row);

	/**
	 * Cell item view.
	 *
	 * @param row Cell item row.
	 * @param column Cell item column.
	 * @param recycle Probably recyclable item view (can be null).
	 * @param parent The hosting view group.
	 */
	View getView(int row, int column, View recycle, ViewGroup parent);

	/**
	 * Get view type.
	 *
	 * @param column Cell item column.
	 * @param row Cell item row.
	 * @return View type identifier.
	 */
	int getItemViewType(int column, int row);

	/**
	 * Get number of view types.
	 *
	 * @return Number of view types.
	 */
	int getViewTypeCount();

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 *
	 * @param observer Adapter change observer.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via registerDataSetObserver.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Re-exports the AdapterView constant so a table view type can opt out of recycling the same
	 * way list adapters do.
	 */
	public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

}
