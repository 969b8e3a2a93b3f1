package com.tortevio.diarays.Utility.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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
     * Clarity, Color, FromSize, ToSize, Value. Rows are only added, so a lookup that matches old
     * and new rows ends on the newest. The caller closes db.
     */
    public void insertRAPDATA(SQLiteDatabase db, String tuples) {
        db.execSQL("INSERT INTO " + TABLE_NAME + " (" + SHAPE + ", " + CLARITY + ", " + COLOR + ", " + FROMSIZE + ", "
                + TOSIZE + ", " + VALUE + ") VALUES " + tuples);
    }
}
