/*
 * Screen for editing one row of a dars file database chosen by the "fileName" extra. It reads the
 * row id, text, list position and optional ayah position from the intent and shows the text for
 * editing. DarsFileRead.SQLControllerDarsul is opened on that file name inside onCreate and closed
 * in onDestroy. Updates write at once. Deletion passes through two confirmation dialogs before the
 * row is removed. returnHome reopens DarsFileRead with the list position and the same file name,
 * so the list shows the database that was just changed.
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

public class Modify_Dars_File extends AppCompatActivity implements View.OnClickListener {

    Context mContext ;
    /**
     * Null until onCreate builds it from the file name; onDestroy checks for that before closing.
     */
    DarsFileRead.SQLControllerDarsul dbcon ;
    long member_id ;
    String oldVersion, AyahPositionID;
    /**
     * Names the database to open here and is handed back as "DarsFileName" when returning.
     */
    String fileName;


    Button btn_copy, btn_Share,edit_bt,delete_bt ;
    EditText et;
    /**
     * List position from the launching screen, 0 when absent.
     */
    int listPosition ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_dars_file);

        //Set the inputmode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        setTitle("Update, delete or modify your BookMarks");
        mContext = this;




        et = findViewById(R.id.edit_mem_id);

        edit_bt = findViewById(R.id.update_bt_id);
        delete_bt = findViewById(R.id.delete_bt_id);

        btn_copy = findViewById(R.id.btn_copy);
        btn_Share = findViewById(R.id.btn_Share);

        // GET Value from ListView
        if (getIntent() != null) {
            Intent currentIntent = getIntent();
            String getMember_Id = currentIntent.getStringExtra("memberID");
            String getMember_Name = currentIntent.getStringExtra("memberName");
            listPosition = currentIntent.getIntExtra("listPosition", 0);
            AyahPositionID = currentIntent.getStringExtra("AyahPositionID");


            Toast.makeText(mContext, "EDIT Your Saved Item Here", Toast.LENGTH_SHORT).show();

            // A missing or non-numeric "memberID" makes parseLong throw before the controller is
            // opened.
            member_id = Long.parseLong(getMember_Id);


            et.setText(getMember_Name);

            fileName = currentIntent.getStringExtra("fileName");
            // The controller is tied to this one file, so each edit touches only that dars
            // database.
            dbcon = new DarsFileRead.SQLControllerDarsul(this,fileName);
            dbcon.open();
        }

        edit_bt.setOnClickListener(this);
        delete_bt.setOnClickListener(this);

        btn_copy.setOnClickListener(this);
        btn_Share.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        if (dbcon != null) dbcon.close();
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
                // With ayah position P, the text "lesson" becomes "lesson", a blank line, then P.
                // Text already holding P, or any text with no position, is stored as typed.
                if(AyahPositionID!= null && !updateName.contains(AyahPositionID)) {
                    // An ayah position is added after a blank line when the text lacks it, so the
                    // reference stays attached to the edited text.
                    dbcon.updateData(member_id, updateName + "\n\n" + AyahPositionID);
                } else{
                    dbcon.updateData(member_id, updateName);

                }
                // Goes back only after the update call returns.
                returnHome();
            }
            ;
            break;


            case R.id.delete_bt_id:

                // Only starts the confirmation dialogs; nothing is deleted yet.
                deleteData();

                break;
        }

    }

    /**
     * Two-step delete: the first dialog's "Delete" opens a second dialog, and only "Delete
     * Confirm" there removes the row. It then returns to the list and shows a toast. "Cancel" in
     * either dialog just closes it, and the row stays.
     */
    private void deleteData() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Confirm Delete");
        alertDialogBuilder.setMessage("Do you really delete the data? This will not be undone.");
        alertDialogBuilder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The first dialog is closed before the second is shown, so only one is on screen
                // at a time.
                dialog.dismiss();

                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(mContext);
                alertDialogBuilder2.setTitle("Re-Confirm Delete");
                alertDialogBuilder2.setMessage("Do you really delete the data anyway? Re-confirm delete.");
                alertDialogBuilder2.setNeutralButton("Delete Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the id parsed in onCreate, on the controller opened for
                        // fileName.
                        dbcon.deleteData(member_id);
                        returnHome();
                        // Uses the activity as context because the anonymous listener is not a
                        // Context itself.
                        Toast.makeText(Modify_Dars_File.this, "Delete One Data!", Toast.LENGTH_SHORT).show();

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
        // CLEAR_TOP removes the activities above an existing DarsFileRead, including this editor,
        // instead of opening a second copy.
        Intent home_intent = new Intent(getApplicationContext(), DarsFileRead.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home_intent.putExtra("listPositionFromModify", listPosition);
        home_intent.putExtra("fromModifyIntent", "fromModifyIntent");
        // Without the file name, DarsFileRead would not get this database back.
        home_intent.putExtra("DarsFileName", fileName);
        startActivity(home_intent);
    }
}
