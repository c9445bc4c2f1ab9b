/*
 * Binds word-by-word grammar records to list rows. Each row shows a sura:ayah:word heading, the
 * word's five segments each in its own colour, a matching coloured part-of-speech label per
 * segment, and optional verb form, lemma and root lines. getView fills a row whose views are
 * cached in a ViewHolder, calls colorText, grammarLabel and verbForm to build the text, and
 * assembles the same content into a plain string for the copy button. The see-ayah button looks
 * the word up in the bywords table of the database named by DB_NAME, then opens ArabicGrammar with
 * the word's IDs and the text it found. The holder field is shared across getView calls and is
 * reassigned on each call before it is used.
 */
package com.lanrera.tafhimul_quran;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanrera.tafhimul_quran.Common.CorpusModel;

import java.util.List;

public class CorpusAdapter extends ArrayAdapter<CorpusModel> {


    private int resourceLayout;
    /**
     * Context used for the inflater and clipboard services, colour lookups, the database helper
     * and starting ArabicGrammar.
     */
    private Context mContext;
    /**
     * Holder of the row being bound. It is overwritten near the start of every getView call, so it
     * is meaningful only within that call; the click listeners capture the item, not this field.
     */
    ViewHolder holder;
    /**
     * File name passed to ExternalDbOpenHelper when the see-ayah button queries the bywords table.
     */
    public final static String DB_NAME = "tafheemul_quran.db";

    /**
     * Hands the item list to ArrayAdapter, which getView reads back by position through getItem.
     */
    public CorpusAdapter(Context context, int resource, List<CorpusModel> items) {
        super(context, resource, items);
        this.resourceLayout = resource;
        this.mContext = context;
    }

    /**
     * Binds one row: it reuses or inflates the view, then, for a non-null item, fills the text
     * lines and attaches fresh click listeners built from that item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final CorpusModel p;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a fresh row is inflated.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.corpus_list_item, null);

            holder = new ViewHolder();
            holder.imgCopy = convertView.findViewById(R.id.imgCopy);
            holder.txtUpperHeading = convertView.findViewById(R.id.txtUpperHeading);
            holder.txtArabicTotal = convertView.findViewById(R.id.txtArabicTotal);
            holder.txtGrammarname = convertView.findViewById(R.id.txtGrammarname);
            holder.txtBanglaMeaning = convertView.findViewById(R.id.txtBanglaMeaning);
            holder.txtRootArabic = convertView.findViewById(R.id.txtRootArabic);
            holder.txtVerbForm = convertView.findViewById(R.id.txtVerbForm);
            holder.btnSeeAyah = convertView.findViewById(R.id.btnSeeAyah);
            holder.txtLemma = convertView.findViewById(R.id.txtLemma);
            // Tagging the row lets the else branch recover the holder when the list hands this
            // view back for reuse.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();


        // When the item is null, none of the setters run, so a recycled view keeps whatever the
        // previous item showed.
        p = getItem(position);

        if (p != null) {

            // Slots one to five each get a fixed colour, and the grammar labels below use the same
            // colours in the same order, so a segment and its part-of-speech label share a colour.
            // Empty or null slots contribute nothing, so a word with two segments yields just two
            // coloured runs.
            final CharSequence arabicTxt = TextUtils.concat(
                    colorText(p.getAR_ONE(), R.color.dark_green),
                    colorText(p.getAR_TWO(), R.color.colorAccent),
                    colorText(p.getAR_THREE(), R.color.colorBlue),
                    colorText(p.getAR_FOUR(), R.color.fbutton_color_pomegranate),
                    colorText(p.getAR_FIVE(), R.color.fbutton_color_orange));

            String finaltxtCopy = "";

            // Appending the CharSequence to a String calls toString, which drops the colour spans,
            // so the clipboard text is plain.
            finaltxtCopy = finaltxtCopy + arabicTxt;

            holder.txtArabicTotal.setText(arabicTxt);


            final CharSequence grammarTxt = TextUtils.concat(
                    grammarLabel(p.getPOS_ONE(), R.color.dark_green),
                    grammarLabel(p.getPOS_TWO(), R.color.colorAccent),
                    grammarLabel(p.getPOS_THREE(), R.color.colorBlue),
                    grammarLabel(p.getPOS_FOUR(), R.color.fbutton_color_pomegranate),
                    grammarLabel(p.getPOS_FIVE(), R.color.fbutton_color_orange));

            // Each grammar label begins with a space and a newline, so the copy text keeps that
            // separator and the view strips only the first two characters.
            finaltxtCopy = finaltxtCopy + "\n\n" + grammarTxt;

            // Drop the leading " \n" separator of the first label
            holder.txtGrammarname.setText(grammarTxt.subSequence(2, grammarTxt.length()));

            // The verb form, lemma and root lines are each shown only when their value is
            // non-empty. Setting GONE in the else branches matters because a recycled row may
            // still show the previous word's line.
            if (p.getCORPUS_TABLE_VERB_FORM() != null && !TextUtils.isEmpty(p.getCORPUS_TABLE_VERB_FORM())) {
                holder.txtVerbForm.setVisibility(View.VISIBLE);
                // verbForm maps the codes "1" to "11" to labels and returns any other code as it
                // is, so a code such as "12" is shown raw.
                holder.txtVerbForm.setText("Verb Form: " + verbForm(p.getCORPUS_TABLE_VERB_FORM()));
                finaltxtCopy = finaltxtCopy + "\n\nVerb Form: " + verbForm(p.getCORPUS_TABLE_VERB_FORM());
            } else {
                holder.txtVerbForm.setVisibility(View.GONE);
            }


            // Follows the same show-or-hide rule as the verb form and is appended to the copy text
            // after it.
            if (p.getLEMMA_ARABIC() != null && !TextUtils.isEmpty(p.getLEMMA_ARABIC())) {
                holder.txtLemma.setText("Lemma/Derivative :  " + p.getLEMMA_ARABIC());
                holder.txtLemma.setVisibility(View.VISIBLE);
                finaltxtCopy = finaltxtCopy + "\n\nLemma/Derivative :  " + p.getLEMMA_ARABIC();
            } else {
                holder.txtLemma.setVisibility(View.GONE);
            }

            // Root comes last in both the row and the copy text.
            if (p.getROOT_ARABIC() != null && !TextUtils.isEmpty(p.getROOT_ARABIC())) {
                holder.txtRootArabic.setText("Root  : " + p.getROOT_ARABIC());
                holder.txtRootArabic.setVisibility(View.VISIBLE);
                finaltxtCopy = finaltxtCopy + "\n\nRoot  : " + p.getROOT_ARABIC();
            } else {
                holder.txtRootArabic.setVisibility(View.GONE);
            }

            // The heading reads sura:ayah:word; sura 2, ayah 255, word 3 gives "2:255:3". The copy
            // text starts with the same heading and a blank line.
            holder.txtUpperHeading.setText(p.getSURA_ID() + ":" + p.getAYAH_ID() + ":" + p.getWORD_ID());
            String finaltxt = p.getSURA_ID() + ":" + p.getAYAH_ID() + ":" + p.getWORD_ID() + "\n\n" + finaltxtCopy;

            // The anonymous listener can only capture effectively final locals. A new listener
            // replaces the old one each time the row is bound, so the copied text matches the item
            // currently shown.
            final String finaltxtCopy1 = finaltxt;
            holder.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = null;
                    // The first argument is only the clip's label; the second is the text that
                    // gets pasted.
                    clip = ClipData.newPlainText("search.tafheem.noor Text Viewer", finaltxtCopy1);

                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                }
            });

            holder.btnSeeAyah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The three placeholders take the sura, the adjusted ayah and the word ID. For
                    // sura 1 ayah 3 the bound verse is "2"; for sura 2 ayah 3 it stays "3". The
                    // lookup runs synchronously inside the click.
                    String query = "SELECT * FROM  bywords WHERE surah_id=? AND verse_id=? AND words_id=? ";
                    // bywords counts the ayahs of sura 1 from 0, the grammar from 1.
                    String[] queryArgs = new String[]{
                            String.valueOf(p.getSURA_ID()),
                            p.getSURA_ID().equals("1") ? String.valueOf(Integer.parseInt(p.getAYAH_ID()) - 1) : p.getAYAH_ID(),
                            String.valueOf(p.getWORD_ID())};
                    // A new helper is created on every click, and the handle from openDataBase is
                    // closed after the cursor once the loop ends.
                    ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(mContext, DB_NAME);

                    SQLiteDatabase db = dbOpenHelper.openDataBase();
                    Cursor cursor = db.rawQuery(query, queryArgs);

                    if (cursor != null) {
                        cursor.moveToFirst();
                    }

                    // Both values start as empty strings, so when no bywords row matches,
                    // ArabicGrammar still receives the two extras, only empty.
                    String BanglaMeaning = "";
                    String ARABIC_EXTRA_WORD = "";
                    // Each matching row overwrites both values, so with several matches the last
                    // row's words_ar and translate_bn are the ones passed on.
                    while (!cursor.isAfterLast()) {

                        ARABIC_EXTRA_WORD = cursor.getString(cursor.getColumnIndex("words_ar"));
                        BanglaMeaning = cursor.getString(cursor.getColumnIndex("translate_bn"));

                        cursor.moveToNext();

                    }
                    cursor.close();
                    db.close();


                    // The intent carries the ayah ID as stored in the item, not the value adjusted
                    // for sura 1 that the query used.
                    Intent iGrammar = new Intent(mContext, ArabicGrammar.class);

                    iGrammar.putExtra("SURA_ID", p.getSURA_ID());
                    iGrammar.putExtra("VERSE_ID", p.getAYAH_ID());
                    iGrammar.putExtra("WORDS_ID", p.getWORD_ID());
                    iGrammar.putExtra("BanglaMeaning", BanglaMeaning);
                    iGrammar.putExtra("ARABIC_EXTRA_WORD", ARABIC_EXTRA_WORD);

                    mContext.startActivity(iGrammar);
                }
            });

        }

        // Returns the row, whether recycled or newly inflated; when the item was null it is
        // returned without being bound.
        return convertView;
    }

    /**
     * Wraps a non-empty segment in a span of the given colour resource that covers its full
     * length. Null or empty input yields an empty string, so TextUtils.concat adds nothing for
     * that slot.
     */
    private CharSequence colorText(String pART_ONE, int colorAccent) {

        if (pART_ONE == null || TextUtils.isEmpty(pART_ONE)) return "";

        Spannable wordtoSpan = new SpannableString(pART_ONE);
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, colorAccent)), 0, pART_ONE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return wordtoSpan;
    }


    /**
     * Caches a row's child views so that binding a recycled row avoids repeated findViewById
     * calls; one instance is stored in each inflated row's tag.
     */
    class ViewHolder {


        ImageView imgCopy;

        TextView txtUpperHeading, txtArabicTotal, txtGrammarname, txtBanglaMeaning, txtRootArabic, txtVerbForm, txtLemma;

        Button btnSeeAyah;
    }


    /**
     * Expands a part-of-speech tag into a longer label and colours it. Null or empty tags give an
     * empty string, so missing slots add no line to the grammar text.
     */
    private CharSequence grammarLabel(String POS_ONE, int colorBlue) {

        if (TextUtils.isEmpty(POS_ONE)) return "";

        // The checks are separate ifs, not else-ifs, but no replacement text equals any tag, so at
        // most one replacement takes effect. Matching is exact and case-sensitive: "rem" or "REM "
        // would not match and would be shown unchanged.
        if (POS_ONE.equals("REM"))
            POS_ONE = "Resumption particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0626\u0646\u0627\u0641\u064a\u0629  - \u09aa\u09c1\u09a8\u09b0\u09be\u09b0\u09ae\u09cd\u09ad \u09aa\u09a6";


        if (POS_ONE.equals("EMPH"))
            POS_ONE = "Emphatic laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0648\u0643\u064a\u062f - \u099c\u09cb\u09b0\u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";

        if (POS_ONE.equals("V"))
            POS_ONE = "Verb - \u0641\u0639\u0644 - \u0995\u09cd\u09b0\u09bf\u09df\u09be";


        if (POS_ONE.equals("PRON"))
            POS_ONE = "Personal pronoun - \u0636\u0645\u064a\u0631 - \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf\u09ac\u09be\u099a\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";

        if (POS_ONE.equals("RSLT"))
            POS_ONE = "Result particle - \u062d\u0631\u0641 \u0648\u0627\u0642\u0639 \u0641\u064a \u062c\u0648\u0627\u0628 \u0627\u0644\u0634\u0631\u0637 - \u09ab\u09b2\u09be\u09ab\u09b2 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";

        if (POS_ONE.equals("FUT"))
            POS_ONE = "Future particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0642\u0628\u0627\u0644 - \u09ad\u09ac\u09bf\u09b7\u09cd\u09af\u09a4\u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("P"))
            POS_ONE = "Preposition - \u062d\u0631\u0641 \u062c\u0631 - \u0985\u09ac\u09cd\u09af\u09df \u09aa\u09a6";


        if (POS_ONE.equals("DEM"))
            POS_ONE = "Demonstrative Pronoun - \u0627\u0633\u0645 \u0627\u0634\u0627\u0631\u0629 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";


        if (POS_ONE.equals("DIST"))
            POS_ONE = "Distance - \u0623\u0641\u0639\u0627\u0644 \u0627\u0644\u0645\u0642\u0627\u0631\u0628\u0629. - \u09a6\u09c2\u09b0\u09a4\u09cd\u09ac";


        if (POS_ONE.equals("ADDR"))
            POS_ONE = "Address - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0638\u0631\u0648\u0641 - \u09a0\u09bf\u0995\u09be\u09a8\u09be";


        if (POS_ONE.equals("CONJ"))
            POS_ONE = "Coordinating Cojunction - \u062d\u0631\u0641 \u0639\u0637\u0641 - \u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09b8\u09c2\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09df";


        if (POS_ONE.equals("PRP"))
            POS_ONE = "Purpose laam prefix - \u0644\u0627\u0645 \u0627\u0644\u062a\u0639\u0644\u064a\u0644 - \u0989\u09a6\u09cd\u09a6\u09c7\u09b6\u09cd\u09af\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997";


        if (POS_ONE.equals("INTG"))
            POS_ONE = "Intergoative Particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u0641\u0647\u0627\u0645 - \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("SUP"))
            POS_ONE = "Supplemental Particle - \u062d\u0631\u0641 \u0632\u0627\u0626\u062f - \u09aa\u09cd\u09b0\u09be\u09b8\u0982\u0997\u09bf\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("DET"))
            POS_ONE = "Determiner - \u0645\u062d\u062f\u062f \u060c \u0645\u0639\u064a\u0646 - \u09a8\u09bf\u09b0\u09cd\u09a7\u09be\u09b0\u0995";


        // Only the exact string "N" matches here, so "PN" and "NV" reach their own checks with the
        // original tag intact.
        if (POS_ONE.equals("N"))
            POS_ONE = "Noun - \u0627\u0633\u0645 - \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af";


        if (POS_ONE.equals("ATT"))
            POS_ONE = "Attention - \u0996\u09c7\u09df\u09be\u09b2, \u09ae\u09a8\u09af\u09cb\u0997, \u09a6\u09c3\u09b7\u09cd\u099f\u09bf \u0986\u0995\u09b0\u09cd\u09b7\u09a3 ";


        if (POS_ONE.equals("EQ"))
            POS_ONE = "Equalization particle - \u062d\u0631\u0641 \u062a\u0633\u0648\u064a\u0629 - \u09b8\u09ae\u09a4\u09be \u09ac\u09bf\u09a7\u09be\u09a8 \u09aa\u09a6";


        if (POS_ONE.equals("CAUS"))
            POS_ONE = "Particle of Cause - \u062d\u0631\u0641 \u0633\u0628\u0628\u064a\u0629 - \u0995\u09be\u09b0\u09a3\u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("IMPV"))
            POS_ONE = "Imperative laam Prefix - \u0644\u0627\u0645 \u0627\u0644\u0627\u0645\u0631 - \u0985\u09a8\u09c1\u099c\u09cd\u099e\u09be\u09b8\u09c2\u099a\u0995 \u09b2\u09be\u09ae \u0989\u09aa\u09b8\u09b0\u09cd\u0997";


        if (POS_ONE.equals("REL"))
            POS_ONE = "Relative pronoun - \u0627\u0633\u0645 \u0645\u0648\u0635\u0648\u0644 - \u0986\u09aa\u09c7\u0995\u09cd\u09b7\u09bf\u0995 \u09b8\u09b0\u09cd\u09ac\u09a8\u09be\u09ae";


        if (POS_ONE.equals("VOC"))
            POS_ONE = "Vocative particle - \u062d\u0631\u0641 \u0646\u062f\u0627\u0621 - \u09b8\u09ae\u09cd\u09ac\u09cb\u09a7\u09a8\u09be\u09a4\u09cd\u09ae\u0995 \u0995\u09be\u09b0\u0995";


        if (POS_ONE.equals("ACC"))
            POS_ONE = "Accusative particle - \u062d\u0631\u0641 \u0646\u0635\u0628 - \u09a6\u09cd\u09ac\u09bf\u09a4\u09c0\u09df\u09be \u09ac\u09bf\u09ad\u0995\u09cd\u09a4\u09bf";


        if (POS_ONE.equals("CERT"))
            POS_ONE = "Particle of certainty - \u062d\u0631\u0641 \u062a\u062d\u0642\u064a\u0642 - \u09a8\u09bf\u09b6\u09cd\u099a\u09df\u09a4\u09be\u099c\u09cd\u099e\u09be\u09aa\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("NEG"))
            POS_ONE = "Negative particle - \u062d\u0631\u0641 \u0646\u0641\u064a - \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6";

        if (POS_ONE.equals("T"))
            POS_ONE = "Time adverb - \u0638\u0631\u0641 \u0632\u0645\u0627\u0646 - \u09b8\u09ae\u09df\u099c\u09cd\u099e\u09be\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be \u09ac\u09bf\u09b6\u09c7\u09b7\u09a3";


        if (POS_ONE.equals("SUB"))
            POS_ONE = "Subordinating conjunction - \u062d\u0631\u0641 \u0645\u0635\u062f\u0631\u064a - \u0985\u09a7\u09c0\u09a8\u09b8\u09cd\u09a5 \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df";


        if (POS_ONE.equals("AVR"))
            POS_ONE = "Aversion Particle - \u062d\u0631\u0641 \u0631\u062f\u0639 - \u099a\u09b0\u09ae \u09a8\u09be \u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("EXL"))
            POS_ONE = "Explanation particle - \u062d\u0631\u0641 \u062a\u0641\u0635\u064a\u0644 - \u09ac\u09b0\u09cd\u09a3\u09a8\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("NV"))
            POS_ONE = "Nounal verb - \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0623\u0641\u0639\u0627\u0644 -  \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af\u09ac\u09be\u099a\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be";


        if (POS_ONE.equals("SUR"))
            POS_ONE = "Surprise particle - \u062d\u0631\u0641 \u0641\u062c\u0627\u0621\u0629 - \u09ac\u09bf\u09b8\u09cd\u09ae\u09df\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("AMD"))
            POS_ONE = "Amendment particle - \u062d\u0631\u0641 \u0627\u0633\u062a\u062f\u0631\u0627\u0643 - \u09b8\u0982\u09b6\u09cb\u09a7\u09a8\u09c0 \u09aa\u09a6";


        if (POS_ONE.equals("INC"))
            POS_ONE = "Inceptive particle - \u062d\u0631\u0641 \u0627\u0628\u062a\u062f\u0627\u0621 - \u09b8\u09c2\u099a\u09a8\u09be \u09aa\u09a6";


        if (POS_ONE.equals("COM"))
            POS_ONE = "Comitative particle - \u0648\u0627\u0648 \u0627\u0644\u0645\u0639\u064a\u0629 - \u09b8\u0982\u09af\u09cb\u099c\u0995 \u0985\u09ac\u09cd\u09af\u09df ";


        if (POS_ONE.equals("INT"))
            POS_ONE = "Particle of interpretation - \u062d\u0631\u0641 \u062a\u0641\u0633\u064a\u0631 - \u09ac\u09cd\u09af\u09be\u0996\u09cd\u09af\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("EXH"))
            POS_ONE = "Exhortation particle - \u062d\u0631\u0641 \u062a\u062d\u0636\u064a\u0636 - \u09aa\u09b0\u09be\u09ae\u09b0\u09cd\u09b6\u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("RET"))
            POS_ONE = "Retraction particle - \u062d\u0631\u0641 \u0627\u0636\u0631\u0627\u0628 - \u09aa\u09cd\u09b0\u09a4\u09cd\u09af\u09be\u09b9\u09be\u09b0\u09ae\u09c2\u09b2\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("ANS"))
            POS_ONE = "Answer particle - \u062d\u0631\u0641 \u062c\u0648\u0627\u0628 - \u0989\u09a4\u09cd\u09a4\u09b0\u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("EXP"))
            POS_ONE = "Exceptive particle - \u0623\u062f\u0627\u0629 \u0627\u0633\u062a\u062b\u0646\u0627\u0621 - \u09aa\u09c3\u09a5\u0995\u09c0\u0995\u09b0\u09a3 \u0985\u09ac\u09cd\u09af\u09be\u09af\u09bc";


        if (POS_ONE.equals("COND"))
            POS_ONE = "Conditional particle - \u062d\u0631\u0641 \u0634\u0631\u0637 - \u09b6\u09b0\u09cd\u09a4\u09ac\u09be\u099a\u0995 \u0985\u09ac\u09cd\u09af\u09af\u09bc";


        if (POS_ONE.equals("LOC"))
            POS_ONE = "Location adverb - \u0638\u0631\u0641 \u0645\u0643\u0627\u0646 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8\u099c\u09cd\u099e\u09aa\u0995 \u0995\u09cd\u09b0\u09bf\u09df\u09be\u09ac\u09bf\u09b6\u09c7\u09b7\u09a3";


        if (POS_ONE.equals("PRO"))
            POS_ONE = "Prohibition particle - \u062d\u0631\u0641 \u0646\u0647\u064a - \u09a8\u09bf\u09b7\u09c7\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("RES"))
            POS_ONE = "Restriction particle - \u0623\u062f\u0627\u0629 \u062d\u0635\u0631 - \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7\u09a4\u09be\u09b8\u09c2\u099a\u0995 \u09aa\u09a6";


        if (POS_ONE.equals("CIRC"))
            POS_ONE = "Circumstantial particle - \u062d\u0631\u0641 \u062d\u0627\u0644 - \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u0997\u09a4 \u09aa\u09a6";


        if (POS_ONE.equals("INL"))
            POS_ONE = "Quranic initials - \u062d\u0631\u0648\u0641 \u0645\u0642\u0637\u0639\u0629 -  \u0995\u09c1\u09b0\u0986\u09a8\u09c0\u09df \u0985\u09a6\u09cd\u09af\u09be\u0995\u09cd\u09b7\u09b0";


        if (POS_ONE.equals("PN"))
            POS_ONE = "Proper noun - \u0627\u0633\u0645 \u0639\u0644\u0645 - \u09a8\u09be\u09ae\u09ac\u09be\u099a\u0995 \u09ac\u09bf\u09b6\u09c7\u09b7\u09cd\u09af";

        if (POS_ONE.equals("PREV"))
            POS_ONE = "Preventive particle - \u062d\u0631\u0641 \u0643\u0627\u0641 - \u09aa\u09cd\u09b0\u09a4\u09bf\u09b0\u09cb\u09a7\u09ac\u09be\u099a\u0995 \u09aa\u09a6";


        // A tag with no matching case, such as "XYZ", passes through unchanged behind the prefix.
        // The prefix is a space, a newline, an asterisk and a space, which puts each label on its
        // own bulleted line; getView removes the first two characters so the first label does not
        // start with a blank line.
        String tempPOS = " \n* " + POS_ONE;
        Spannable wordtoSpan = new SpannableString(tempPOS);
        // The span covers the whole label, prefix included, in the same colour colorText used for
        // that slot.
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, colorBlue)), 0, tempPOS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return wordtoSpan;
    }

    /**
     * Maps the verb form codes "1" through "11" to display labels. Null or empty input is returned
     * as it is, and any other code, such as "12", comes back unchanged.
     */
    private String verbForm(String CORPUS_TABLE_VERB_FORM) {

        if (TextUtils.isEmpty(CORPUS_TABLE_VERB_FORM)) {
            return CORPUS_TABLE_VERB_FORM;
        } else {

            // The labels for codes 1 to 10 each hold two parts separated by a newline, so the verb
            // form line in the row spans two lines.
            if (CORPUS_TABLE_VERB_FORM.equals("1"))
                CORPUS_TABLE_VERB_FORM = "\u0641\u064e\u0639\u064e\u0644\u064e\n\u0995\u09b0\u09be";

            if (CORPUS_TABLE_VERB_FORM.equals("2"))
                CORPUS_TABLE_VERB_FORM = "\u0641\u064e\u0639\u0651\u064e\u0644\u064e\n\u0995\u09b0\u09be\u09a8\u09cb / \u0995\u09be\u09b0\u09cb \u0989\u09aa\u09b0\u09c7 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be";

            if (CORPUS_TABLE_VERB_FORM.equals("3"))
                CORPUS_TABLE_VERB_FORM = "\u0641\u064e\u0627\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09b8\u09cd\u09aa\u09b0 \u0995\u09b0\u09be";

            if (CORPUS_TABLE_VERB_FORM.equals("4"))
                CORPUS_TABLE_VERB_FORM = "\u0623\u064e\u0641\u0652\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be / \u0995\u09b0\u09be\u09a8\u09cb";

            if (CORPUS_TABLE_VERB_FORM.equals("5"))
                CORPUS_TABLE_VERB_FORM = "\u062a\u064e\u0641\u064e\u0639\u0651\u064e\u0644\u064e\n\u09b8\u0982\u0998\u099f\u09bf\u09a4 \u09b9\u0993\u09df\u09be";

            if (CORPUS_TABLE_VERB_FORM.equals("6"))
                CORPUS_TABLE_VERB_FORM = "\u062a\u064e\u0641\u064e\u0627\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09b8\u09cd\u09aa\u09b0\u09c7 \u09af\u09c1\u0995\u09cd\u09a4 \u09b9\u09df\u09c7 \u0995\u09b0\u09be";

            if (CORPUS_TABLE_VERB_FORM.equals("7"))
                CORPUS_TABLE_VERB_FORM = "\u0625\u0650\u0646\u0652\u0641\u064e\u0639\u064e\u0644\u064e\n\u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09bf\u09a4 \u09b9\u0993\u09df\u09be";

            if (CORPUS_TABLE_VERB_FORM.equals("8"))
                CORPUS_TABLE_VERB_FORM = "\u0625\u0650\u0641\u0652\u062a\u064e\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u0995\u09b0\u09be ";

            if (CORPUS_TABLE_VERB_FORM.equals("9"))
                CORPUS_TABLE_VERB_FORM = "\u0625\u0650\u0641\u0652\u0639\u064e\u0644\u0651\u064e\n\u09b0\u0982 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09bf\u09a4 \u09b9\u0993\u09df\u09be";

            // Because equals compares whole strings, "10" and "11" are not caught by the check for
            // "1" above.
            if (CORPUS_TABLE_VERB_FORM.equals("10"))
                CORPUS_TABLE_VERB_FORM = "\u0625\u0650\u0633\u0652\u062a\u064e\u0641\u0652\u0639\u064e\u0644\u064e\n\u0995\u09cb\u09a8 \u0995\u09bf\u099b\u09c1 \u099a\u09be\u0993\u09df\u09be";

            // This is the only label with an English description and no newline.
            if (CORPUS_TABLE_VERB_FORM.equals("11"))
                CORPUS_TABLE_VERB_FORM = "nominative feminine dual " + "(form XI) active participle - \u0627\u0633\u0645 \u0645\u0631\u0641\u0648\u0639";

        }
        // Returns either the replacement label or the original code.
        return CORPUS_TABLE_VERB_FORM;
    }

}
