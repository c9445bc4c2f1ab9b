/*
 * Lists strings through an adapter that keeps its own list, mObjects, in place of ArrayAdapter's
 * storage. A custom filter narrows that list and remembers the search text, so getView can show
 * each match in bold blue. The first filter pass copies the full list into mOriginalValues; every
 * later pass filters that copy. publishResults swaps in the new mObjects and sets mSearchText.
 * getView numbers rows from 1, applies the WordGrammarArSize text size (default 20), and hides the
 * soft keyboard when a row is touched.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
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

public class WordGrammarAdapterSingle extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final int mResource;
    private FilterListeners filterListeners;
    //a collection holding all the entities
    private List<String> mObjects;

    //a collection to store the original values from the source array
    private ArrayList<String> mOriginalValues;

    //the filter
    private ArrayFilter mFilter;

    //lock used to avoid sync issues
    private final Object mLock = new Object();

    private String mSearchText;

    private int mFieldId = 0;

    String TAG= "WordGrammarAdapterSingle";


    public WordGrammarAdapterSingle(Context context, int resource, int textViewResourceId,String[] objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // Arrays.asList gives a fixed-size list backed by objects, used until publishResults
        // replaces it.
        mObjects = Arrays.asList(objects);
        mFieldId = textViewResourceId;
    }

    public void setFilterListeners(FilterListeners filterListeners1){
        filterListeners = filterListeners1;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Count, item and position all come from mObjects, so after filtering they describe the
     * filtered list, not the array given to the constructor.
     */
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
        Log.i(TAG, "performFiltering: Called 1");
        // Created once and reused, so mOriginalValues and the filter state persist across
        // searches.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }

        return mFilter;
    }


    /**
     * The search is case-sensitive, and each non-overlapping occurrence gets its own span. For
     * example, "ab" in "abcab" marks 0–2 and 3–5. Because the next search starts at spanEnd, "aa"
     * in "aaa" marks only 0–2.
     */
    public static CharSequence highlight(String search, String originalText) {
        int start = originalText.indexOf(search);
        if (start < 0) {
            // not found, nothing to do
            return originalText;
        } else {
            // highlight each appearance in the original text
            Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                int spanStart = Math.min(start, originalText.length());
                int spanEnd = Math.min(start + search.length(), originalText.length());
                // A single empty state set matches every view state, so the text stays blue
                // whether or not the row is pressed.
                ColorStateList blueColor
                        = new ColorStateList(new int[][]{new int[]{}},
                        new int[]{Color.BLUE});
                // No font family, a bold style, a size of -1 (which keeps the existing size) and
                // no link colour.
                TextAppearanceSpan highlightSpan
                        = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                highlighted.setSpan(highlightSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = originalText.indexOf(search, spanEnd);
            }
            return highlighted;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Read on every bind, so a changed size shows as soon as rows are redrawn.
        int arsize = settings.getInt("WordGrammarArSize", 20);

        final View view;
        if (convertView == null) {
            // Always inflates word_grammar_item_layout, not the resource given to the constructor,
            // and with no parent.
            view = mInflater.inflate(R.layout.word_grammar_item_layout, null);

        } else {
            view = convertView;
        }

        TextView text;
        TextView number;
        try {
            // With mFieldId 0, text and number both refer to the row view itself.
            if (mFieldId == 0) {
                // If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
                number = (TextView) view;
            } else {
                // Otherwise, find the TextView field within the layout

                text = view.findViewById(mFieldId);
                number = view.findViewById(R.id.textview_item2);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // The keyboard-hiding listener is set on every row, recycled or freshly inflated.
        if(view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Both branches return false, so the touch still goes on to the list's normal
                    // click and scroll handling.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //hide keyboard
                        return false;
                    }
                    return false;
                }
            });
        }


        String item = getItem(position);


        if(mSearchText == null || mSearchText.isEmpty()) {
            text.setText(item);
            // The row number is set on every row, with or without a search.
            number.setText(position+1+".");

        }
        else {
            number.setText(position+1+".");

            // ind only decides found or not found; highlight searches the item again itself.
            int ind = item.indexOf(mSearchText);
            int len = mSearchText.length();
            if (ind != -1) {

                CharSequence displayText = highlight(mSearchText, item);

                text.setText(displayText);

            }
            else
            {
                text.setText(item);
            }
        }

        // setTextSize(float) takes scaled pixels, so arsize 20 means 20sp.
        text.setTextSize(arsize);


        return view;
    }


    //here comes the custom filter

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            Log.i(TAG, "performFiltering: Called 2");
            FilterResults results = new FilterResults();

            // Captured once, from the list as it stands at the first pass, so later passes filter
            // the full original set and never the previous result.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mObjects);
                }
            }

            // An empty prefix restores the whole list.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = String.valueOf(prefix);
                ArrayList<String> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {

                    String value = values.get(i);

                    // Since startsWith implies contains, a value is kept when it contains the
                    // prefix anywhere, case-sensitively; for example, prefix "ka" keeps "bakar".
                    if (value.startsWith(prefixString) || value.contains(prefixString) ) {
                        newValues.add(value);
                        continue;
                    } else {
                        final String[] words = value.split(" ");

                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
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
            //noinspection unchecked
            mObjects = (List<String>) results.values;
            // A null constraint becomes "", which getView treats as no search, so no highlighting
            // is applied.
            mSearchText = (constraint == null) ? "" : String.valueOf(constraint);
            // Zero results invalidate the data set. Otherwise observers are told the data changed,
            // and rows rebind with the new highlight.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }


}
