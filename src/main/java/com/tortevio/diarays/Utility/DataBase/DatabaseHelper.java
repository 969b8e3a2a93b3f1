package com.tortevio.diarays.Utility.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculator's local Rap price table. FromSize, ToSize and Value are REAL so that the quoted
 * numbers the calculator inserts are stored as numbers and its carat range test compares
 * numerically (as text, 5 and 10 carats would find no row).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "RapDetails";
    public static final String SHAPE = "Shape";
    public static final String CLARITY = "Clarity";
    public static final String COLOR = "Color";
    public static final String FROMSIZE = "FromSize";
    public static final String TOSIZE = "ToSize";
    private static final String VALUE = "Value";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + SHAPE + " TEXT, " + CLARITY + " TEXT, " + COLOR + " TEXT, "
                + FROMSIZE + " REAL, " + TOSIZE + " REAL, " + VALUE + " REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts one batch of rows. The tuples come from the calculator already quoted with
     * sqlEscapeString, as "('ROUND','IF','D','0.30','0.39','5000'),(...)", in column order Shape,
     * Clarity, Color, FromSize, ToSize, Value; the quoted values are read back out of that text and
     * bound as parameters, the batch in one transaction. Rows are only added, so a lookup that
     * matches old and new rows ends on the newest. The caller closes db.
     */
    public void insertRAPDATA(SQLiteDatabase db, String tuples) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < tuples.length(); i++) {
            if (tuples.charAt(i) != '\'') {
                continue; // the parentheses and commas between the quoted values
            }
            StringBuilder value = new StringBuilder();
            // A doubled quote is a quote inside the value; a single one ends it.
            for (i++; i < tuples.length() && (tuples.charAt(i) != '\'' || tuples.startsWith("''", i)); i++) {
                value.append(tuples.charAt(i));
                // Only the first quote of a pair is kept and this skips the second, so 'O''B'
                // reads as O'B.
                if (tuples.charAt(i) == '\'') {
                    i++;
                }
            }
            // The inner loop stops on the closing quote, which the outer increment then steps
            // past. A value still open at the end of the text is kept anyway.
            values.add(value.toString());
        }
        SQLiteStatement insert = db.compileStatement("INSERT INTO " + TABLE_NAME + " (" + SHAPE + ", " + CLARITY + ", "
                + COLOR + ", " + FROMSIZE + ", " + TOSIZE + ", " + VALUE + ") VALUES (?, ?, ?, ?, ?, ?)");
        db.beginTransaction();
        try {
            // Only whole groups of six become rows, so 13 values insert two rows and drop the last
            // value.
            for (int row = 0; row + 6 <= values.size(); row += 6) {
                // The values are bound as text, and the REAL columns' affinity stores numeric text
                // such as 0.30 as a number.
                insert.bindAllArgsAsStrings(values.subList(row, row + 6).toArray(new String[0]));
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            // If an insert throws, setTransactionSuccessful is never reached, so every row of the
            // batch is rolled back.
            db.endTransaction();
            insert.close();
        }
    }
}
