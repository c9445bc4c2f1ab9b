/*
 * Renders a list of strings as HTML rows, narrows the list by a typed query and marks the first
 * match in each row in bold blue. On first use, the inner filter copies the full list into
 * mOriginalValues and then matches against that copy. publishResults replaces mObjects and records
 * the query in mSearchText, which getView reads when it binds each row. getView also applies the
 * saved font size, typeface and night color, and gives every row a tap-to-copy listener.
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
 * Lookups go through mObjects rather than the base adapter's storage, so the filtered list
 * published by ArrayFilter drives everything shown.
 */
public class HighlightVumikaAdapter extends ArrayAdapter<String> {
    /**
     * Visible rows. It begins as a fixed-size view of the constructor array and is swapped whole
     * after each filter.
     */
    private List<String> mObjects;
    /**
     * Lock held only while the filter copies the shared lists.
     */
    private final Object mLock;
    /**
     * Zero means the row view is itself the TextView; otherwise the id names a TextView inside the
     * row.
     */
    private int mFieldId;
    private final Context mContext;
    private final int mResource;
    private final LayoutInflater mInflater;
    /**
     * Lowercased last query; null or empty disables highlighting in getView.
     */
    private String mSearchText;
    /**
     * Snapshot of the complete list, taken on the first filter run and reused so that clearing or
     * widening a query can restore rows.
     */
    private ArrayList<String> mOriginalValues;
    private HighlightVumikaAdapter.ArrayFilter mFilter;

    public HighlightVumikaAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.mFieldId = 0;
        this.mLock = new Object();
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
     * One filter instance per adapter, created on first request.
     */
    public Filter getFilter() {
        if (this.mFilter == null) {
            this.mFilter = new HighlightVumikaAdapter.ArrayFilter();
        }

        return this.mFilter;
    }

    /**
     * New rows come from list_item regardless of the constructor's resource argument, and recycled
     * rows are rebound as they are. All three typefaces are loaded from assets on every call,
     * before the row is chosen.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater;

        Typeface hwriting = Typeface.createFromAsset(parent.getContext().getAssets(), "BenSenHandwriting.ttf");
        Typeface roboFaceNtype = Typeface.createFromAsset(parent.getContext().getAssets(), "Roboto.ttf");
        Typeface solFacetype = Typeface.createFromAsset(parent.getContext().getAssets(), "SolaimanLipi.ttf");
        if (convertView == null) {
            inflater = this.mInflater;
            view = inflater.inflate(R.layout.list_item, null);
        } else {
            view = convertView;
        }

        TextView textView;
        try {
            if (this.mFieldId == 0) {
                textView = (TextView)view;
            } else {
                textView = view.findViewById(this.mFieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // Replaced on each bind, so the captured position always matches the row's current item.
        // The copied text is the raw stored string, including HTML tags and literal backslash-n
        // sequences.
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
            // Literal backslash-n sequences become double HTML line breaks.
            textView.setText(Html.fromHtml(item.replace("\\n", "<br><br>")));
        } else {
            // Highlights only the first case-insensitive match. The offset is taken in the
            // HTML-rendered text it is applied to.
            CharSequence rendered = Html.fromHtml(item.replace("\\n", "<br><br>"));
            int indexOfSearch = rendered.toString().toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            // End offset of the span. Example: rendered "Signs of signs" with query "signs" gives
            // start 0 and end 5, styling the first "Signs".
            int lengthSearch = mSearchText.length() + indexOfSearch;
            if (indexOfSearch != -1) {
                SpannableString spannableString = new SpannableString(rendered);
                // An empty state set matches every state, giving one fixed blue.
                ColorStateList blueColor = new ColorStateList(new int[][] { new int[0] }, new int[] { Color.BLUE });
                // A null family and -1 size leave the row's typeface family and size alone; only
                // bold and blue are applied.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                spannableString.setSpan(highlightSpan, indexOfSearch, lengthSearch, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                textView.setText(Html.fromHtml(item.replace("\\n", "<br><br>")));
            }
        }

        // Preferences are read on every bind, so changes apply the next time a row is drawn.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        int fontsize = settings.getInt("fontSize", 0);
        String fTstyle = settings.getString("fontStyle", "");
        int night = settings.getInt("Night", 0);
        // An unset or zero size becomes 16sp.
        if (fontsize == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)fontsize);
        }

        // Empty or unknown style names fall back to Roboto.
        if (fTstyle.equals("ROBOTO")) {
            textView.setTypeface(roboFaceNtype);
        } else if (fTstyle.equals("SOLAIMANLIPI")) {
            textView.setTypeface(solFacetype);
        } else if (fTstyle.equals("HANDWRITING")) {
            textView.setTypeface(hwriting);
        } else {
            textView.setTypeface(roboFaceNtype);
        }

        // Color is set only in night mode. With Night at 0 the text keeps the layout's color, or
        // whatever color a recycled row already had.
        if (night != 0) {
            textView.setTextColor(this.mContext.getResources().getColor(R.color.nghtTxtColor));
        }

        return view;
    }

    private class ArrayFilter extends Filter {
        private ArrayFilter() {
        }

        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Only the first run copies mObjects, so later queries always start from the full list
            // rather than the previous result.
            if (HighlightVumikaAdapter.this.mOriginalValues == null) {
                synchronized(HighlightVumikaAdapter.this.mLock) {
                    HighlightVumikaAdapter.this.mOriginalValues = new ArrayList(HighlightVumikaAdapter.this.mObjects);
                }
            }

            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();
                // The highlight text is set on the UI thread when the new results are
                // published.
                ArrayList values;
                synchronized(HighlightVumikaAdapter.this.mLock) {
                    values = new ArrayList(HighlightVumikaAdapter.this.mOriginalValues);
                }

                int count = values.size();
                ArrayList newValues = new ArrayList();

                for(int i = 0; i < count; ++i) {
                    String value = (String)values.get(i);
                    String valueText = value.toLowerCase();
                    // Keeps an item whose lowercased text contains the query; otherwise it tests
                    // each space-separated word for starting with the query and adds the item at
                    // most once.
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
                synchronized(HighlightVumikaAdapter.this.mLock) {
                    list = new ArrayList(HighlightVumikaAdapter.this.mOriginalValues);
                }

                results.values = list;
                results.count = list.size();
            }

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; getCount, getItem and getView all read the new list from here
            // on.
            HighlightVumikaAdapter.this.mObjects = (List)results.values;
            HighlightVumikaAdapter.this.mSearchText = (constraint != null && constraint.length() != 0) ? constraint.toString().toLowerCase() : "";
            // Zero results invalidate the data set rather than signalling a change.
            if (results.count > 0) {
                HighlightVumikaAdapter.this.notifyDataSetChanged();
            } else {
                HighlightVumikaAdapter.this.notifyDataSetInvalidated();
            }

        }
    }
}
