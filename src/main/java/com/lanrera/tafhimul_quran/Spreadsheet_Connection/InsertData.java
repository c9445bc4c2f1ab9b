/*
 * Presents a registration form, checks that its required fields are filled, and passes them on as
 * one joined record. onCreate applies the saved theme and wires up the dropdowns, the date
 * pickers, the privacy dialog and the insert button. The button stores the id and the joined
 * record in activity fields, then starts InsertDataActivity. That task's background step reads
 * those fields and hands them to Controller.insertRegistration. The reply comes back on the UI
 * thread: a success clears the form, and a failure leaves it filled so it can be sent again.
 */
package com.lanrera.tafhimul_quran.Spreadsheet_Connection;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertData extends AppCompatActivity {

    private Button insert;
    EditText nameET, uid2, fullAddress;
    EditText uid1ET;
    AutoCompleteTextView last_date, district, blodgroup;
    Calendar myCalendar;
    /**
     * Written by the insert button just before the background task starts, and read by that task
     * off the UI thread. id holds the typed id, and fullregistration holds the joined record.
     */
    String id,fullregistration;
    Context mContext;
    /**
     * Saved theme flag from the default preferences; any nonzero value selects the dark theme.
     */
    int night;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView inflates the layout, so this must run first.
        // setDefaultNightMode changes the night mode for the whole app, not just this screen.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(InsertData.this);
        night = prefs.getInt("Night", 0);
        if (night != 0) {
            InsertData.this.setTheme(R.style.DayNightDarkActionBar);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // Otherwise a ThemeColors is built for this activity; the object itself is not kept.
            new ThemeColors(InsertData.this, false);
        }
        setContentView(R.layout.insert_data);
        mContext = InsertData.this;


        TextView textView1 = findViewById(R.id.tv3);
        // The HTML anchor becomes a link span, and the LinkMovementMethod set next is what makes
        // it respond to taps.
        textView1.setText(Html.fromHtml("<a href='https://play.google.com/store/apps/details?id=bangladesh.donation.blood'>Download</a>"));
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        textView1.setLinkTextColor(Color.BLUE);

        // Underlined through paint flags; a tap opens the dialog built by showPrivacyPolicy.
        TextView privacyPolictText = findViewById(R.id.privacyPolicy);
        privacyPolictText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolictText.setLinkTextColor(Color.BLUE);
        privacyPolictText.setPaintFlags(privacyPolictText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolictText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });

        Resources resources = this.getResources();
        insert = findViewById(R.id.insert_btn);
        uid1ET = findViewById(R.id.uid);
        nameET = findViewById(R.id.name);
        district = findViewById(R.id.district);
        fullAddress = findViewById(R.id.fullAddress);
        last_date = findViewById(R.id.lastDate);


        blodgroup = findViewById(R.id.blodgroup);
        // Puts the cursor after any text already in the field.
        blodgroup.setSelection(blodgroup.getText().length());
        String blodGroup[] = resources.getStringArray(R.array.blood_group); //get array values

        ArrayAdapter<String> blodGroupAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, blodGroup);
        blodgroup.setAdapter(blodGroupAdapter);
        // A plain tap shows the whole blood group list without waiting for typed letters to filter
        // it.
        blodgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blodgroup.showDropDown();
            }
        });


        district.setSelection(district.getText().length());
        String districtString[] = resources.getStringArray(R.array.district_name); //get array values
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, districtString);
        district.setAdapter(districtAdapter);
        district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                district.showDropDown(); // to show total array when click.
            }
        });
        district.setClickable(true);

        // Taken once here and captured by the insert listener, so every record sent from this
        // screen carries the day the screen was created, in dd.MM.yyyy form.
        String reg_date = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        // Holds the picked last date. It starts at now and each pick updates it, so the next
        // dialog opens on the last chosen day.
        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        // The field and the calendar button open the same dialog with the same listener.
        last_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(InsertData.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        Button calendar_button = findViewById(R.id.show_calendar);
        calendar_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(InsertData.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        insert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id1 = uid1ET.getText().toString();
                String name = nameET.getText().toString();
                String bloodgroup = blodgroup.getText().toString();
                String dis = district.getText().toString();
                String address = fullAddress.getText().toString();
                String ldate = last_date.getText().toString();

                // Checked in this order, and only the first empty field gets an error. The
                // last-date field is optional and is never checked.
                if (TextUtils.isEmpty(id1)) {
                    uid1ET.setError("empty");
                } else if (TextUtils.isEmpty(name))
                    nameET.setError("empty");
                else if (TextUtils.isEmpty(dis))
                    district.setError("empty");
                else if (TextUtils.isEmpty(address))
                    fullAddress.setError("empty");
                else if (TextUtils.isEmpty(bloodgroup))
                    blodgroup.setError("empty");
                else {
                    // Old errors are cleared only once every required field is filled.
                    uid1ET.setError(null);
                    nameET.setError(null);
                    district.setError(null);
                    fullAddress.setError(null);
                    blodgroup.setError(null);

                    id = id1;
                    // Fields are joined with '=', and the last date follows '=:'. For example,
                    // name N, group B+, id 17, district D, address A and no last date give
                    // N=B+=17=<today>=D=A=: with nothing after the colon.
                    fullregistration = name + "=" + bloodgroup + "=" + id1 + "=" + reg_date + "=" + dis + "=" + address+"=:"+ ldate;
                    Toast.makeText(mContext, bloodgroup, Toast.LENGTH_LONG).show();
                    // A new task is made on each tap, because an AsyncTask instance can be
                    // executed only once.
                    new InsertDataActivity().execute();


                }

            }
        });

    }

    /**
     * Reads the policy text from the app assets line by line and ends each line with a newline. On
     * a read error the text keeps whatever was read so far, possibly nothing, and the dialog still
     * opens.
     */
    public void showPrivacyPolicy() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Privacy Policy :");
        String mText = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("privacy_policy.txt")));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            while (mLine != null) {
                //process line
                mText += mLine + "\n";
                mLine = reader.readLine();
            }
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } finally {
            // The reader is closed even after a failed read, and a failure to close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        alertDialog.setMessage(mText);
        // Agreeing only closes the dialog and shows a toast. Declining closes the dialog and
        // finishes this activity, leaving the form.
        alertDialog.setButton("I AM AGREE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(mContext, "Jajakumullah", Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.setButton2("I DO NOT AGREE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                InsertData.this.finish();
            }
        });
        alertDialog.show();
    }

    private void updateLabel() {

        String myFormat = "dd.MM.yyyy";
        // Locale.US keeps the digits of this pattern the same whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        last_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Runs one insert. It shows a progress dialog, calls Controller.insertRegistration off the UI
     * thread with the id and record stored on the activity, and then reports the outcome.
     */
    class InsertDataActivity extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * Stays null when the request or the JSON parse fails, so the closing toast then tells of
         * the error.
         */
        String result = null;
        int jIndex;
        int x;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built and shown on the UI thread before the request starts; onPostExecute dismisses
            // it.
            dialog = new ProgressDialog(InsertData.this);
            dialog.setTitle("Hey Wait Please...");
            dialog.setMessage("Inserting your values..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A null reply, or one without a string under the key result, leaves result null.
            JSONObject jsonObject = Controller.insertRegistration(id, fullregistration);
            Log.i("TAG", "Json obj ");
            if (jsonObject != null) {
                try {
                    result = jsonObject.getString("result");

                } catch (JSONException e) {
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen closed or turned meanwhile has already lost the dialog's window. The form
            // is kept when the insert failed, so the values can be sent again.
            if (!isDestroyed()) dialog.dismiss();
            if (result == null) {
                Toast.makeText(mContext, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
                return;
            }
            // The reply's result text is shown unchanged. Then every field is emptied, including
            // the optional last date.
            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
            uid1ET.setText(null);
            nameET.setText(null);
            district.setText(null);
            fullAddress.setText(null);
            last_date.setText(null);
            blodgroup.setText(null);

            // The button text turns blue after a successful insert and is not set back anywhere in
            // this class.
            insert.setTextColor(Color.BLUE);

        }
    }

    /**
     * On each touch-down outside the focused EditText, this drops that field's focus and hides the
     * keyboard. getRawX and getRawY are screen coordinates, which match the global visible rect.
     * The event still goes to super, so the touched view handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( ev );
    }


}
