/*
 * Shows a list of strings as HTML-rendered rows and filters them by a typed query, bolding and
 * coloring the first match in each visible row. On its first run, ArrayFilter snapshots the full
 * list into mOriginalValues. It builds the matching subset in performFiltering, and publishResults
 * swaps that subset into mObjects and stores the query as mSearchText. getView reads both fields
 * to render each row, then calls customizeTextView to apply the saved size, typeface and color.
 * Tapping a row copies its string to the clipboard.
 */
package com.lanrera.tafhimul_quran;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Count, item and position lookups are overridden to read mObjects, the list the filter replaces,
 * instead of the base adapter's own storage.
 */
public class HighlightSahittoAdapter extends ArrayAdapter<String> {
    /**
     * Rows currently shown. It starts as a fixed-size list view over the constructor array and is
     * replaced whole by publishResults, never edited in place.
     */
    private List<String> mObjects;
    /**
     * Guards the copies that performFiltering makes of mObjects and mOriginalValues.
     */
    private final Object mLock = new Object();
    /**
     * Zero means the inflated row itself is the TextView. Any other value is looked up by id
     * inside the row.
     */
    private int mFieldId = 0;
    private final Context mContext;
    private final int mResource;
    private final LayoutInflater mInflater;
    /**
     * Lowercased query from the last published filter. It is null before any filter and empty for
     * a blank query, and both of those turn highlighting off.
     */
    private String mSearchText;
    /**
     * Full unfiltered list, copied from mObjects the first time a filter runs and kept afterwards,
     * so widening a query can bring hidden rows back.
     */
    private ArrayList<String> mOriginalValues;
    private ArrayFilter mFilter;

    public HighlightSahittoAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.mObjects = Arrays.asList(objects);
        this.mFieldId = textViewResourceId;
    }

    public Context getContext() {
        return this.mContext;
    }

    public int getCount() {
        return this.mObjects.size();
    }

    public String getItem(int position) {
        return this.mObjects.get(position);
    }

    public int getPosition(String item) {
        return this.mObjects.indexOf(item);
    }

    /**
     * Created lazily and reused, so every query works from the same mOriginalValues snapshot.
     */
    public Filter getFilter() {
        if (this.mFilter == null) {
            this.mFilter = new HighlightSahittoAdapter.ArrayFilter();
        }

        return this.mFilter;
    }

    /**
     * New rows are always inflated from sahitto_list_item, whatever resource the constructor
     * received; recycled rows are reused as they are.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.sahitto_list_item, (ViewGroup) null);
        }

        TextView textView;

        try {
            if (this.mFieldId == 0) {
                textView = (TextView) convertView;
            } else {
                textView = convertView.findViewById(this.mFieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // The listener captures this call's position and is replaced each time the row is rebound,
        // so it copies the item the row currently shows. It copies the raw string from getItem,
        // including HTML tags and literal backslash-n sequences, not the rendered text.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textToCopy = getItem(position);
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", textToCopy);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mContext, "Copied OK", Toast.LENGTH_LONG).show();
            }
        });

        String item = this.getItem(position);
        if (mSearchText == null || mSearchText.isEmpty()) {
            // Each two-character backslash-n sequence in the stored text becomes two HTML line
            // breaks before rendering.
            textView.setText(Html.fromHtml(item.replace("\\n", "<br><br>")));
            this.customizeTextView(textView, parent);
        } else {
            // Only the first occurrence is highlighted, and the index comes from the rendered
            // text, so the span lines up with what Html.fromHtml produced.
            CharSequence rendered = Html.fromHtml(item.replace("\\n", "<br><br>"));
            int indexOfSearch = rendered.toString().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            // This is the end index of the span, not a length. Example: rendered "Light of light"
            // with query "light" gives index 0 and end 5, so only the leading "Light" is styled.
            int lengthSearch = mSearchText.length() + indexOfSearch;
            if (indexOfSearch != -1) {
                SpannableString spannableString = new SpannableString(rendered);
                // A single empty state set matches every view state, so the highlight stays blue
                // whether the row is pressed, selected or idle.
                ColorStateList blueColor = new ColorStateList(new int[][] { new int[0] }, new int[] { Color.BLUE });
                // A null family and a size of -1 keep the row's own font family and size; only
                // bold weight and the blue color are added.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                spannableString.setSpan(highlightSpan, indexOfSearch, lengthSearch, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                this.customizeTextView(textView, parent);
            } else {
                textView.setText(Html.fromHtml(item.replace("\\n", "<br><br>")));
                this.customizeTextView(textView, parent);
            }
        }

        return convertView;
    }

    /**
     * Runs after every setText, so preference changes show on the next bind. The three font files
     * are loaded from assets again on each call.
     */
    private void customizeTextView(TextView textView, ViewGroup parent) {
        Typeface hwriting = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
        Typeface roboFaceNtype = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
        Typeface solFacetype = Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        int fontSize = settings.getInt("fontSize", 0);
        String fontStyle = settings.getString("fontStyle", "");
        int fontColor = settings.getInt("sahittoFontColor", 0);
        int nightMode = settings.getInt("NightSahitto", 0);

        // Set font size
        if (fontSize == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        // Set font style
        if (fontStyle.equals("ROBOTO")) {
            textView.setTypeface(roboFaceNtype);
        } else if (fontStyle.equals("SOLAIMANLIPI")) {
            textView.setTypeface(solFacetype);
        } else if (fontStyle.equals("HANDWRITING")) {
            textView.setTypeface(hwriting);
        } else {
            textView.setTypeface(roboFaceNtype); // Default
        }

        // Set font color and night mode
        if (fontColor != 0) {
            if (nightMode != 0) {
                textView.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            } else {
                textView.setTextColor(fontColor);
            }
        } else {
            if (nightMode != 0) {
                textView.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark2));
            }
        }
    }

    private class ArrayFilter extends Filter {
        private ArrayFilter() {
        }

        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Only the first run copies mObjects. Later runs start from this snapshot, never from
            // the already narrowed list.
            if (HighlightSahittoAdapter.this.mOriginalValues == null) {
                synchronized(HighlightSahittoAdapter.this.mLock) {
                    HighlightSahittoAdapter.this.mOriginalValues = new ArrayList(HighlightSahittoAdapter.this.mObjects);
                }
            }

            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList values;
                synchronized(HighlightSahittoAdapter.this.mLock) {
                    values = new ArrayList(HighlightSahittoAdapter.this.mOriginalValues);
                }

                int count = values.size();
                ArrayList newValues = new ArrayList();

                for(int i = 0; i < count; ++i) {
                    String value = (String)values.get(i);
                    String valueText = value.toLowerCase();
                    // An item is kept when its lowercased text contains the query anywhere.
                    // Otherwise each space-separated word is checked for starting with the query,
                    // and the first hit adds the item once.
                    if (!valueText.startsWith(prefixString) && !valueText.contains(prefixString)) {
                        String[] words = valueText.split(" ");
                        int wordCount = words.length;

                        for(int k = 0; k < wordCount; ++k) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    } else {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                ArrayList list;
                synchronized(HighlightSahittoAdapter.this.mLock) {
                    list = new ArrayList(HighlightSahittoAdapter.this.mOriginalValues);
                }

                results.values = list;
                results.count = list.size();
            }

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. Replacing mObjects here is what getCount, getItem and getView
            // read from then on.
            HighlightSahittoAdapter.this.mObjects = (List)results.values;
            HighlightSahittoAdapter.this.mSearchText = (constraint != null && constraint.length() != 0) ? constraint.toString().toLowerCase() : "";
            // When nothing matches, the data set is invalidated instead of only being marked as
            // changed.
            if (results.count > 0) {
                HighlightSahittoAdapter.this.notifyDataSetChanged();
            } else {
                HighlightSahittoAdapter.this.notifyDataSetInvalidated();
            }

        }
    }
}
