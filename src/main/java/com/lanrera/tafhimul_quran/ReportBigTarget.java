/*
 * Shows twelve editable target rows and two signature blocks, all stored in the report database
 * named by the launching intent, and writes each edit back as soon as it is confirmed. onCreate
 * opens one Report_Controller, logs the target table, then wires each row through intializeFirst,
 * keyed by the text of its label view. Tapping a field opens openInputDialog; confirming passes
 * the whole row to saveOneData, which writes it and repaints it from the stored '#'-separated
 * record via readOneData. The person block saves directly, while the Daittoshil block must first
 * pass checkPassword.
 */
package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ReportBigTarget extends AppCompatActivity {
    ImageView imgDT_1, imgDT_2, imgDT_3, imgDT_4, imgDT_5;
    ImageView imgKT_1, imgKT_2, imgKT_3, imgKT_4;
    ImageView imgRT_1, imgRT_2, imgRT_3;
    EditText edt_Dt_1_2, edt_Dt_1_3, edt_Dt_1_4;
    TextView txtDt_1_1, txtDt_2_1, edt_Dt_2_2, edt_Dt_2_3, edt_Dt_2_4, txtDt_3_1, edt_Dt_3_2,
            edt_Dt_3_3, edt_Dt_3_4, txtDt_4_1, edt_Dt_4_2, edt_Dt_4_3, edt_Dt_4_4, txtDt_5_1, edt_Dt_5_2, edt_Dt_5_3, edt_Dt_5_4;
    TextView txtKt_1_1, edtKt_1_2, edtKt_1_3, edtKt_1_4, txtKt_2_1, edtKt_2_2, edtKt_2_3, edtKt_2_4, txtKt_3_1, edtKt_3_2,
            edtKt_3_3, edtKt_3_4, txtKt_4_1, edtKt_4_2, edtKt_4_3, edtKt_4_4;
    TextView txtRt_1_1, edtRt_1_2, edtRt_1_3, edtRt_1_4, txtRt_2_1, edtRt_2_2, edtRt_2_3, edtRt_2_4, txtRt_3_1,
            edtRt_3_2, edtRt_3_3, edtRt_3_4;
    EditText edtDaittoShilMontobbo, edtDaittoShilShakkhor, edtDaittoShilTarikh, edtPersonShakkhor, edtPersonTarikh;
    ImageView imgDaittoShil, imgPersonShakkhor, imgPersonTarikh;
    Context mContext;
    /**
     * Opened once in onCreate and shared by every read and save below, so it has to be open before
     * any row or block is loaded.
     */
    Report_Controller dbcon;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Database name taken from the intent extra and handed to Report_Controller; it decides which
     * book every row is read from and written to.
     */
    String fileActualName;
    String TAG = "TargetReportBook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeColors tc = new ThemeColors(ReportBigTarget.this, false);
        setContentView(R.layout.report_big_target);
        mContext = ReportBigTarget.this;

        settings = PreferenceManager.getDefaultSharedPreferences(ReportBigTarget.this);
        editor = settings.edit();

        if (dbcon != null) {
            dbcon.close();
        }

        // Only a non-null "reportBookName" extra opens the database; without it dbcon is not
        // opened here, and readOneData then leaves every row showing its layout text.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("reportBookName") != null) {
                fileActualName = getIntent().getStringExtra("reportBookName");
                dbcon = new Report_Controller(mContext, fileActualName);
                dbcon.open();

                // Diagnostic pass: every column of every row is joined with " : " into one string
                // for the log, and nothing from it reaches the views.
                Cursor c = dbcon.readCursorTargetTable();
                String string = null;
                if (c !=null) {
                     // On an empty cursor moveToFirst fails and isAfterLast is already true, so
                     // the loop body never runs and only the close and the log line execute.
                     c.moveToFirst();
                     while ( c.isAfterLast() == false ) {
                         string+= " " + ": "
                                 + c.getString( c.getColumnIndex( "target_id" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "target_name" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "target_date" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "zogazoger_tarikh" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "daittoshil_er_montobbo" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "daittoshil_shakkhor" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "daittoshil_shokkhor_tarikh" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "person_self_shakkhor" ) ) + " " + ": "
                                 + c.getString( c.getColumnIndex( "person_shakkhor_tarikh" ) ) ;
                         c.moveToNext();
                     }
                     // Closed before the rows are wired, so later reads go through readOneTarget
                     // rather than this cursor.
                     c.close();

                     Log.i( TAG, "Cursor Read:  "+ string );
                }
            }
        }

        // Each block below hands intializeFirst one row's label id and three field ids. This must
        // come after setContentView, because findViewById needs the inflated layout, and after
        // dbcon is opened, because intializeFirst reads the row's stored values immediately.
        int txtId = R.id.txtDt_1_1;
        int etId_1 = R.id.edt_Dt_1_2;
        int etId_2 = R.id.edt_Dt_1_3;
        int etId_3 = R.id.edt_Dt_1_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId = R.id.txtDt_2_1;
        etId_1 = R.id.edt_Dt_2_2;
        etId_2 = R.id.edt_Dt_2_3;
        etId_3 = R.id.edt_Dt_2_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId =R.id.txtDt_3_1;
        etId_1 = R.id.edt_Dt_3_2;
        etId_2 = R.id.edt_Dt_3_3;
        etId_3 = R.id.edt_Dt_3_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId = R.id.txtDt_4_1;
        etId_1 = R.id.edt_Dt_4_2;
        etId_2 = R.id.edt_Dt_4_3;
        etId_3 = R.id.edt_Dt_4_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId = R.id.txtDt_5_1;
        etId_1 = R.id.edt_Dt_5_2;
        etId_2 = R.id.edt_Dt_5_3;
        etId_3 = R.id.edt_Dt_5_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        // Same four-id pattern for the Kt rows; the label text, not the id, becomes the database
        // key.
        txtId = R.id.txtKt_1_1;
        etId_1 = R.id.edtKt_1_2;
        etId_2 = R.id.edtKt_1_3;
        etId_3 = R.id.edtKt_1_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId = R.id.txtKt_2_1;
        etId_1 = R.id.edtKt_2_2;
        etId_2 = R.id.edtKt_2_3;
        etId_3 = R.id.edtKt_2_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId =R.id.txtKt_3_1;
        etId_1 = R.id.edtKt_3_2;
        etId_2 = R.id.edtKt_3_3;
        etId_3 = R.id.edtKt_3_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId = R.id.txtKt_4_1;
        etId_1 = R.id.edtKt_4_2;
        etId_2 = R.id.edtKt_4_3;
        etId_3 = R.id.edtKt_4_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        // Same pattern for the three Rt rows, completing the twelve wired rows.
        txtId = R.id.txtRt_1_1;
        etId_1 = R.id.edtRt_1_2;
        etId_2 = R.id.edtRt_1_3;
        etId_3 = R.id.edtRt_1_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId = R.id.txtRt_2_1;
        etId_1 = R.id.edtRt_2_2;
        etId_2 = R.id.edtRt_2_3;
        etId_3 = R.id.edtRt_2_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        txtId =R.id.txtRt_3_1;
        etId_1 = R.id.edtRt_3_2;
        etId_2 = R.id.edtRt_3_3;
        etId_3 = R.id.edtRt_3_4;
        intializeFirst(txtId, etId_1, etId_2, etId_3);

        // Person signature data
        edtPersonShakkhor = findViewById(R.id.edtPersonShakkhor);
        edtPersonTarikh = findViewById(R.id.edtPersonTarikh);
        imgPersonShakkhor = findViewById(R.id.imgPersonShakkhor);
        imgPersonTarikh = findViewById(R.id.imgPersonTarikh);
        // Fills the person signature boxes from their stored record and attaches the save action,
        // so the views above must be found first.
        readPersonShakkhor();

        // Daittoshil data
        edtDaittoShilMontobbo = findViewById(R.id.edtDaittoShilMontobbo);
        edtDaittoShilShakkhor = findViewById(R.id.edtDaittoShilShakkhor);
        edtDaittoShilTarikh = findViewById(R.id.edtDaittoShilTarikh);
        imgDaittoShil = findViewById(R.id.imgDaittoShil);
        // Loads the Daittoshil boxes and attaches the password-gated save; this is the last step
        // of onCreate.
        readDaittoshil();
    }

    @Override
    protected void onDestroy() {
        if (dbcon != null) {
            dbcon.close();
            dbcon = null;
        }
        super.onDestroy();
    }

    /**
     * Loads the stored Daittoshil record into its three boxes and re-attaches the click that
     * starts the save. saveDaittoshil calls it again after each write, and because a view keeps
     * only one OnClickListener, the repeated calls replace the listener rather than stack it.
     */
    private void readDaittoshil() {

        // Same record key that saveDaittoshil writes, so a save followed by this read shows the
        // stored text.
        String readData = dbcon != null ? dbcon.readOneTarget("daittoShakkhor") : null;
        // An empty record, or one without any '#', leaves the boxes holding whatever text they
        // already had.
        if (!TextUtils.isEmpty(readData) && readData.contains("#")) {
            String t[] = readData.split("#");
            if (t.length > 7) {
                edtDaittoShilMontobbo.setText(t[5]);
                edtDaittoShilShakkhor.setText(t[6]);
                edtDaittoShilTarikh.setText(t[7]);
            }

        }

        imgDaittoShil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String montobbo = edtDaittoShilMontobbo.getText().toString();
                String shakkhor = edtDaittoShilShakkhor.getText().toString();
                String tarikh = edtDaittoShilTarikh.getText().toString();
                // All three boxes are required; if any one is empty, all three are flagged, not
                // just the empty one.
                if (TextUtils.isEmpty(montobbo) || TextUtils.isEmpty(shakkhor) || TextUtils.isEmpty(tarikh)) {
                    edtDaittoShilMontobbo.setError("Empty");
                    edtDaittoShilShakkhor.setError("Empty");
                    edtDaittoShilTarikh.setError("Empty");

                    Toast.makeText(mContext, "Please Fillup Daittoshil Data.", Toast.LENGTH_SHORT).show();
                } else {
                    edtDaittoShilMontobbo.setError(null);
                    edtDaittoShilShakkhor.setError(null);
                    edtDaittoShilTarikh.setError(null);

                    // Nothing is written here; the save happens only after the password dialog
                    // accepts.
                    checkPassword();

                }

            }
        });

    }

    /**
     * Builds the password dialog that gates saveDaittoshil. It either sets a first password or
     * checks the stored one, depending on whether the first '#'-field of the "daittoShilPassword"
     * record is empty.
     */
    private void checkPassword() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("PassWord:");

        // The stored password is the first piece of this record when it is split on '#'.
        String t[] = dbcon.readOneTarget("daittoShilPassword").split("#");

        final String daittoPasswordDb = t[0];
        Log.i(TAG, "checkPassword: daittoPasswordDb read");
        View layout = getLayoutInflater().inflate(R.layout.password_layout, null);
        final EditText etPassOne = layout.findViewById(R.id.etPassOne);
        final EditText etPassTwo = layout.findViewById(R.id.etPassTwo);
        Button btnCancel = layout.findViewById(R.id.btnCancel);
        Button btnOk = layout.findViewById(R.id.btnOk);

        // Setup mode shows both boxes so a new password can be typed twice. Otherwise etPassOne is
        // hidden, and etPassTwo alone, relabelled "Password", is compared with the stored value.
        if (daittoPasswordDb != null && TextUtils.isEmpty(daittoPasswordDb)) {
            //when No password saved
            //one chance to set password
            etPassOne.setVisibility(View.VISIBLE);
        } else {
            // when password saved
            etPassOne.setVisibility(View.GONE);
            etPassTwo.setHint("Password");
        }


        alertDialog.setView(layout);
        // Created before the button listeners are set, so both listeners can dismiss this same
        // dialog instance.
        final AlertDialog dialog = alertDialog.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edtPasswordOne = etPassOne.getText().toString();
                String edtPasswordTwo = etPassTwo.getText().toString();

                // Setup branch: both entries must be non-empty and equal. For example, "abc" and
                // "abd" only raise a mismatch toast and the dialog stays open; "abc" twice stores
                // "abc" under "daittoShilPassword", runs the save and closes the dialog.
                if (daittoPasswordDb != null && TextUtils.isEmpty(daittoPasswordDb)) {
                    //new password
                    if (!TextUtils.isEmpty(edtPasswordOne) && !TextUtils.isEmpty(edtPasswordTwo)) {
                        etPassOne.setError(null);
                        etPassTwo.setError(null);
                        if (edtPasswordOne.equals(edtPasswordTwo)) {
                            //save here new pass and go to action
                            dbcon.insertDataToTargetTable("daittoShilPassword", edtPasswordTwo, "", "", "", "", "", "", "");
                            saveDaittoshil();

                            dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "PassWord Mismatch.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etPassOne.setError("Empty");
                        etPassTwo.setError("Empty");
                    }
                } else if (daittoPasswordDb != null && !TextUtils.isEmpty(daittoPasswordDb)) {
                    if (!TextUtils.isEmpty(edtPasswordTwo)) {
                        etPassTwo.setError(null);
                        if (daittoPasswordDb.equals(edtPasswordTwo)) {
                            saveDaittoshil();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "PassWord Mismatch.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etPassTwo.setError("Empty");
                    }
                }

            }
        });
        // Listeners are all attached before show, so the first tap already has a handler.
        dialog.show();

    }


    /**
     * Writes the three Daittoshil boxes under "daittoShakkhor". Each box is first stripped of its
     * label prefix and line breaks, then stored with the label put back. Because readDaittoshil
     * shows the stored, labelled text, stripping keeps a re-save from carrying the label twice.
     */
    private void saveDaittoshil() {
        // The comment box loses its label and any blank-line pair, while the other two boxes below
        // lose every newline.
        String montobbo = edtDaittoShilMontobbo.getText().toString().replace("\u09a6\u09be\u09df\u09bf\u09a4\u09cd\u09ac\u09b6\u09c0\u09b2 \u098f\u09b0 \u09ae\u09a8\u09cd\u09a4\u09ac\u09cd\u09af:", "").replace("\n\n", "");
        String shakkhor = edtDaittoShilShakkhor.getText().toString().replace("\u09b8\u09cd\u09ac\u09be\u0995\u09cd\u09b7\u09b0:", "").replace("\n", "");
        String tarikh = edtDaittoShilTarikh.getText().toString().replace("\u09a4\u09be\u09b0\u09bf\u0996 :", "").replace("\n", "");
        // Checked after stripping, so a box holding only its label counts as empty.
        if (TextUtils.isEmpty(montobbo) || TextUtils.isEmpty(shakkhor) || TextUtils.isEmpty(tarikh)) {
            edtDaittoShilMontobbo.setError("Empty");
            edtDaittoShilShakkhor.setError("Empty");
            edtDaittoShilTarikh.setError("Empty");

            Toast.makeText(mContext, "Please Fillup Daittoshil Data.", Toast.LENGTH_SHORT).show();
        } else {
            edtDaittoShilMontobbo.setError(null);
            edtDaittoShilShakkhor.setError(null);
            edtDaittoShilTarikh.setError(null);

            // Only the comment, signature and date columns get values; the name, date and person
            // columns are written as empty strings.
            dbcon.insertDataToTargetTable("daittoShakkhor", "",
                    "", "",
                    "\u09a6\u09be\u09df\u09bf\u09a4\u09cd\u09ac\u09b6\u09c0\u09b2 \u098f\u09b0 \u09ae\u09a8\u09cd\u09a4\u09ac\u09cd\u09af: \n\n" + montobbo,
                    "\u09b8\u09cd\u09ac\u09be\u0995\u09cd\u09b7\u09b0:\n" + shakkhor,
                    "\u09a4\u09be\u09b0\u09bf\u0996 :\n" + tarikh,
                    "", "");

            // After half a second the boxes are reloaded from the database, so they show what was
            // actually stored, labels included.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readDaittoshil();
                }
            }, 500);
        }
    }

    /**
     * Loads the person signature and date boxes from the "personShakkhor" record and makes the
     * date icon save them. savePersonShakkhor calls it again after each write, which replaces the
     * same listener.
     */
    private void readPersonShakkhor() {

        String readData = dbcon != null ? dbcon.readOneTarget("personShakkhor") : null;
        // An empty record, or one without any '#', leaves both boxes unchanged.
        if (!TextUtils.isEmpty(readData) && readData.contains("#")) {
            String t[] = readData.split("#");
            if (t.length > 4) {

                edtPersonShakkhor.setText(t[3]);
                edtPersonTarikh.setText(t[4]);

            }
        }

        // Tapping the date icon saves at once, with no password step, unlike the Daittoshil block.
        imgPersonTarikh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePersonShakkhor();
            }
        });
    }

    /**
     * Saves the person signature and date only when both are non-empty; otherwise both boxes get
     * an "Empty" error and nothing is written.
     */
    private void savePersonShakkhor() {
        String shakkhor = edtPersonShakkhor.getText().toString();
        String tarikh = edtPersonTarikh.getText().toString();
        if (TextUtils.isEmpty(shakkhor) || TextUtils.isEmpty(tarikh)) {
            edtPersonShakkhor.setError("Empty");
            edtPersonTarikh.setError("Empty");
        } else {
            edtPersonShakkhor.setError(null);
            edtPersonTarikh.setError(null);

            // The values go into the last two columns, with every other column written empty.
            dbcon.insertDataToTargetTable("personShakkhor", "",
                    "", "",
                    "", "",
                    "", shakkhor, tarikh);

            // Reloads both boxes half a second after the write, so they show the stored values.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readPersonShakkhor();
                }
            }, 500);
        }
    }

    /**
     * Wires one row: the label view's text becomes the row's database key, the three fields are
     * filled from the stored record, and each field opens an edit dialog. Each dialog receives all
     * three fields, because a save always writes the whole row.
     */
    private void intializeFirst(int txtId, int etId, int etId_1, int etId_2) {

        TextView tv = findViewById(txtId);
        final TextView edt = findViewById(etId);
        final TextView edt2 = findViewById(etId_1);
        final TextView edt3 = findViewById(etId_2);

        // Read once and captured by the listeners, so a label changed later would not change the
        // key this row saves under.
        final String idSetted = tv.getText().toString();

        readOneData(idSetted, edt, edt2, edt3);

        edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input type 1 is InputType.TYPE_CLASS_TEXT; the middle field below uses 4,
                // TYPE_CLASS_DATETIME.
                openInputDialog(edt, edt, edt2, edt3, 1, idSetted);
            }
        });
        edt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInputDialog(edt2, edt, edt2, edt3, 4, idSetted);
            }
        });
        edt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInputDialog(edt3, edt, edt2, edt3, 1, idSetted);
            }
        });


    }

    /**
     * Shows a one-box edit dialog for the tapped field, prefilled with its current text. On OK it
     * sets the field and saves the whole row through saveOneData; tv1 to tv3 are the row's three
     * fields in storage order.
     */
    private void openInputDialog(final TextView textViewToSetText, final TextView tv1,
                                 final TextView tv2, final TextView tv3,
                                 int i, final String idSetted) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Write: ");
        final EditText editText = new EditText(mContext);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Picks the keyboard class: 1 for text, 4 for date and time.
        editText.setInputType(i);
        editText.setText(textViewToSetText.getText().toString());

        alertDialog.setView(editText);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String txt = editText.getText().toString();

                // An empty entry would erase the stored value, so it needs a second confirmation;
                // choosing Cancel there writes nothing and leaves the field unchanged.
                if (TextUtils.isEmpty(txt)) {

                    AlertDialog.Builder delMassage = new AlertDialog.Builder(mContext);
                    delMassage.setTitle("Confirm Delete: ");
                    delMassage.setMessage("\u09af\u09a6\u09bf Write Box \u0996\u09be\u09b2\u09bf \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09df \u09b8\u09c7\u09ad \u0995\u09b0\u09c7\u09a8 \u09a4\u09be\u09b9\u09b2\u09c7 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7\u09b0 \u09a4\u09a5\u09cd\u09af \u09ae\u09c1\u099b\u09c7 \u0997\u09bf\u09df\u09c7 \u0996\u09be\u09b2\u09bf \u0998\u09b0 \u09b8\u09c7\u09ad \u09b9\u09ac\u09c7\u0964 \u09aa\u09c2\u09b0\u09cd\u09ac\u09c7\u09b0 \u09b2\u09c7\u0996\u09be \u09ae\u09c1\u099b\u09a4\u09c7 \u099a\u09be\u0987\u09b2\u09c7 Remove \u09ac\u09be\u099f\u09a8\u09c7 \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c1\u09a8\u0964 ");
                    delMassage.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int i) {
                            // Setting the empty text before saveOneData makes the cleared field be
                            // stored as an empty column.
                            textViewToSetText.setText(txt);
                            saveOneData(idSetted, tv1, tv2, tv3);
                            dialogInterface.dismiss();
                        }
                    });
                    delMassage.setNeutralButton("Cancel", null);
                    delMassage.create().show();
                } else {
                    // Non-empty text is applied and saved straight away, with no confirmation.
                    textViewToSetText.setText(txt);
                    saveOneData(idSetted, tv1, tv2, tv3);
                    dialogInterface.dismiss();
                }

            }
        });

        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.create().show();

        Log.i(TAG, "setText: Last line");
    }

    /**
     * Writes one row's three fields under its key into the first three value columns, with the
     * rest empty. It does nothing when dbcon is null.
     */
    private void saveOneData(final String idSetted, final TextView et2, final TextView et3, final TextView et4) {
        if (dbcon != null) {
            String target_table = idSetted;

            String name = et2.getText().toString();
            String target_date = et3.getText().toString();
            String zogazogerTarikh = et4.getText().toString();

            // '#' is removed because readOneData splits the stored record on '#'. A name like
            // "A#B" would otherwise come back as two fields and shift the date into the name view;
            // it is stored as "AB".
            name = name.replace("#", "");
            target_date = target_date.replace("#", "");
            zogazogerTarikh = zogazogerTarikh.replace("#", "");

            dbcon.insertDataToTargetTable(target_table, name,
                    target_date, zogazogerTarikh,
                    "",
                    "",
                    "",
                    "", "");

            // Repaints the same three views from the database half a second after the write.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readOneData(idSetted, et2, et3, et4);
                }
            }, 500);


        }
    }

    /**
     * Fills one row's three views from the '#'-separated record stored under target_id. Pieces 0
     * to 2 go to et1 to et3, and any view without a matching piece keeps its current text.
     */
    private void readOneData(String target_id, TextView et1, TextView et2, TextView et3) {
        if (dbcon != null) {
            String t[];
            String readData = dbcon.readOneTarget(target_id);
            if (!TextUtils.isEmpty(readData) && readData.contains("#")) {

                // Java's split drops trailing empty pieces, so a record such as "x#y##" gives
                // ["x","y"]: et1 and et2 change, and et3 keeps its previous text.
                t = readData.split("#");
                Log.i(TAG, "One Target  readOneData: t length : " + t.length);
                if (t.length > 0) {
                    et1.setText(t[0]);
                    Log.i(TAG, "One Target readOneData: name : " + t[0]);
                }

                if (t.length > 1) {
                    et2.setText(t[1]);
                    Log.i(TAG, "One Target readOneData: Target Date : " + t[1]);
                }
                if (t.length > 2) {
                    et3.setText(t[2]);
                    Log.i(TAG, "One Target readOneData: zogazoget Tarikh : " + t[2]);
                }


            }
            Log.i(TAG, "One Target " + readData);
        }
    }


}
