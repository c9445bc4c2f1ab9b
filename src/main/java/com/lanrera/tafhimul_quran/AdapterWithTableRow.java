/*
 * Shows the saved records of one report book as a scrolling table. onCreate takes the book name
 * from the launching intent, opens a Report_Controller for it, copies each row the cursor yields
 * into a ReportBookModel and hands the list to RepotsAdapter. The controller stays open until
 * onDestroy closes it. RepotsAdapter inflates one table row per record and caches its views in a
 * ViewHolder. It shows the column headings only above the first record and fills the cells from
 * the model, with flag values shown as check boxes.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.ReportBookModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterWithTableRow extends AppCompatActivity {

    String TAG = "REPORT SHOW";
    Context mContext;
    /**
     * Opened in onCreate only when a book name arrives, and closed and cleared in onDestroy, so it
     * is null whenever no book was given.
     */
    Report_Controller dbcon;
    ArrayList<ReportBookModel> reportsList;
    /**
     * Used as a scratch reference while loading; a fresh model is assigned for each row, so the
     * list entries are distinct objects.
     */
    ReportBookModel rm;
    RepotsAdapter adapter;
    ListView reportListView;
    String fileActualName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_book_read);

        mContext = this;
        // hide keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The list is created before any reading, so it is never null even when no book name is
        // passed and nothing is loaded.
        reportsList = new ArrayList<ReportBookModel>();
        reportListView = findViewById(R.id.reportListView);

        if (dbcon != null) {
            dbcon.close();
        }
        // Without a reportBookName extra nothing is opened or read, and the list view gets no
        // adapter, so the screen stays empty.
        if (getIntent() != null && getIntent().getStringExtra("reportBookName") != null) {

            fileActualName = getIntent().getStringExtra("reportBookName");
            // The controller is bound to this activity and the chosen book name, and it must be
            // opened before any read.
            dbcon = new Report_Controller(this, fileActualName);
            dbcon.open();


            Cursor cInfo = dbcon.readCursorAllData();
            // A null cursor skips loading entirely, leaving the list empty and the list view
            // without an adapter.
            if (cInfo != null) {
                // The do-while reads the row the cursor is on before advancing, so it expects the
                // cursor to be positioned on its first row already; an empty result is caught by
                // isAfterLast and skips the loop.
                if (!cInfo.isAfterLast()) {
                    do {
                        // Every column must be present, because getColumnIndex returns -1 for an
                        // unknown name and the read would then fail. All fields except montobbo
                        // are read as ints.
                        int _id = cInfo.getInt(cInfo.getColumnIndex("_id"));
                        int quran_reading = cInfo.getInt(cInfo.getColumnIndex("quran_reading"));
                        int hadith_reading = cInfo.getInt(cInfo.getColumnIndex("hadith_reading"));
                        int sahitto_reading = cInfo.getInt(cInfo.getColumnIndex("sahitto_reading"));
                        int jamaate_namaj = cInfo.getInt(cInfo.getColumnIndex("jamaate_namaj"));
                        int dawati_target_sakkhat = cInfo.getInt(cInfo.getColumnIndex("dawati_target_sakkhat"));
                        int kormi_target_sakkhat = cInfo.getInt(cInfo.getColumnIndex("kormi_target_sakkhat"));
                        int rukon_target_sakkhat = cInfo.getInt(cInfo.getColumnIndex("rukon_target_sakkhat"));
                        int kormi_zogazog = cInfo.getInt(cInfo.getColumnIndex("kormi_zogazog"));
                        int boi_bili = cInfo.getInt(cInfo.getColumnIndex("boi_bili"));
                        int paribarik_boithok = cInfo.getInt(cInfo.getColumnIndex("paribarik_boithok"));
                        int samajik_kaj = cInfo.getInt(cInfo.getColumnIndex("samajik_kaj"));
                        int somoy_dan = cInfo.getInt(cInfo.getColumnIndex("somoy_dan"));
                        int sofor = cInfo.getInt(cInfo.getColumnIndex("sofor"));
                        int report_rakha = cInfo.getInt(cInfo.getColumnIndex("report_rakha"));
                        int atmo_somalochana = cInfo.getInt(cInfo.getColumnIndex("atmo_somalochana"));
                        // montobbo is the only text column and may come back null.
                        String montobbo = cInfo.getString(cInfo.getColumnIndex("montobbo"));


                        // A new model per row, because reusing one object would leave every list
                        // entry pointing at the values of the last row.
                        rm = new ReportBookModel();

                        rm.set_id(_id);
                        rm.setQuran_reading(quran_reading);
                        rm.setHadith_reading(hadith_reading);
                        rm.setSahitto_reading(sahitto_reading);
                        rm.setJamaate_namaj(jamaate_namaj);

                        rm.setDawati_target_sakkhat(dawati_target_sakkhat);
                        rm.setKormi_target_sakkhat(kormi_target_sakkhat);
                        rm.setRukon_target_sakkhat(rukon_target_sakkhat);
                        rm.setKormi_zogazog(kormi_zogazog);
                        rm.setBoi_bili(boi_bili);
                        rm.setParibarik_boithok(paribarik_boithok);

                        rm.setSamajik_kaj(samajik_kaj);
                        rm.setSomoy_dan(somoy_dan);
                        rm.setSofor(sofor);
                        rm.setReport_rakha(report_rakha);
                        rm.setAtmo_somalochana(atmo_somalochana);
                        rm.setMontobbo(montobbo);

                        // The list keeps the order in which the cursor delivered the rows, and the
                        // table shows them in that order.
                        reportsList.add(rm);

                        Log.i(TAG, "Cursor Read: " + "Singele:  " + null);

                    } while (cInfo.moveToNext());
                }
                // The cursor is closed once it has been copied; the models hold plain values, so
                // the list stays usable afterwards.
                cInfo.close();
                Log.i(TAG, "Cursor Read All  " + reportsList.toString());

                // The adapter is only created when at least one record was read; with zero records
                // the list view keeps no adapter.
                if (reportsList != null && reportsList.size() > 0) {

                    // Setting divider height to 0
                    reportListView.setDividerHeight(0);

                    //Setting customized adapter to listview
                    adapter = new RepotsAdapter(mContext, R.layout.report_table_list_item, reportsList);
                    reportListView.setAdapter(adapter);

                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the open in onCreate. The null check covers screens opened without a book
        // name, and clearing the reference prevents a second close.
        if (dbcon != null) {
            dbcon.close();
            dbcon = null;
        }
        super.onDestroy();
    }

    /**
     * ArrayAdapter over the loaded models, one table row per record; the view at position 0 also
     * carries the heading cells.
     */
    public class RepotsAdapter extends ArrayAdapter<ReportBookModel> {

        private int resourceLayout;
        private Context mContext;

        public RepotsAdapter(Context context, int resource, List<ReportBookModel> items) {
            super(context, resource, items);
            // getView inflates report_table_list_item itself, which is the same layout the
            // activity passes in here.
            resourceLayout = resource;
            mContext = context;
        }

        /**
         * Shared across getView calls and reassigned on every call, so it refers to the row being
         * bound at that moment.
         */
        ViewHolder holder;

        /**
         * Caches the views found in one inflated row and is stored as the row's tag, so recycled
         * rows skip the lookups. txt1 to txt17 are the cells toggled as headings; the et fields
         * and check boxes hold the record's values.
         */
        class ViewHolder {
            TableRow tableRowHeading;

            EditText etHadis, etSahitto, etJamateNamaz, etDawatiTarget, etKormiTarget, etRukonTarget,
            etKormiZogazog, etBoiBili, etSomoyDan, etMontobbo;

            CheckBox checkQuranReading, checkPBoithok, checkSKaj, checkSofor, checkReportRakha, checkASomalochana;

            TextView txtDate, txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10,
                    txt11, txt12, txt13, txt14, txt15, txt16, txt17;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            int wordGrammarArSize = sharedPreferences.getInt("WordGrammarArSize", 20);
            int wordGrammarBnSize = sharedPreferences.getInt("WordGrammarBnSize", 16);

            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // Inflated with no parent, so the row's root gets no layout params from a parent.
                // The inner cells still get theirs from the inflated layout, and the height
                // helpers below rely on that.
                convertView = li.inflate(R.layout.report_table_list_item, null);


                holder = new ViewHolder();

                holder.tableRowHeading = convertView.findViewById(R.id.tableRowHeading);
                holder.etHadis = convertView.findViewById(R.id.etHadis);
                holder.etSahitto = convertView.findViewById(R.id.etSahitto);
                holder.etJamateNamaz = convertView.findViewById(R.id.etJamateNamaz);
                holder.etDawatiTarget = convertView.findViewById(R.id.etDawatiTarget);
                holder.etKormiTarget = convertView.findViewById(R.id.etKormiTarget);
                holder.etRukonTarget = convertView.findViewById(R.id.etRukonTarget);
                holder.etKormiZogazog = convertView.findViewById(R.id.etKormiZogazog);
                holder.etBoiBili = convertView.findViewById(R.id.etBoiBili);
                holder.etSomoyDan = convertView.findViewById(R.id.etSomoyDan);
                holder.etMontobbo = convertView.findViewById(R.id.etMontobbo);
                holder.checkQuranReading = convertView.findViewById(R.id.checkQuranReading);
                holder.checkPBoithok = convertView.findViewById(R.id.checkPBoithok);
                holder.checkSKaj = convertView.findViewById(R.id.checkSKaj);
                holder.checkSofor = convertView.findViewById(R.id.checkSofor);
                holder.checkReportRakha = convertView.findViewById(R.id.checkReportRakha);
                holder.checkASomalochana = convertView.findViewById(R.id.checkASomalochana);
                holder.txtDate = convertView.findViewById(R.id.txtDate);
                holder.txt1 = convertView.findViewById(R.id.txt1);
                holder.txt2 = convertView.findViewById(R.id.txt2);
                holder.txt3 = convertView.findViewById(R.id.txt3);
                holder.txt4 = convertView.findViewById(R.id.txt4);
                holder.txt5 = convertView.findViewById(R.id.txt5);
                holder.txt6 = convertView.findViewById(R.id.txt6);
                holder.txt7 = convertView.findViewById(R.id.txt7);
                holder.txt8 = convertView.findViewById(R.id.txt8);
                holder.txt9 = convertView.findViewById(R.id.txt9);
                holder.txt10 = convertView.findViewById(R.id.txt10);
                holder.txt11 = convertView.findViewById(R.id.txt11);
                holder.txt12 = convertView.findViewById(R.id.txt12);
                holder.txt13 = convertView.findViewById(R.id.txt13);
                holder.txt14 = convertView.findViewById(R.id.txt14);
                holder.txt15 = convertView.findViewById(R.id.txt15);
                holder.txt16 = convertView.findViewById(R.id.txt16);
                holder.txt17 = convertView.findViewById(R.id.txt17);

                // The tag ties the holder to this view, so a recycled convertView hands it back in
                // the else branch.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReportBookModel rowItem = getItem(position);

            // Rows are recycled, so both branches must set the heading state. A view first used at
            // position 0 can return for a later position with its headings still shown, and the
            // reverse. For example, if row 0's view is reused at position 7, the else branch hides
            // the heading row and collapses its cells.
            if (position == 0) {
                holder.tableRowHeading.setVisibility(View.VISIBLE);

                // Setting heading layout height to "wrap_content"
                showHeadingCell(holder.txt1);
                showHeadingCell(holder.txt2);
                showHeadingCell(holder.txt3);
                showHeadingCell(holder.txt4);
                showHeadingCell(holder.txt5);
                showHeadingCell(holder.txt6);
                showHeadingCell(holder.txt7);
                showHeadingCell(holder.txt8);
                showHeadingCell(holder.txt9);
                showHeadingCell(holder.txt10);
                showHeadingCell(holder.txt11);
                showHeadingCell(holder.txt12);
                showHeadingCell(holder.txt13);
                showHeadingCell(holder.txt14);
                showHeadingCell(holder.txt15);
                showHeadingCell(holder.txt16);
                showHeadingCell(holder.txt17);

            } else {
                // INVISIBLE keeps the heading row in layout; collapsing its cells to height 0
                // below is what takes away their height.
                holder.tableRowHeading.setVisibility(View.INVISIBLE);

                // Changing layout height from "wrap_content" to 0
                collapseHeadingCell(holder.txt1);
                collapseHeadingCell(holder.txt2);
                collapseHeadingCell(holder.txt3);
                collapseHeadingCell(holder.txt4);
                collapseHeadingCell(holder.txt5);
                collapseHeadingCell(holder.txt6);
                collapseHeadingCell(holder.txt7);
                collapseHeadingCell(holder.txt8);
                collapseHeadingCell(holder.txt9);
                collapseHeadingCell(holder.txt10);
                collapseHeadingCell(holder.txt11);
                collapseHeadingCell(holder.txt12);
                collapseHeadingCell(holder.txt13);
                collapseHeadingCell(holder.txt14);
                collapseHeadingCell(holder.txt15);
                collapseHeadingCell(holder.txt16);
                collapseHeadingCell(holder.txt17);

            }

            if (rowItem != null) {
                // Setting view from db to the listview

                holder.txtDate.setText( rowItem.get_id() + "");
                // Counts are shown as their decimal text, so 3 becomes "3"; the record id is what
                // fills the date cell above.
                holder.etHadis.setText(rowItem.getHadith_reading() + "");
                holder.etSahitto.setText(rowItem.getSahitto_reading() + "");
                holder.etJamateNamaz.setText(rowItem.getJamaate_namaj() + "");
                holder.etDawatiTarget.setText(rowItem.getDawati_target_sakkhat() + "");

                holder.etKormiTarget.setText(rowItem.getKormi_target_sakkhat() + "");
                holder.etRukonTarget.setText(rowItem.getRukon_target_sakkhat() + "");
                holder.etKormiZogazog.setText(rowItem.getKormi_zogazog() + "");
                holder.etBoiBili.setText(rowItem.getBoi_bili() + "");
                holder.etSomoyDan.setText(rowItem.getSomoy_dan() + "");
                // A null comment is shown as empty text.
                holder.etMontobbo.setText(rowItem.getMontobbo() != null ? rowItem.getMontobbo() : "");

                // A box is checked only when the stored value is exactly 1; values such as 0, 2 or
                // -1 all show unchecked.
                holder.checkQuranReading.setChecked(rowItem.getQuran_reading() == 1);
                holder.checkPBoithok.setChecked(rowItem.getParibarik_boithok() == 1);
                holder.checkSKaj.setChecked(rowItem.getSamajik_kaj() == 1);
                holder.checkSofor.setChecked(rowItem.getSofor() == 1);
                holder.checkReportRakha.setChecked(rowItem.getReport_rakha() == 1);
                holder.checkASomalochana.setChecked(rowItem.getAtmo_somalochana() == 1);

            }

            return convertView;
        }

        /**
         * Sets a table row's height to 0 through its layout params. The row must already carry
         * layout params, because getLayoutParams returns null otherwise.
         */
        private void setTebleRowHeightToZero(TableRow row) {
            ViewGroup.LayoutParams params = row.getLayoutParams();
            params.height = 0;
            row.setLayoutParams(params);
        }

        /**
         * Height 0 on a heading cell lets the row it sits in shrink on records after the first.
         * The cell needs layout params, which child views of an inflated layout have.
         */
        private void collapseHeadingCell(TextView cell) {
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            params.height = 0;
            cell.setLayoutParams(params);
        }

        /**
         * Restores wrap_content so the heading text sizes the cell again on the first row;
         * setLayoutParams also requests a new layout pass.
         */
        private void showHeadingCell(TextView cell) {
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(params);

        }
    }

}
