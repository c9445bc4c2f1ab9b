/*
 * Binds a list of hadis strings to list rows, colouring parts of each row, marking search hits in
 * bold blue and filtering the rows by a typed query. The constructor wraps the given array as
 * mObjects, and getCount, getItem and getPosition read only that list, so whatever the filter
 * publishes is what the view shows. ArrayFilter copies the full list into mOriginalValues on its
 * first run and builds a matched subset on the filter's worker thread. It then swaps in that
 * subset as mObjects and records the query as mSearchText, which getView later passes to
 * highlight. Each row also gets a copy button and a menu that saves the item or opens its details,
 * and its font, size and night colour come from default shared preferences.
 */
package com.lanrera.tafhimul_quran;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HadisHighlightAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * Id of the TextView inside each row; 0 means the row root itself is the TextView.
     */
    private int mFieldId = 0;
    /**
     * Last filter query, lower-cased; null until the first filter result is published, and an
     * empty string when that constraint was null.
     */
    private String mSearchText;
    /**
     * Full unfiltered list, created lazily by the first filter run and never rebuilt afterwards,
     * so each query is matched against every item rather than against the previous result.
     */
    private ArrayList<String> mOriginalValues;
    private HadisHighlightAdapter.ArrayFilter mFilter;
    /**
     * Items currently shown; starts as a fixed-size view of the constructor's array and is
     * replaced by the filter's result list on each publish.
     */
    private List<String> mObjects;
    /**
     * Guards the copies taken of mOriginalValues, since performFiltering runs on a background
     * thread.
     */
    private final Object mLock = new Object();
    private FilterListeners filterListeners;
    public HadisHighlightAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // Arrays.asList gives a fixed-size list backed by the array, so the array itself serves as
        // the data until the first filter result replaces mObjects.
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
        // Counts the current list, so after a filter only the matching items are counted.
        return mObjects.size();
    }

    @Override
    public String getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public int getPosition(String item) {
        // Searches the current, possibly filtered list, so an item hidden by the filter gives -1.
        return mObjects.indexOf(item);
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused, so the mOriginalValues copy it fills is kept
        // across queries.
        if (mFilter == null) {
            mFilter = new HadisHighlightAdapter.ArrayFilter();
        }
        return mFilter;
    }

    // Shrinks the text from the first "(" to the end to half size
    private SpannableStringBuilder spannableStringBuilder(String s) {
        RelativeSizeSpan span = new RelativeSizeSpan(0.5f);
        SpannableStringBuilder result = new SpannableStringBuilder(s);
        result.setSpan(span, s.indexOf("("), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }

    /**
     * Case-sensitive: every occurrence of searchText gets a bold blue span, and the scan resumes
     * at spanEnd so hits never overlap; for example "ab" in "ababab" yields spans 0-2, 2-4 and
     * 4-6. Text without a hit is returned as the same unstyled String.
     */
    public static CharSequence highlightPlain(String searchText, final String originalText) {
        int start = originalText.indexOf(searchText);
        if (start < 0) {
            return originalText;
        } else {
            final Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                final int spanStart = Math.min(start, originalText.length());
                final int spanEnd = Math.min(start + searchText.length(), originalText.length());

                final ColorStateList grayColor =
                        new ColorStateList(new int[][]{new int[0]}, new int[]{Color.BLUE});
                highlighted.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, grayColor, null),
                        spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = originalText.indexOf(searchText, spanEnd);
            }

            return highlighted;
        }
    }

    /**
     * Case-insensitive variant used by getView: it colours the part before the first "------" and
     * the part from "****" to the end with colorPrimary, sets the part from the first "@" to the
     * end to white_exact, and bolds each hit in blue. Matching runs on Locale.US lower-cased
     * copies, while the spans are placed on the original text.
     */
    public static CharSequence highlight(Context context, String searchText, final String originalText) {
        int indexHadiss = originalText.indexOf("****");
        int originalTextLength = originalText.length();
        String lowerText = originalText.toLowerCase(Locale.US);
        String lowerSearch = searchText.toLowerCase(Locale.US);

        int start = lowerText.indexOf(lowerSearch);
        // No hit anywhere: only the three section colours are applied.
        if (start < 0) {
            final Spannable highlighted2 = new SpannableString(originalText);
            highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0, originalText.indexOf("------"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),

                    indexHadiss, originalText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white_exact)), originalText.indexOf("@"), originalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            return highlighted2;
        } else {
            final Spannable highlighted = new SpannableString(originalText);
            while (start >= 0) {
                final int spanStart = Math.min(start, originalText.length());
                final int spanEnd = Math.min(start + searchText.length(), originalText.length());

                final ColorStateList grayColor =
                        new ColorStateList(new int[][]{new int[0]}, new int[]{Color.BLUE});
                final TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, grayColor, null);
                // The section colour spans are set inside the loop, so they are attached again for
                // each hit found.
                highlighted.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0, originalText.indexOf("------"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                highlighted.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), indexHadiss, originalTextLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                highlighted.setSpan(highlightSpan,
                        spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlighted.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white_exact)), originalText.indexOf("@"), originalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Continues after the current hit in the lower-cased text; for "Ab ab" and search
                // "ab", hits are found at 0 and 3.
                start = lowerText.indexOf(lowerSearch, spanEnd);
            }
            return highlighted;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The typefaces for every choice are loaded from assets on each call; only the one picked
        // by the "arabicFonts" preference is applied below.
        Typeface tf = Typeface.createFromAsset(parent.getContext().getAssets(), "XBZarIndoPak.ttf");
        Typeface poornima = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");

        Typeface dubai_handj = Typeface.createFromAsset(parent.getContext().getAssets(), "Dubai.ttf");

        Typeface kolkata_handj = Typeface.createFromAsset(parent.getContext().getAssets(), "kolkata.ttf");

        Typeface Roboto = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");

        Typeface PDMS_Saleem = Typeface.createFromAsset(parent.getContext().getAssets(), "PDMS_Saleem.ttf");

        Typeface Qalam = Typeface.createFromAsset(parent.getContext().getAssets(), "qalam.ttf");

        Typeface diwani = Typeface.createFromAsset(parent.getContext().getAssets(), "diwanltr.ttf");

        View view;
        TextView text;

        // Recycled rows are reused as they are; new rows inflate hadis_search_item rather than the
        // resource passed to the constructor.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.hadis_search_item, null);
        } else {
            view = convertView;
        }

        try {
            // With no field id the whole row must be a TextView; any other view type fails the
            // cast and becomes an IllegalStateException.
            if (mFieldId == 0) {
                text = (TextView) view;
            } else {
                text = view.findViewById(mFieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // Final so the click listeners set below act on this position's item; they are set again
        // on every bind, so a recycled row never keeps an earlier item's listeners.
        final String fullText = getItem(position);


        // If the row layout lacks img_copy, the resulting exception is caught and logged and the
        // row still renders without a copy action.
        try {
            ImageView img_copy_txt = view.findViewById(R.id.img_copy);
            img_copy_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Common.copyText(mContext, fullText);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ImageView img_menu = view.findViewById(R.id.img_menu);
            img_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 saves and index 1 shows details; the item checks in the click
                    // handler depend on this order.
                    final CharSequence[] items = {"Save This Hadis To Files", "Show Details"};
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    alertDialog.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            if (item == 0) {

                                // CLEAR_TOP brings an existing FileSavedList back to the top and
                                // closes the activities above it; the full item text travels in
                                // the extra.
                                Intent in = new Intent(mContext, FileSavedList.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                in.putExtra("ayatOrExplToSaveToDars", fullText);
                                mContext.startActivity(in);

                            } else if (item == 1) {

                                if (fullText != null) {
                                    if(fullText.contains("@")){
                                        // The item is split on "@"; with, say, "text@12@vol1" the
                                        // parts are "text", "12" and "vol1", giving HadisNumber
                                        // "12" and volumeDbName "vol1". Items with fewer than
                                        // three parts open nothing.
                                        String[] hadss = fullText.split("@");
                                        if(hadss.length>2) {
                                            String hadisNumber = hadss[1];
                                            Intent intent=new Intent(mContext, HadisReading.class);
                                            intent.putExtra("HadisNumber", hadisNumber);
                                            intent.putExtra("volumeDbName", hadss[2]);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }

                    });
                    alertDialog.create().show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CharSequence fullText1 = new SpannableString(fullText);

        int indexHadiss = 0;
        // Plain text is set first so a recycled row drops the spans of its previous item; the
        // styled branches below replace it.
        text.setText(fullText);
        if (fullText != null) {

            indexHadiss = fullText.indexOf("****");
            int originalTextLength = fullText.length();
            // Styled text is set only for items containing "****"; others keep the plain text set
            // above. The coloring below assumes "------", "****" and "@" all occur in the item.
            if (indexHadiss != -1) {

                if (mSearchText != null && !mSearchText.isEmpty()) {
                    // This check ignores case, and so does highlight(), so every occurrence
                    // gets the bold blue span whatever its case.
                    int start = fullText.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                    int end = mSearchText.length();

                    if (start != -1) {
                        text.setText(highlight(mContext, mSearchText, fullText));


                    } else {
                        // A query that misses this item still gets the section colours, matching
                        // highlight's no-hit branch.
                        final Spannable highlighted2 = new SpannableString(fullText);
                        highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)), 0, fullText.indexOf("------"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)),

                                fullText.indexOf("****"), fullText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white_exact)), fullText.indexOf("@"), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(highlighted2);
                    }
                } else {

                    // No query yet, or an empty one: section colours only.
                    final Spannable highlighted2 = new SpannableString(fullText);
                    highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)), 0, fullText.indexOf("------"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary)),

                            fullText.indexOf("****"), fullText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlighted2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white_exact)), fullText.indexOf("@"), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    text.setText(highlighted2);
                }
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A stored size of 0, which is also the default, counts as unset and falls back to 19sp.
        int text_Size = prefs.getInt("SrchArbfontSize", 0);
        int night = prefs.getInt("Night", 0);
        String fontSetByuser = prefs.getString("arabicFonts", "");
        if (text_Size == 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_Size);
        }


        // An empty or unknown "arabicFonts" value falls to the default case and uses qalam, the
        // same result as choosing "qalam".
        switch (fontSetByuser) {

            case "PDMS_Saleem":
                text.setTypeface(PDMS_Saleem);
                break;
            case "qalam":
                text.setTypeface(Qalam);
                break;
            case "Roboto":
                text.setTypeface(Roboto);
                break;
            case "Dubai":
                text.setTypeface(dubai_handj);
                break;
            case "kolkata":
                text.setTypeface(kolkata_handj);
                break;
            case "XBZarIndoPak":
                text.setTypeface(tf);
                break;

            case "diwani":
                text.setTypeface(diwani);
                break;

            default:
                text.setTypeface(Qalam);
                break;
        }

        // Night mode sets the base text colour; the ForegroundColorSpans set above still override
        // it within their ranges.
        if (night != 0) {
            text.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
        }
        return view;
    }

    /**
     * Matches on a background thread against mOriginalValues and hands the subset to
     * publishResults.
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Copy taken once, on the first filter run, from whatever mObjects holds at that
            // moment.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mObjects);
                }
            }

            // An empty or null query restores every item.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // The query and each item are lower-cased with the default locale, so matching
                // ignores case.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<String> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<>();

                // An item is kept when its lower-cased text contains the query anywhere; for
                // example the query "ab" keeps both "Cab" and "About". Kept items keep their
                // original case and order.
                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString) || valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Then match against the start of each space-separated word
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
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
            mSearchText = constraint == null ? "" : constraint.toString().toLowerCase();
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
