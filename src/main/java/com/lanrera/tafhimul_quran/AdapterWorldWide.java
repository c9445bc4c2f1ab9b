/*
 * Backs a searchable list of strings with a filter and highlights the typed text in each row.
 * mObjects holds the rows currently shown, and the count, item and position lookups all read it.
 * ArrayFilter snapshots the full list into mOriginalValues on its first run and builds each
 * filtered copy from that snapshot; publishResults then swaps mObjects and stores the search text.
 * getView highlights each occurrence of that text through highlight, and getItemId maps a shown
 * row back to its index in the full list.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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
import java.util.List;
import java.util.Locale;

public class AdapterWorldWide extends ArrayAdapter<String> {
    private final Context mContext;
    private List<String> mObjects;
    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * 0 means the inflated row itself is the TextView; any other value is looked up as an id
     * inside the row.
     */
    private int mFieldId = 0;

    /**
     * Null until the first filtering; after that it keeps the unfiltered list that every later
     * filter starts from.
     */
    private ArrayList<String> mOriginalValues;
    /**
     * Guards copies of mOriginalValues, since performFiltering runs on the filter's worker thread
     * while rows are bound on the UI thread.
     */
    private final Object mLock = new Object();

    private FilterListeners filterListeners;

    String  TAG = "adapterWorldWide";

    public void setFilterListeners(FilterListeners filterListeners) {
        this.filterListeners = filterListeners;
    }

    private AdapterWorldWide.ArrayFilter mFilter;
    /**
     * Lowercased text of the last constraint, or empty once the constraint is cleared; null before
     * any filtering.
     */
    private String mSearchText;

    public AdapterWorldWide(Context context, int resource, int textViewResourceId, String[] objects ) {
        super(context, resource, textViewResourceId, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // Arrays.asList gives a fixed-size list backed by the array; filtering replaces it with a
        // new list rather than changing it.
        mObjects = Arrays.asList(objects);
        mFieldId = textViewResourceId;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Together with getItem and getPosition, this makes the list view see the filtered rows in
     * mObjects.
     */
    public int getCount() {
        return this.mObjects.size();
    }

    public String getItem(int position) {
        return this.mObjects.get(position);
    }

    public int getPosition(String item) {
        return mObjects.indexOf(item);
    }

    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Before any filtering the id equals the position. After it, the id is the first index of the
     * same text in the full list, so equal strings share an id. For example, [a, b, c] filtered to
     * [c] gives position 0 the id 2.
     */
    @Override
    public long getItemId(int position) {
        int itemId = position;
        Log.i(TAG, "getItemId: 1 position: "+position);
        if(mOriginalValues == null) {
            Log.i(TAG, "getItemId: 2 itemID: "+position+" text: "+mObjects.get(position));
        }
        else {
            itemId = mOriginalValues.indexOf(mObjects.get(position));
            Log.i(TAG, "getItemId: 3 itemID: "+itemId+" text: "+mObjects.get(position));
        }
        return itemId;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns originalText unchanged when search does not occur in it. Otherwise every
     * case-insensitive occurrence is made bold in the given color. Example: "al" in "Al-Fatiha al"
     * is found at 0 and marked 0 to 2, the search resumes at 2, finds 10 and marks 10 to 12, then
     * stops.
     */
    public static CharSequence highlight(String search, String originalText) {
        // ignore case while searching
        String lowerText = originalText.toLowerCase();
        String lowerSearch = search.toLowerCase();

        int start = lowerText.indexOf(lowerSearch);
        if (start < 0) {
            // not found, nothing to do
            return originalText;
        } else {
            // highlight each appearance in the original text
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                // Indices come from the lowercased copy; the clamps keep each span inside
                // originalText if the two lengths differ.
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + search.length(), originalText.length());

                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{0xFF0000FF});

                highlighted.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The search resumes at the end of the last match, so overlapping occurrences are
                // not marked twice.
                start = lowerText.indexOf(lowerSearch, spanEnd);
            }
            return highlighted;
        }
    }


    /**
     * Each new row is inflated from list_item_world_wide_layout, and mFieldId then picks the
     * TextView inside it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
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
        } catch (ClassCastException e) {
            // A row that is not a TextView is reported as an IllegalStateException, with the cast
            // error kept as its cause.
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // The listener is attached to every row, whether freshly inflated or reused. Touching
        // a row hides the soft keyboard, and returning false lets the touch carry on to the list.
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager mgrr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgrr.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    return false;
                }
            });
        }

        String txtWord = getItem(position);
        // When a search text is set, rows that contain it get highlighted text. Other rows, and
        // the state with no search, show the plain string.
        if(mSearchText != null && !mSearchText.isEmpty()) {
            int startPos = txtWord.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            int endPos = startPos + mSearchText.length();
            if (startPos != -1) {
                text.setText(highlight(mSearchText, txtWord));
            } else {
                text.setText(txtWord);
            }
        }
        else {
            text.setText(txtWord);
        }


        return view;
    }

    private class ArrayFilter extends Filter {
        /**
         * Keeps items whose lowercased text contains the lowercased constraint anywhere, which
         * also covers a word that starts with it. Example: "fa" over [Al-Fatiha, Baqara] keeps
         * only Al-Fatiha.
         */
        protected FilterResults performFiltering(CharSequence mPrefix) {
            FilterResults mFilterResults = new FilterResults();
            // The snapshot is taken only once, from the list shown at that moment, which on the
            // first run is the full list.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<String>(mObjects);
                }
            }

            // A null or empty constraint returns a copy of the whole unfiltered list.
            if (mPrefix == null || mPrefix.length() == 0) {
                ArrayList<String> wordlist;
                synchronized (mLock) {
                    wordlist = new ArrayList<String>(mOriginalValues);
                }
                mFilterResults.values = wordlist;
                mFilterResults.count = wordlist.size();
            } else {
                String mPrefixString = String.valueOf(mPrefix);
                ArrayList<String> wordlist;
                synchronized (mLock) {
                    wordlist = new ArrayList<String>(mOriginalValues);
                }
                final int misCount = wordlist.size();
                final ArrayList<String> misNewValues = new ArrayList<String>();
                for (int i = 0; i < misCount; i++) {
                    String misitem = wordlist.get(i);
                    String wordText = misitem.toLowerCase();
                    if (wordText.toLowerCase().startsWith(mPrefixString.toLowerCase())||wordText.toLowerCase().contains(mPrefixString.toLowerCase())) {
                        misNewValues.add(misitem);
                    } else {
                        final String[] wordTexts = wordText.split(" ");
                        final int wordCount = wordTexts.length;
                        for (int k = 0; k < wordCount; k++) {
                            if (wordTexts[k].toLowerCase().startsWith(mPrefixString.toLowerCase())) {
                                misNewValues.add(misitem);
                                break;
                            }
                        }
                    }
                }
                mFilterResults.values = misNewValues;
                mFilterResults.count = misNewValues.size();
            }

            return mFilterResults;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here on the list view reads this filtered copy through getCount and getItem.
            mObjects = (List<String>) results.values;
            mSearchText = (constraint == null || constraint.length() == 0) ? "" : String.valueOf(constraint).toLowerCase();
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
