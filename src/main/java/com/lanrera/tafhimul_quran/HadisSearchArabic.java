/*
 * Builds one searchable list of the hadiths of every downloaded volume, then filters it as the
 * person types. onCreate reads the volume list, opens each volume file found on the device, turns
 * each of its rows into one string, and closes that volume before going on. The finished array
 * goes into a HadisHighlightAdapter, and the search box drives that adapter's filter.
 */
package com.lanrera.tafhimul_quran;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;

import java.util.ArrayList;

/**
 * Searches the hadiths of the volumes that have been downloaded by their Arabic text: every hadith
 * is a row, and what is typed filters the rows and is marked in them. A row's menu opens the hadith
 * in HadisReading or saves it to a study file (HadisHighlightAdapter).
 */
public class HadisSearchArabic extends AppCompatActivity {

    HadisHighlightAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.hadis_search_arabic);
        setTitle("Hadith Arabic Search");

        // A row reads: Arabic------Bengali****volume: number@number@volume database, the parts
        // that HadisHighlightAdapter colours and opens.
        ArrayList<String> hadiths = new ArrayList<>();
        // The list of volumes comes from the asset database; the hadiths themselves come from each
        // volume's downloaded file, opened below.
        Hadis_DBSqlController volumesDb = new Hadis_DBSqlController(this, "hadith_volume.db").openAssetsDb();
        Cursor volumes = volumesDb.readVolumes();
        // Neither loop moves its cursor to the first row, so both expect the cursor to come back
        // already positioned; a null cursor counts as empty.
        while (volumes != null && !volumes.isAfterLast()) {
            String volumeName = volumes.getString(volumes.getColumnIndex("volume_name"));
            String volumeDbName = volumes.getString(volumes.getColumnIndex("volumeDbName"));
            // Volumes without a file on the device are skipped, so only downloaded hadiths are
            // listed.
            if (Hadis_DBSqlController.hadisExistOnly(volumeDbName)) {
                Hadis_DBSqlController volume = new Hadis_DBSqlController(this, volumeDbName).openForAllApi();
                Cursor cursor = volume.readArabicSearch();
                while (cursor != null && !cursor.isAfterLast()) {
                    String number = cursor.getString(cursor.getColumnIndex("msg_number_by_volume"));
                    hadiths.add(cursor.getString(cursor.getColumnIndex("message_arabic_search")) + "\n------\n"
                            + cursor.getString(cursor.getColumnIndex("message_bengali")) + "\n****" + volumeName + ": "
                            + Common.numberEToB(number) + "@" + number + "@" + volumeDbName);
                    cursor.moveToNext();
                }
                // The cursor and database are closed before the next volume is opened, so at most
                // one volume file is open at a time.
                if (cursor != null) {
                    cursor.close();
                }
                volume.close();
            }
            volumes.moveToNext();
        }
        if (volumes != null) {
            volumes.close();
        }
        volumesDb.close();

        // Every row is gathered before the adapter is made, so the list shows only after all
        // downloaded volumes have been read in onCreate.
        adapter = new HadisHighlightAdapter(this, R.layout.hadis_search_item, R.id.txtHadisSearch, hadiths.toArray(new String[0]));
        ((ListView) findViewById(R.id.hadisSearchListView)).setAdapter(adapter);
        ((EditText) findViewById(R.id.etHadisSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends the whole current text, not just the changed part.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
