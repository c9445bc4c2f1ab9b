/*
 * Fetches the rows of the sheet named by the "affiliate" extra off the main thread and lists each
 * one as a name, a blank line and its text. onCreate starts ReadSheetTask with sheetName(), and
 * doInBackground calls Controller.readSheet. onPostExecute runs on the main thread, fills names
 * and texts in step and builds each shown string through rowText.
 */
package com.lanrera.tafhimul_quran.Spreadsheet_Connection;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the rows of the web app's sheet named by the String extra "affiliate" (the answers to the
 * questions people sent), each as its name and its text.
 */
public class LoadSpreadSheetData extends AppCompatActivity {

    protected ListView listView;
    protected final ArrayList<String> names = new ArrayList<>();
    protected final ArrayList<String> texts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.load_spread_sheet_data);
        listView = findViewById(R.id.sheetListView);
        // The sheet name is the task's one parameter, read back as sheet[0]; when the extra is
        // missing, null is passed on.
        new ReadSheetTask().execute(sheetName());
    }

    protected String sheetName() {
        return getIntent().getStringExtra("affiliate");
    }

    /** A row as the list shows it. */
    protected String rowText(int i) {
        // Reads names and texts at the same index, so both lists must be filled together before
        // this is called; name "A" with text "B" gives "A\n\nB".
        return names.get(i) + "\n\n" + texts.get(i);
    }

    class ReadSheetTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... sheet) {
            return Controller.readSheet(sheet[0]);
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            // A null reply from Controller.readSheet counts as a failed request: a toast shows and
            // the list stays as it was.
            if (answer == null) {
                Toast.makeText(LoadSpreadSheetData.this, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Each element of the sheet array is an object read for its name and its text
                // (KEY_RATE). A missing key throws JSONException, which is printed; rows read
                // before it stay in names and texts but never reach the list.
                JSONArray rows = answer.getJSONArray(Keys.KEY_SHEET);
                ArrayList<String> shown = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    names.add(rows.getJSONObject(i).getString(Keys.KEY_NAME));
                    texts.add(rows.getJSONObject(i).getString(Keys.KEY_RATE));
                    shown.add(rowText(i));
                }
                // The txtNoRows view shows only when the sheet has no rows.
                listView.setAdapter(new ArrayAdapter<>(LoadSpreadSheetData.this, android.R.layout.simple_list_item_1, shown));
                ((TextView) findViewById(R.id.txtNoRows)).setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
