package com.lanrera.tafhimul_quran;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base of the adapters of TableFixHeaders: it keeps the observers that TableAdapter lets a table
 * register, so a subclass supplies only the cells, their sizes and their view types.
 */
public abstract class BaseTableAdapter implements TableAdapter {

	private final DataSetObservable dataSetObservable = new DataSetObservable();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
	}
}
