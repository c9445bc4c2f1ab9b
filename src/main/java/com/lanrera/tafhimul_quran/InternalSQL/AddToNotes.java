/*
 * Saves one typed note to the notes database and moves on to the saved-notes list. The save button
 * checks the text, opens SQLControllerNotes, inserts the note as a new row, then opens
 * NotesSavedList and closes this screen.
 */
package com.lanrera.tafhimul_quran.InternalSQL;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.R;

/** Writes a personal note into NOTES.DB and shows it in the notes list. */
public class AddToNotes extends AppCompatActivity {
    EditText edtNote;
    Button btnSaveNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_notes);
        setTitle("Personal Note");
        edtNote = findViewById(R.id.edtNote);
        btnSaveNote = findViewById(R.id.btnSaveNote);
        btnSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String note = edtNote.getText().toString();
                // Text of only spaces is refused, but a note that passes is saved as typed, spaces
                // included.
                if (TextUtils.isEmpty(note.trim())) {
                    edtNote.setError("Empty");
                    return;
                }
                SQLControllerNotes notesdb = new SQLControllerNotes(AddToNotes.this);
                notesdb.open();
                notesdb.insertData(note);
                Toast.makeText(AddToNotes.this, "Saved to offline!", Toast.LENGTH_LONG).show();
                // CLEAR_TOP brings forward a NotesSavedList already in the back stack instead of
                // stacking another, and finish drops this form from the stack.
                startActivity(new Intent(AddToNotes.this, NotesSavedList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }
}
