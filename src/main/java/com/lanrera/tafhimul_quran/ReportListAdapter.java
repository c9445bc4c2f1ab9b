/*
 * Backs a filterable list of strings. getView draws each row's text, bolds and colors every
 * case-insensitive match of the current search text through highlight, and paints rows that name
 * the current month and year blue. ArrayFilter takes a one-time snapshot of the full list into
 * mOriginalValues and builds each filtered list on the filter thread. publishResults then swaps
 * that list into mObjects and stores the search text that getView reads. getCount, getItem and
 * getPosition read mObjects, so the view shows only filtered items, while getItemId maps each
 * visible row back to its index in the full list.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportListAdapter extends ArrayAdapter<String> {

    /**
     * Items currently shown. This starts as a fixed-size view of the constructor array and is
     * replaced as a whole by each filter result.
     */
    private List<String> mObjects;
    /**
     * Guards the copies to and from mOriginalValues made in performFiltering, which runs off the
     * main thread.
     */
    private final Object mLock = new Object();
    private final int mResource;
    /**
     * Zero means the inflated row itself is the TextView; otherwise this is the id of a TextView
     * inside the row.
     */
    private int mFieldId = 0;
    private final Context mContext;
    String TAG = "adapterWorldWide";
    private FilterListeners filterListeners;

    private ArrayList<String> mOriginalValues;  // Used as a backup for the list items when a filter is applied.

    // Private members to keep track of the current search string and the filter.
    private String mSearchText;
    /**
     * Created lazily by getFilter and then reused, so repeated calls share one instance.
     */
    private ReportListAdapter.ArrayFilter mFilter;
    private final LayoutInflater mInflater;

    public ReportListAdapter(Context context, int resource, int textViewResourceId, String[] objects) {

        super(context, resource, textViewResourceId, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mObjects = Arrays.asList(objects);
        mFieldId = textViewResourceId;


    }

    public void setFilterListeners(FilterListeners filterListeners) {

        this.filterListeners = filterListeners;

    }
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public String getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public int getPosition(String item) {
        return mObjects.indexOf(item);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ReportListAdapter.ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public long getItemId(int position) {

        // Before any filter runs, the position is already the full-list index. Once a filter is
        // applied, the shown string is looked up in the full list, so a duplicated string yields
        // its first occurrence and an absent one yields -1.
        int itemID = position;
        Log.i(TAG, "getItemId: 1 position: "+position);
        if (mOriginalValues == null){
            itemID = position;
            Log.i(TAG, "getItemId: 2 itemID: "+itemID+" text: "+mObjects.get(position));
        }
        else {

            itemID = mOriginalValues.indexOf(mObjects.get(position));

            Log.i(TAG, "getItemId: 3 itemID: "+itemID+" text: "+mObjects.get(position));
        }
        return itemID;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }


    /**
     * Matching runs on lowercased copies while the spans go on the original text. Each search
     * resumes at the previous match's end, so matches never overlap: searching "ab" in "xAbyab"
     * marks ranges 1–3 and 4–6. With no match, the unchanged string is returned.
     */
    public static CharSequence highlight(String search, String originalText) {

        // ignore case

        String normalizedText = originalText.toLowerCase();

        int start = normalizedText.indexOf(search.toLowerCase());
        if (start < 0) {
            // not found, nothing to do
            return originalText;
        } else {
            // highlight each appearance in the original text
            // while searching in normalized text
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                // Clamped to the original length because lowercasing can change a string's length,
                // so an index found in the lowercased copy may run past the original.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + search.length(), originalText.length());

                ColorStateList Colored = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                        (-0xffff01)
                });

                // Each match gets its own span object, since one span instance can mark only one
                // range.
                highlighted.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, Colored, null), spanStart,
                        spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = normalizedText.indexOf(search.toLowerCase(), spanEnd);
            }

            return highlighted;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // New rows always inflate this fixed layout rather than mResource, so mFieldId must
            // name a TextView inside it. Recycled rows are reused as they are, and their text and
            // color are fully set again below.
            view = mInflater.inflate(R.layout.list_item_world_wide_layout, null);
        } else {
            view = convertView;

        }
        TextView text;
        try {
            if (mFieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                text = view.findViewById(mFieldId);
            }
        }catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // Every row gets this listener. It hides the soft keyboard on touch down and
        // returns false so the touch still reaches normal list handling.
        if (view != null){

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    return false;
                }
            });
        }


        // Get current date

        String dateOfTheDay = (String) DateFormat.format("EEEE,-dd-MMMM-yyyy", new Date());
        Log.i(TAG, "getView: Date is "+dateOfTheDay);

        String monthName = "";// "April"
        String yearName = ""; // "2018"

        String[] myDateStr = dateOfTheDay.split("-");

        if (myDateStr.length > 2){
            monthName = myDateStr[2];
            yearName = myDateStr[3];
        }

        String item = getItem(position);
        if (item != null){


            boolean timeNameMatches = false;


            // Both checks are plain substring tests, so a row turns blue when its text contains
            // the month name and the year anywhere.
            if (item.toLowerCase().contains(monthName.toLowerCase()) && item.toLowerCase().contains(yearName.toLowerCase())){
                timeNameMatches = true;
            }

            if (mSearchText != null && !mSearchText.isEmpty()) {

                // This only tells whether the search text occurs; highlight repeats the search to
                // mark every occurrence.
                int startPos = item.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();

                if (startPos != -1) {

                    text.setText(highlight(mSearchText, item)); // Highlighted text color.
                    // The color is set on every path because a recycled row keeps the color of its
                    // previous item.
                    if (timeNameMatches) text.setTextColor(Color.BLUE);
                    else text.setTextColor(Color.BLACK); // reset the color back.
                } else {
                    text.setText(item);
                    if (timeNameMatches) text.setTextColor(Color.BLUE);
                    else text.setTextColor(Color.BLACK); // reset the color back.


                }
            } else {
                text.setText(item);
                if (timeNameMatches) text.setTextColor(Color.BLUE);
                else text.setTextColor(Color.BLACK); // reset the color back.
            }
        }


        return view;
    }



    /**
     * <p>An array filter constrains the content of the array adapter.
     * An item is kept if it starts with or contains the supplied text,
     * or if one of its words starts with it.</p>
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // performFiltering runs on a worker thread, so it reads only copies of mOriginalValues
            // taken under mLock.
            FilterResults results = new FilterResults();

            // The snapshot is taken from mObjects on the first filter only. Every later filter
            // starts from this full list, never from a previous result.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<String>(mObjects);
                }
            }

            // An empty constraint restores the full list, and publishResults clears mSearchText, so
            // getView stops highlighting.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList<String>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = String.valueOf(prefix);

                ArrayList<String> values;
                synchronized (mLock) {
                    values = new ArrayList<String>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<String>();

                // Values are tested in list order and each is added at most once, so the result
                // keeps the full list's order. Both sides are lowercased with the default locale.
                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    String valueText = value.toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.toLowerCase().startsWith(prefixString.toLowerCase()) || valueText.toLowerCase().contains(prefixString.toLowerCase())) {
                        newValues.add(value);
                    } else {
                        // The word check splits on single spaces, and a value passes if any word
                        // begins with the constraint.
                        final String[] words = valueText.split(" ");

                        for (String word : words){

                            if (word.toLowerCase().startsWith(prefixString.toLowerCase())) {
                                newValues.add(value);
                                break;
                            }

                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filter result; getCount and getItem read from it
            // from now on.
            mObjects = (List<String>) results.values;
            mSearchText = (constraint != null && constraint.length() != 0) ? constraint.toString().toLowerCase() : "";
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }




}
