/*
 * Holds a searchable list of strings. Its filter keeps the entries that contain the typed text,
 * and each matching row shows every match in bold blue. The first filter run copies the full list
 * into mOriginalValues. publishResults then swaps in the filtered list as mObjects and stores the
 * lower-cased query in mSearchText; getView reads that query to highlight rows, and getItemId
 * reads it to map a filtered row back to its index in the full list. Every row takes its text
 * size, typeface and night colour from the default shared preferences. mLock guards the copies
 * taken of mOriginalValues.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BB_BishoyOvidhanSearchAdapter extends ArrayAdapter<String> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final int mResource;
    /**
     * 0 means the inflated row view is itself the TextView; any other value is the id looked up
     * inside the row.
     */
    private int mFieldId = 0;
    private final Object mLock = new Object();
    /**
     * The rows now shown. It starts as a fixed-size Arrays.asList view of the constructor array
     * and is replaced by each filter result.
     */
    private List<String> mObjects;
    /**
     * Null until the first filter result is published, then either the lower-cased query or "".
     */
    private String mSearchText;
    /**
     * The full, unfiltered list. It stays null until the first filtering pass, and getItemId uses
     * that to tell whether filtering has happened.
     */
    private ArrayList<String> mOriginalValues;
    private BB_BishoyOvidhanSearchAdapter.ArrayFilter mFilter;
    String TAG="BB_bishoyAdapter";

    public BB_BishoyOvidhanSearchAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull String[] objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mObjects=Arrays.asList(objects);
        mFieldId=textViewResourceId;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // Counts only the rows currently shown, so after filtering this is smaller than the full
        // list.
        return mObjects.size();
    }

    @Override
    public String getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(String item) {
        return mObjects.indexOf(item);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new BB_BishoyOvidhanSearchAdapter.ArrayFilter();
        }
        return mFilter;
    }
    /**
     * Shrinks everything from the first "(" to the end to half size, so in "Salat (12)" the span
     * covers "(12)". The text must contain "(", because indexOf would return -1 and setSpan
     * rejects a negative start.
     */
    private SpannableStringBuilder spannableStringBuilder(String index){
        RelativeSizeSpan sizeSpan= new RelativeSizeSpan(0.5f);
        SpannableStringBuilder builder= new SpannableStringBuilder(index);
        builder.setSpan(sizeSpan, index.indexOf("("), index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    /**
     * Marks every match of search in originalText as bold blue, ignoring case. Matches do not overlap: with "aa"
     * in "aaaa" the marks cover 0-2 and 2-4. An empty search would never move start forward and
     * would loop forever.
     */
    public static CharSequence highlight(String search, String originalText) {
        String lowerText = originalText.toLowerCase();
        String lowerSearch = search.toLowerCase();
        int start = lowerText.indexOf(lowerSearch);

        {
            if (start < 0) {
                return originalText;
                // highlighting is also used to show the content so must return the
                // the original
            } else {
                final Spannable highlighted = new SpannableString(originalText);
                while (start >= 0) {
                    // The indices come from the lower-cased copy, so the clamps keep the span
                    // inside originalText. For example, "ab" in "xAbyab" gives spans 1-3 and 4-6.
                    int spanStart = Math.min(start, originalText.length());
                    int spanEnd = Math.min(start + search.length(), originalText.length());

                    // One empty state set paired with one colour means blue applies in every view
                    // state.
                    ColorStateList csl = new ColorStateList(new int[][] { new int[] {} }, new int[] { Color.BLUE });

                    // A null family and a size of -1 keep the view's own font and size; only the
                    // bold style and the colour change.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, csl, null);
                    highlighted.setSpan(highlightSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The next search starts at spanEnd, which is what keeps matches from
                    // overlapping.
                    start = lowerText.indexOf(lowerSearch, spanEnd);
                }
                return highlighted;
            }
        }

    }
    @Override
    public long getItemId(int pos){
        int itemID = pos;
        Log.i(TAG, "getItemId: 1 position: "+pos);
        // Before any filtering, positions already match the full list. After filtering, the row is
        // looked up by value: with the full list ["a","b","c"] and the filter "c", position 0
        // returns 2. With duplicate entries, indexOf returns the first copy's index.
        if(mOriginalValues == null){
            itemID = pos;
            Log.i(TAG, "getItemId: 2 itemID: "+itemID+" text: "+mObjects.get(pos));
        }else{
            itemID = mOriginalValues.indexOf(mObjects.get(pos));
            Log.i(TAG, "getItemId: 3 itemID: "+itemID+" text: "+mObjects.get(pos));
        }
        return itemID;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The preferences and all three typefaces are read again on every getView call, so a
        // settings change shows the next time a row is bound.
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
        int fontSize =sharedPreferences.getInt("fontSize",0);
        int night=sharedPreferences.getInt("Night",0);
        Typeface tfBenSenHandwriting = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
        Typeface tfRoboto = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
        Typeface tfSolaimanLipi=Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");
        View view = convertView;
        if (view == null) {
            // This inflates the fixed bb_bishoy_ovidhan_item layout, not the resource passed to
            // the constructor.
            view =mInflater.inflate(R.layout.bb_bishoy_ovidhan_item, null);
        }
        TextView text;
        try {
            // If the view found is not a TextView, the ClassCastException is rethrown as an
            // IllegalStateException.
            if (mFieldId == 0) {
                text = (TextView)view;
            } else {
                text = view.findViewById(mFieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        String item = getItem(position);
        // mSearchText is stored lower-cased by the filter, so the row is lower-cased before the
        // search as well.
        if (mSearchText != null && !mSearchText.isEmpty()) {
            int startPos = item.toLowerCase().indexOf(mSearchText);
            int endPos = startPos + mSearchText.length();
            if (startPos != -1) {
                text.setText(highlight(mSearchText, item));
            } else {
                text.setText(item);
            }
        } else {
            text.setText(item);
        }
        // 0 is the default when no size is stored, and it maps to 20sp.
        if(fontSize ==0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        else{
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        // A missing or unknown style falls back to Roboto.
        switch (sharedPreferences.getString("fontStyle", "ROBOTO") )
        {
            case "ROBOTO":
                text.setTypeface(tfRoboto);
                break;
            case "SOLAIMANLIPI":
                text.setTypeface(tfSolaimanLipi);
                break;
            case "HANDWRITING":
                text.setTypeface(tfBenSenHandwriting);
                break;
            default:
                text.setTypeface(tfRoboto);
        }

        if(night!=0) {
            text.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
        }
        return view;
    }

    /**
     * Runs on a background thread and hands its list to publishResults on the UI thread, the usual
     * Filter pattern.
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();
            // On the first call, mObjects is still the constructor list, so this snapshot holds
            // every entry.
            if (mOriginalValues==null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList(mObjects);
                }
            }
            if (prefix!=null && prefix.length() != 0)
            {
                // Both the query and each entry are lower-cased, so matching ignores case.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<String> values;
                synchronized (mLock) {
                    values = new ArrayList(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList();

                for (int i = 0; i < count; ++i) {
                    String value = (String)values.get(i);
                    String valueText = value.toLowerCase();
                    // An entry is kept through the else branch when its lower-cased text contains
                    // the query anywhere; for example, "sa" keeps "Namaz Salat".
                    if (!valueText.startsWith(prefixString) && !valueText.contains(prefixString)) {
                        // fall back to matching any single word of the entry
                        String[] words = valueText.split(" ");
                        int wordCount = words.length;
                        int wordIndex = 0;
                        while(wordIndex < wordCount) {
                            String word = words[wordIndex];
                            if (!word.startsWith(prefixString) && !word.contains(prefixString)) {
                                ++wordIndex;
                                continue;
                            }
                            newValues.add(value);
                            break;
                        }
                    } else {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                // A null or empty query restores a copy of the full list.
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList(mOriginalValues);
                }

                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mObjects = (List<String>) results.values;
            // The query is stored lower-cased, matching how getView lower-cases each row before
            // searching it.
            mSearchText = (constraint != null && constraint.length() != 0) ? constraint.toString().toLowerCase() : "";
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no results, the adapter signals invalidation instead of a plain change.
                notifyDataSetInvalidated();
            }
        }
    }

}
