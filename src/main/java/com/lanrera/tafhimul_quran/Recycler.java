/*
 * Holds one stack of spare views for each view-type index, from 0 to viewTypesCount minus one.
 * Views come back last-in first-out, and an empty stack gives null.
 */
package com.lanrera.tafhimul_quran;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class Recycler {

	private Stack<View> views[];

	public Recycler(int viewTypesCount) {

		views = (Stack<View>[]) new Stack[viewTypesCount];
		for (int i = 0; i < viewTypesCount; i++) {

			views[i] = new Stack<View>();
		}

	}

	public void addRecycledView(View view, int type) {
		views[type].push(view);
	}

	public View getRecycledView(int type) {
		View v = null;
		try {
			v = views[type].pop();
		} catch (EmptyStackException e) {
		}
		return v;
	}
}
