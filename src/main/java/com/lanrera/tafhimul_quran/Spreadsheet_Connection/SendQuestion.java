/*
 * Collects a name and a question, posts them to the web app through Controller.insertQuestion off
 * the main thread, and shows the server's reply as a toast. The click handler checks the question,
 * and SendQuestionTask takes the two trimmed strings as its parameters, name first. onPostExecute
 * clears the question only when a reply came back.
 */
package com.lanrera.tafhimul_quran.Spreadsheet_Connection;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.R;
import com.lanrera.tafhimul_quran.ThemeColors;

import org.json.JSONObject;

/**
 * Sends a question, with the asker's name, to the web app; the answers come back as its
 * "affiliate" sheet (LoadSpreadSheetData).
 */
public class SendQuestion extends AppCompatActivity {

    EditText edtName, edtQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.send_question);
        setTitle("Send Question");
        edtName = findViewById(R.id.edtQuestionName);
        edtQuestion = findViewById(R.id.edtQuestion);
        findViewById(R.id.btnSendQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = edtQuestion.getText().toString().trim();
                // Only the question is required, so an empty name is still sent after trimming.
                if (question.isEmpty()) {
                    edtQuestion.setError("empty");
                } else {
                    // These two values must stay in this order to match strings[0] (name) and
                    // strings[1] (question) in doInBackground.
                    new SendQuestionTask().execute(edtName.getText().toString().trim(), question);
                }
            }
        });
    }

    class SendQuestionTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            JSONObject answer = Controller.insertQuestion(strings[0], strings[1]);
            // A null reply and a reply with no "result" key both become null, which onPostExecute
            // shows as a network error.
            return answer == null ? null : answer.optString("result", null);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Toast.makeText(SendQuestion.this, "Server or Network Error, Please Try Again... ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SendQuestion.this, result, Toast.LENGTH_LONG).show();
                // The question is cleared only after a reply, so a failed send leaves it in place
                // to try again; the name is kept.
                edtQuestion.setText(null);
            }
        }
    }
}
