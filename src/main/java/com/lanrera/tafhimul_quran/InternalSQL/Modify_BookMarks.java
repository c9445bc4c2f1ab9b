/*
 * Screen for editing one saved bookmark. It takes the row id, text, list position and an optional
 * ayah position from the launching intent and shows the text in an edit box. Update and delete go
 * through SQLControllerBookMarks, which is opened in onCreate and closed in onDestroy. Copy puts
 * the box text on the clipboard, and share copies it, then offers it to other apps. After an
 * update or delete, returnHome reopens BookMarksSavedList with the list position. Delete here acts
 * at once, with no confirmation.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.R;

public class Modify_BookMarks extends AppCompatActivity implements View.OnClickListener {

    Context mContext ;
    SQLControllerBookMarks dbcon ;
    /**
     * Row key for updateData and deleteData, parsed from the "memberID" string extra.
     */
    long member_id ;
    String oldVersion, AyahPositionID;


    Button btn_copy, btn_Share,edit_bt,delete_bt ;
    EditText et;
    /**
     * Taken from the launching list, 0 when absent, and handed back in returnHome.
     */
    int listPosition ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_bookmarks);

        //Set the inputmode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        setTitle("Update, delete or modify your BookMarks");
        mContext = this;

        dbcon=new SQLControllerBookMarks (this);
        // Opened before any click can reach dbcon; onDestroy closes it.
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

        // A missing or non-numeric "memberID" makes parseLong throw, so onCreate stops here.
        member_id = Long.parseLong(getMember_Id);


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
                // With an ayah position P, the text "note" is saved as "note", a blank line, then
                // P. Text that already contains P, or any text when no position came in, is saved
                // as typed.
                if(AyahPositionID!= null && !updateName.contains(AyahPositionID)) {
                    // When an ayah position came in and the text lacks it, it is appended after a
                    // blank line, so the saved text keeps that reference even if the user removed it from the box.
                    dbcon.updateData(member_id, updateName + "\n\n" + AyahPositionID);
                } else{
                    dbcon.updateData(member_id, updateName);

                }
                // Returns to the list only after the row is written.
                returnHome();
            }
            ;
            break;


            case R.id.delete_bt_id:

                // The row is removed at once with no dialog, unlike the notes and dars editors.
                dbcon.deleteData(member_id);
                returnHome();

                break;
        }

    }



    private void share(){
        String Text = "";
        // Copying first means shared text also lands on the clipboard and shows the "Copied"
        // toast.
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
        // CLEAR_TOP removes the activities above an existing BookMarksSavedList, including this
        // one, instead of stacking a second list.
        Intent home_intent = new Intent(getApplicationContext(), BookMarksSavedList.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home_intent.putExtra("listPositionFromModify", listPosition);
        // Marker extra that tells the list it was reopened from this editor, alongside the saved
        // position.
        home_intent.putExtra("fromModifyIntent", "fromModifyIntent");
        startActivity(home_intent);
    }
}
