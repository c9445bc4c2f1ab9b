/*
 * Splits a book's list of text lines into pages and serves each page to a ViewPager as an inflated
 * view whose HTML text is rendered with the user's chosen size, font and colours. The constructor
 * reads the lines-per-page preference and chops the copied list once, so the page count is fixed
 * for the adapter's life. For each page, instantiateItem joins the page's lines, renders them,
 * passes the plain text to an optional listener and makes a tap open a copy dialog. Links in the
 * text become clickable spans that route by URL pattern to other screens or to a web search.
 * setPrimaryItem stores the page being shown for this book in shared preferences.
 */
package com.lanrera.tafhimul_quran;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanrera.tafhimul_quran.Internal_Browser.Webview;

import java.util.ArrayList;
import java.util.List;

public class Sahitto_ViewPagerAdapter extends PagerAdapter {



    Context mContext;
    String bookName;

    /**
     * Receives the plain text of each page as it is instantiated. Until transferText sets it, it
     * is null and the text is only logged.
     */
    private TextListener textListener;


    /**
     * Pages in order, each a sublist of at most linesPerPage lines; its size is the page count the
     * pager sees.
     */
    List<List<String>> parts;
    /**
     * Plain text of the most recently instantiated page, not necessarily the visible one, since
     * the pager builds neighbouring pages ahead of time.
     */
    public String s;

    /**
     * Overwritten on each instantiateItem call, so it refers to the last page built.
     */
    public TextView tvContents;
    String[] textContents;


    String TAG="s_pager";


    int totalPages;
    /**
     * Private copy of the caller's lines, so later changes to the caller's list do not alter the
     * page split.
     */
    private List<String> mObjects;

    /**
     * Default shared preferences; the editor is what setPrimaryItem uses to remember the last page
     * shown.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;


    public Sahitto_ViewPagerAdapter(Context context, String bookName, int totalPages, List<String> mObjects) {
        this.mContext = context;
        this.bookName = bookName;
        this.totalPages = totalPages;
        //create private inputList add it to collections:
        this.mObjects = new ArrayList<String>(mObjects.size());
        this.mObjects.addAll(mObjects);
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();


        // The preference holds a label such as "25 Lines", which the switch below maps to a count.
        String textSz = settings.getString("LinesPerPage", "15 Lines");


        int linesPerPage;

        // A null value, or any label not listed in the switch, falls back to 15 lines per page.
        if (textSz != null) {
            switch (textSz) {
                case "10 Lines":
                    linesPerPage = 10;
                    break;
                case "18 Lines":
                    linesPerPage = 18;
                    break;
                case "20 Lines":
                    linesPerPage = 20;
                    break;
                case "22 Lines":
                    linesPerPage = 22;
                    break;
                case "25 Lines":
                    linesPerPage = 25;
                    break;
                case "30 Lines":
                    linesPerPage = 30;
                    break;
                case "35 Lines":
                    linesPerPage = 35;
                    break;
                case "40 Lines":
                    linesPerPage = 40;
                    break;
                case "45 Lines":
                    linesPerPage = 45;
                    break;
                case "50 Lines":
                    linesPerPage = 50;
                    break;
                case "60 Lines":
                    linesPerPage = 60;
                    break;
                case "70 Lines":
                    linesPerPage = 70;
                    break;
                case "80 Lines":
                    linesPerPage = 80;
                    break;
                case "90 Lines":
                    linesPerPage = 90;
                    break;
                case "100 Lines":
                    linesPerPage = 100;
                    break;
                default:
                    linesPerPage = 15;
                    break;
            }
        } else {
            linesPerPage = 15;
        }


        //arraylist content in to pages, chopped:
        parts = chopped(this.mObjects, linesPerPage);


    }

    //transfers the text to the appropriate listener:
    public void transferText(TextListener listener) {
        this.textListener = listener;
    }

    @Override
    public int getCount() {
        // The page count comes from the chopped list, so an empty input gives zero pages.
        return this.parts.size();
    }


    // breaks the list into sublists of at most L elements
    static <T> List<List<T>> chopped(List<T> list, final int L) {
        // Steps through the list in strides of L and copies each slice. For example, 35 lines with
        // L=15 gives slices 0-15, 15-30 and 30-35, of sizes 15, 15 and 5. L must be positive; the
        // constructor only passes values from 10 to 100. Copying each subList keeps the pages
        // independent of the source list.
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(N, i + L)))
            );
        }
        return parts;
    }

    @Override

    public Object instantiateItem(ViewGroup container, final int position) {
        // Preferences are read again so that a newly built page reflects the current settings.
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = settings.edit();

        LayoutInflater inflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; it is attached to the pager after the text is set.
        View view = inflater.inflate(R.layout.sahitto_viewpager_item, null);
        tvContents = view.findViewById(R.id.txtContents);


        final TextView textView;
        textView = new TextView(mContext); ///////////////অপ্রয়োজনিয় কারন শুধু মাত্র একটি ভিউ রেন্ডার করতে হচ্ছে , তবুও এটা ব্যবহার করতে হলো। //////////
        // Tagged by position, e.g. "tv3" for page 3. This view is never attached to the layout; it
        // only holds a second rendering of the page text.
        textView.setTag("tv" + position);

        // A position past the last page yields the inflated layout with no text and no click
        // handler.
        if (position < parts.size()) {

            // Lines are joined with the two-character sequence backslash-n (not a real newline),
            // written twice and followed by a space. setTextViewHTML and removeHtmlTags later turn
            // each such pair into <br/>, so ["a","b"] becomes "a<br/><br/> b".
            String partsAsString = TextUtils.join("\\n\\n ", parts.get(position));
            // Plain text without markup, captured by the click handler for copying.
            final String stringToCopy = removeHtmlTags(partsAsString);

            setTextViewHTML(tvContents, partsAsString, container);
            setTextViewHTML(textView, partsAsString, container); //just to dupicate tvId Text to other textView


            s = textView.getText().toString();
            // The listener gets this page's rendered plain text each time a page is built.
            if (textListener != null) {
                textListener.onGetTextFromViewPager(textView.getText().toString());
                transferText(textListener);

                Log.i(TAG, "instantiateItem: " + textView.getText().toString());
            } else {
                Log.i(TAG, "instantiateItem: textListener null " + textView.getText().toString());
            }


            tvContents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap first copies the whole page's plain text to the clipboard, then opens
                    // a dialog with an editable field where the user can pick a portion.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", stringToCopy);
                    clipboard.setPrimaryClip(clip);


                    AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext);
                    alertbox.setTitle("Select To Copy: ");

                    EditText editText = new EditText(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    editText.setLayoutParams(lp);
                    editText.setText(stringToCopy);
                    alertbox.setView(editText);

                    // The positive button is labelled Cancel and only dismisses the dialog;
                    // copying is done by the neutral button.
                    alertbox.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    alertbox.setNeutralButton("Copy", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the field's current content, so any edits the user made
                            // replace the full-page text placed on the clipboard earlier.
                            ClipData clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", editText.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(mContext,"Copied", Toast.LENGTH_SHORT).show();

                        }
                    });
                    alertbox.create().show();

                }
            });

        }

        ((ViewPager) container).addView(view, 0);

        // The same view is returned as the page key; isViewFromObject and destroyItem rely on this
        // identity.
        return view;
    }


    /**
     * Turns the literal backslash-n pairs into <br/>, parses the HTML and returns only its text,
     * dropping tags and spans. The result is used for the clipboard copy.
     */
    public String removeHtmlTags(String str) {

        // API 24 and later need the fromHtml overload that takes a flag; older versions only have
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            str = str.replace("\\n", "<br/>");
            Spanned spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
            return spanned.toString();

        } else {
            str = str.replace("\\n", "<br/>");
            Spanned spanned = Html.fromHtml(str);
            return spanned.toString();
        }

    }

    /**
     * Renders the page HTML, then swaps every URLSpan for a ClickableSpan so that taps go through
     * makeLinkClickable's routing instead of the default link handling.
     */
    protected void setTextViewHTML(TextView text, String html, ViewGroup container) {

        Spanned sequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            html = html.replace("\\n", "<br/>");
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);

        } else {
            html = html.replace("\\n", "<br/>");
            sequence = Html.fromHtml(html);
        }
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // All spans are collected before the loop, because makeLinkClickable removes and re-adds
        // spans in the same builder.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        // Night mode (a non-zero NightSahitto) uses the white link colour; otherwise links are
        // blue.
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getInt("NightSahitto", 0) != 0) {
            text.setLinkTextColor(mContext.getResources().getColor(R.color.white_exact));
        } else {
            text.setLinkTextColor(Color.BLUE);
        }
        // customize from here
        customizeTextView(text, container);
    }

    /**
     * Applies the stored text size, typeface and colour to a TextView. A size option of 0 means
     * unset and gives 17sp; any other value is used directly as sp, e.g. 22 gives 22sp.
     */
    public void customizeTextView(TextView text, ViewGroup container) {
        // All three asset fonts are loaded on every call, even though only one is applied.
        Typeface typeface01=Typeface.createFromAsset(container.getContext().getAssets(),"BenSenHandwriting.ttf");
        Typeface typeface02=Typeface.createFromAsset(container.getContext().getAssets(),"Roboto.ttf");
        Typeface typeface03=Typeface.createFromAsset(container.getContext().getAssets(),"SolaimanLipi.ttf");

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        int textSzOpt = settings.getInt("SahittoTxtSizeOption", 0);
       String selTypeface=settings.getString("sahittoFontStyle","");

        if (textSzOpt == 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSzOpt);
        }
        /////
        if(selTypeface.equals("ROBOTO")){
            text.setTypeface(typeface02);
        }else if(selTypeface.equals("SOLAIMANLIPI")){
            text.setTypeface(typeface03);
        }else if(selTypeface.equals("HANDWRITING")){
            text.setTypeface(typeface01);
        }else {
            // An empty or unrecognised sahittoFontStyle gets Roboto, the same as ROBOTO.
            text.setTypeface(typeface02);
        }
        //////
        int fontCOlor = settings.getInt("sahittoFontColor", 0);

        int nightValue = settings.getInt("NightSahitto", 0);

        // Night mode overrides any custom colour. A stored colour of 0 counts as unset and gives
        // black, so fully transparent black cannot be chosen as a custom colour.
        if (fontCOlor != 0) {
            if (nightValue != 0) {
                text.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            } else {
                text.setTextColor(fontCOlor);
            }
        } else {
            if (nightValue != 0) {
                text.setTextColor(mContext.getResources().getColor(R.color.nghtTxtColor));
            } else {
                text.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

    }




    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                // matches requires the whole string to fit the pattern, so the split below always
                // yields exactly two numeric parts.
                if (url.matches("\\d+\\:\\d+")) {
                    String[] separated = url.trim().split("\\s*\\:\\s*");
                    String part1 = separated[0];
                    String part2 = separated[1];
                    Intent myIntent = new Intent(mContext, TokenExplShow.class);
                    Bundle bundle02 = new Bundle();
                    // NEW_TASK lets the start succeed when mContext is not an Activity.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

                    bundle02.putString("SURAH_ID", part1);
                    bundle02.putString("EXPL_ID", part2);
                    myIntent.putExtras(bundle02);

                    mContext.startActivity(myIntent);
                } else if (url.matches("\\d+")) {
                    // plain numbers are ignored
                } else if (url.matches("http.*")) {
                    // For this host prefix, the native app is tried through a package lookup. If
                    // the lookup throws, for example because the package is not installed, the
                    // catch falls back to openBrowswer.
                    if (url.matches("https://web.facebook.com.*")) {
                        try {
                            ApplicationInfo applicationInfo = mContext.getPackageManager()

                                    .getApplicationInfo("com.facebook.katana", 0);

                            // If the app is installed but disabled, only a toast is shown and
                            // there is no browser fallback.
                            if (applicationInfo.enabled) {


                                // The web URL is wrapped in the app's own scheme so that the app
                                // itself opens the page.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url));

                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "facebook app not found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            openBrowswer(url);
                        }

                    } else {
                        openBrowswer(url);
                    }
                } else if (url.matches("@\\d+")) {
                    Toast.makeText(mContext, "\n\nOpening......\n\n", Toast.LENGTH_LONG).show();

                    Intent myIntent = new Intent(mContext, TokenActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

                    Bundle bundle02 = new Bundle();

                    bundle02.putString("LISTVIEW_ROW_ID", url.replace("@", "").trim());
                    myIntent.putExtras(bundle02);
                    mContext.startActivity(myIntent);

                } else if (url.matches("#\\d+")) {

                    Intent myIntent = new Intent(mContext, ReadingVumika.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);


                    // Only digits remain after removing the #, as the pattern checked above
                    // requires.
                    int vum_id = Integer.parseInt(url.replace("#", ""));//href="#236" 236 is id

                    Bundle bundle02 = new Bundle();
                    bundle02.putInt("VUMIKA_ROW_ID", vum_id);

                    myIntent.putExtras(bundle02);

                    mContext.startActivity(myIntent);

                    Toast.makeText(mContext, " Opening ভূমিকা, Please Wait......", Toast.LENGTH_LONG).show();

                } else if (url.matches("\\*://.*")) {

                    Intent myIntent = new Intent(mContext, Webview.class);
                    Bundle b = new Bundle();
                    b.putString("uriAsIntentn", url);
                    myIntent.putExtras(b);
                    mContext.startActivity(myIntent);
                    Toast.makeText(mContext, "this is second group " + url, Toast.LENGTH_LONG).show();


                } else {
                    openBrowswer(url);
                }
            }
        };
        // Removing the original span leaves the new span as the only clickable span over that
        // range.
        strBuilder.removeSpan(span);
        strBuilder.setSpan(clickable, start, end, flags);
    }

    /**
     * Starts a web search for the text, first aimed at one fixed search activity. If that start
     * throws, for example because that app is absent, it retries with an implicit search intent
     * and lets the system choose a handler.
     */
    private void openBrowswer(String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.setClassName("com.google.android.googlequicksearchbox",
                    "com.google.android.googlequicksearchbox.SearchActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent.putExtra(SearchManager.QUERY, text); // query contains search string
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //fallback without a fixed search app
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);

            intent.putExtra(SearchManager.QUERY, text); // query contains search string
            mContext.startActivity(intent);
        }
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the book name and the current page, keyed per book as
        // sahittoViewPagerBookPageNumber plus the book name. It writes only when either stored
        // value differs, so repeated calls for the same page cause no write.
        super.setPrimaryItem(container, position, object);
        // Records this book and the page currently shown as the last page.
        if (!this.bookName.equals(settings.getString("sahittoViewPagerBookName", null))
                || settings.getInt("sahittoViewPagerBookPageNumber" + this.bookName, -1) != position) {
            editor.putString("sahittoViewPagerBookName", this.bookName);
            editor.putInt("sahittoViewPagerBookPageNumber" + this.bookName, position);
            editor.apply();
        }
    }

    /**
     * Removes the page view added in instantiateItem; object is that view itself.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity match works because instantiateItem returns the view itself as the key.
        return view == ((View) object);
    }


}
