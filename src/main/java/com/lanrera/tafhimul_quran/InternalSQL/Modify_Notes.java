/*
 * Screen for editing one saved note. It reads the row id, text, list position and optional ayah
 * position from the intent and places the text in an edit box. Changes go through
 * SQLControllerNotes, which is opened in onCreate and closed in onDestroy. Updates apply at once,
 * while deletion needs two confirmations. Copy and share work on the current box text. After a
 * change, returnHome reopens NotesSavedList with the list position and a marker extra.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.R;

public class Modify_Notes extends AppCompatActivity implements View.OnClickListener {

    Context mContext ;
    SQLControllerNotes dbcon ;
    /**
     * Key of the note row, parsed from the "memberID" string extra.
     */
    long member_id ;
    String oldVersion, AyahPositionID;


    Button btn_copy, btn_Share,edit_bt,delete_bt ;
    EditText et;
    /**
     * Position in the launching list, 0 when the extra is absent, returned unchanged in
     * returnHome.
     */
    int listPosition ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_notes);

        //Set the inputmode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        setTitle("Update, delete or modify your BookMarks");
        mContext = this;

        dbcon=new SQLControllerNotes(this);
        // Opened before the click listeners are set, so every handler finds an open controller.
        dbcon.open();


        et = findViewById(R.id.edit_mem_id);

        edit_bt = findViewById(R.id.update_bt_id);
        delete_bt = findViewById(R.id.delete_bt_id);

        btn_copy = findViewById(R.id.btn_copy);
        btn_Share = findViewById(R.id.btn_Share);

        // GET Value from ListView
        Intent currentIntent = getIntent();
        String getMember_Id = currentIntent.getStringExtra("memberID");
        String getMember_Name = currentIntent.getStringExtra("memberName");
        listPosition = currentIntent.getIntExtra("listPosition", 0);
        AyahPositionID = currentIntent.getStringExtra("AyahPositionID");


        Toast.makeText(mContext, "EDIT Your Saved Item Here", Toast.LENGTH_SHORT).show();

        // A missing or non-numeric "memberID" makes parseLong throw, ending onCreate.
        member_id = Long.parseLong(getMember_Id);


        // The box starts with the stored text from "memberName", which is what update later reads
        // back.
        et.setText(getMember_Name);

        edit_bt.setOnClickListener(this);
        delete_bt.setOnClickListener(this);

        btn_copy.setOnClickListener(this);
        btn_Share.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        dbcon.close();
        super.onDestroy();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case  R.id.btn_copy:

                copyText();
                break;

            case  R.id.btn_Share:

                share();

                break;


            case R.id.update_bt_id: {
                String updateName = et.getText().toString();
                // With ayah position P, the text "remark" is saved as "remark", a blank line, then
                // P. If the text already contains P, or no position came in, it is saved
                // unchanged.
                if(AyahPositionID!= null && !updateName.contains(AyahPositionID)) {
                    // An ayah position from the intent is added after a blank line when the text
                    // lacks it, so the note keeps its verse reference.
                    dbcon.updateData(member_id, updateName + "\n\n" + AyahPositionID);
                } else{
                    dbcon.updateData(member_id, updateName);

                }
                // Returns only after the update has been issued.
                returnHome();
            }
            ;
            break;


            case R.id.delete_bt_id:

               // Opens the confirmation dialogs; the row is deleted only after the second one.
               deleteData();

                break;
        }

    }

    /**
     * The first dialog's "Delete" dismisses it and shows a second dialog. Only its "Delete
     * Confirm" removes the note, returns to the list and shows a toast. "Cancel" in either dialog
     * closes it with no change.
     */
    private void deleteData() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Confirm Delete");
        alertDialogBuilder.setMessage("Do you really delete the data? This will not be undone.");
        alertDialogBuilder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Closed before the second dialog appears, so the two are never shown together.
                dialog.dismiss();

                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(mContext);
                alertDialogBuilder2.setTitle("Re-Confirm Delete");
                alertDialogBuilder2.setMessage("Do you really delete the data anyway? Re-confirm delete.");
                alertDialogBuilder2.setNeutralButton("Delete Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row keyed by member_id from onCreate.
                        dbcon.deleteData(member_id);
                        returnHome();
                        Toast.makeText(Modify_Notes.this, "Delete One Data!", Toast.LENGTH_SHORT).show();

                    }
                });
                alertDialogBuilder2.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog2 = alertDialogBuilder2.create();
                alertDialog2.show();
            }
        });
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private void share(){
        String Text = "";
        // Copying first puts the shared text on the clipboard too and shows the "Copied" toast.
        copyText();
        Text = et.getText().toString();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Text);
        startActivity(Intent.createChooser(intent, "Share To : "));
    }

    private void copyText () {
        String Text = "";
        Text = et.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("search.tafheem.noor Text Viewer", Text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
    }



    public void returnHome() {
        // CLEAR_TOP removes the activities above an existing NotesSavedList, including this
        // editor, so the list is reused rather than duplicated.
        Intent home_intent = new Intent(getApplicationContext(), NotesSavedList.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home_intent.putExtra("listPositionFromModify", listPosition);
        // Marker extra that lets the list tell it was reopened from this editor.
        home_intent.putExtra("fromModifyIntent", "fromModifyIntent");
        startActivity(home_intent);
    }
}
