package com.game.motionelf.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hall's saved server data, one text per numbered slot (1 service list, 2 recommended games,
 * 3 categories, 4 collections, 5 download tasks, 6 start images, 8 TV categories, ...), kept in a
 * small database so the screens have data before the network answers.
 */
public class SettingsStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "settings.db";
    private static final String TABLE = "slots";

    public SettingsStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The text of the slot, or "" when nothing was saved in it. */
    public synchronized String getValue(int id) {
        String value = "";
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return value;
    }

    public synchronized void setValue(int id, String value) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized void close() {
        super.close();
    }
}
