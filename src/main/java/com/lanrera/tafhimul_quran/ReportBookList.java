package com.lanrera.tafhimul_quran;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The personal report books: every book in the report folder, this month's in blue, a search box
 * that filters them, and a button that starts this month's book. A tap on a book offers its
 * screens, each opened with the book's path in the "reportBookName" extra. The dashboard opens it
 * with startActivity(new Intent(this, ReportBookList.class)).
 */
public class ReportBookList extends AppCompatActivity {

    /**
     * The screens a tap offers, in the order of R.array.report_book_screens. A book is named for
     * the first day of its month, e.g. "April-01-2018", so the screens read its month and year.
     */
    private static final Class<?>[] SCREENS = {ReportBigShow.class, Report_24Hour_Notes.class,
            AdapterWithTableRow.class, S_MasikShowDetails.class};

    ListView lvReportBooks;
    EditText etSearchBook;
    List<String> books;

    /** The report books' folder; its "Masik" folder holds each month's keeping book (S_Helper). */
    static File bookDir() {
        return new File(Common.commonDir(), "Report_Book");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ThemeColors(this, false);
        setContentView(R.layout.report_book_list);
        setTitle(R.string.report_books);

        lvReportBooks = findViewById(R.id.lvReportBooks);
        etSearchBook = findViewById(R.id.etSearchBook);
        etSearchBook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((ReportListAdapter) lvReportBooks.getAdapter()).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btnStartThisMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = new SimpleDateFormat("MMMM-'01'-yyyy", Locale.ENGLISH).format(new Date());
                // Opening a book's controller makes its file; a book already started is kept.
                new Report_Controller(ReportBookList.this, new File(bookDir(), name).getPath()).open().close();
                showBooks();
            }
        });
        lvReportBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is the book's place in the unfiltered list.
                openBook(books.get((int) id));
            }
        });
        showBooks();
    }

    private void showBooks() {
        books = new ArrayList<>();
        String[] files = bookDir().list();
        if (files != null) {
            for (String file : files) {
                if (file.endsWith(".db")) {
                    books.add(file.substring(0, file.length() - 3));
                }
            }
        }
        Collections.sort(books);
        lvReportBooks.setAdapter(new ReportListAdapter(this, R.layout.list_item_world_wide_layout,
                R.id.txtView, books.toArray(new String[0])));
        ((ReportListAdapter) lvReportBooks.getAdapter()).getFilter().filter(etSearchBook.getText());
    }

    private void openBook(final String name) {
        new AlertDialog.Builder(this).setTitle(name).setItems(R.array.report_book_screens,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File dir = SCREENS[which] == S_MasikShowDetails.class ? new File(bookDir(), "Masik") : bookDir();
                        startActivity(new Intent(ReportBookList.this, SCREENS[which])
                                .putExtra("reportBookName", new File(dir, name).getPath()));
                    }
                }).show();
    }
}
