/*
 * Adapts a two-dimensional array to a table view in which row 0 and column 0 of the array are
 * headers and every other entry is a cell. getView inflates a cell layout or reuses a recycled
 * one, then shows either a checkbox, for values whose text contains "CheckBox#", or the value's
 * text. Every row and column gets the same fixed pixel size, computed once from
 * density-independent units.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

public class MatrixTableAdapter<T> extends BaseTableAdapter {

	/**
	 * Given in dp and converted to pixels in the constructor; for example, 100 dp on a screen of
	 * density 2.0 gives 200 px.
	 */
	private static final int HEIGHT_DIP = 110;
	private static final int WIDTH_DIP = 100;

	private final Context context;
	private T[][] table;
	private final int width;
	private final int height;

	/**
	 * Leaves the table null, so setInformation must supply an array before counts or views are
	 * requested; table.length on a null table throws.
	 */
	public MatrixTableAdapter(Context context) {
		this(context, (T[][]) null);
	}

	public MatrixTableAdapter(final Context context, T[][] table) {
		this.context = context;
		final Resources resources = context.getResources();
		width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DIP,
				resources.getDisplayMetrics()));
		height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DIP,
				resources.getDisplayMetrics()));
		setInformation(table);
	}

	public void setInformation(T[][] table) {
		this.table = table;
	}

	@Override
	public int getRowCount() {
		// One less than the array length because row 0 holds headers; an array of 4 rows reports
		// 3.
		return table.length - 1;
	}

	@Override
	public int getColumnCount() {
		// Taken from row 0 alone, so every row must be at least that long, and an empty outer
		// array throws here.
		return table[0].length - 1;
	}

	public void layoutParamsForTextView(TextView textView) {
		ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		textView.setLayoutParams(layoutParams);
	}

	public void layoutParamsForView(View view) {

		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
	}

	public void setLayoutParamsToView(View view) {

		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Sets a raw height of 20 pixels, not dp.
		layoutParams.height = 20;
		view.setLayoutParams(layoutParams);
	}

	@Override
	public View getView(int row, int column, View convertView, ViewGroup parent) {

		LayoutInflater inflater =
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A view is inflated only when none is recycled; its two children are cached in a
		// ViewHolder tag so that reused views skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.simple_table_item, null);

			holder = new ViewHolder();

			holder.txtSimple = (TextView) convertView
					.findViewById(R.id.txtSimple);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Row and column 0 are headers, so cells are offset by one
		if (table[row + 1][column + 1] != null) {
			// A value such as "CheckBox#1" splits on '#' into "CheckBox" and "1"; 1 checks the
			// box, any other number clears it, and a non-numeric second part throws
			// NumberFormatException.
			if(table[row+1][column+1].toString().contains("CheckBox#")) {

				int checkStatus =
						Integer.parseInt((table[row + 1][column + 1].toString()).split("#")[1]);
                holder.checkBox.setChecked(checkStatus == 1);

                // Visibility is set both ways on every bind because a recycled view may come from
                // a cell of the other kind.
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.txtSimple.setVisibility(View.GONE);

			}else {

				holder.txtSimple.setText(table[row + 1][column + 1]
						.toString());
                holder.checkBox.setVisibility(View.GONE);
                holder.txtSimple.setVisibility(View.VISIBLE);
			}

            holder.txtSimple.setGravity(Gravity.CENTER);
            layoutParamsForTextView(holder.txtSimple);
		} else {
			holder.txtSimple.setText("");
			holder.checkBox.setVisibility(View.GONE);
			holder.txtSimple.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Shared by all calls and overwritten in each getView; it only holds the holder of the view
	 * currently being bound.
	 */
	ViewHolder holder;

	public static class ViewHolder {
		TextView txtSimple;
		CheckBox checkBox;
	}



	@Override
	public int getHeight(int row) {
		return height;
	}

	@Override
	public int getWidth(int column) {
		return width;
	}

	/**
	 * With a single view type any recycled view can serve any cell, which is why getView resets
	 * the visibility of both children.
	 */
	@Override
	public int getItemViewType(int row, int column) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
