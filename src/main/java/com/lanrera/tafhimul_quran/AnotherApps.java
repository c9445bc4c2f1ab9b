/*
 * Lists the rows of one spreadsheet sheet through LoadSpreadSheetData, which owns listView and
 * fills names and texts. This subclass picks the sheet with sheetName and labels each row with
 * rowText. It adds its click handler after super.onCreate, so listView already exists when the
 * handler is set.
 */
package com.lanrera.tafhimul_quran;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrera.tafhimul_quran.Spreadsheet_Connection.LoadSpreadSheetData;

/**
 * The other apps, as the web app's "apps" sheet lists them (name, link); a tap opens the link.
 */
public class AnotherApps extends LoadSpreadSheetData {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Other Apps");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes texts directly, so texts must stay aligned row for
                // row with names, which labels the rows.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(texts.get(position))));
            }
        });
    }

    @Override
    protected String sheetName() {
        return "apps";
    }

    @Override
    protected String rowText(int i) {
        return names.get(i);
    }
}
