/*
 * Keeps frame records (an id, a display name and an integer status) in one SQLite table named
 * frames in the database mirrorApp. The helper creates the table on first open and, on a version
 * change, drops and rebuilds it, discarding stored rows. Reads, inserts and status updates each
 * catch any exception, print it and show its text in a short toast instead of throwing.
 */
package com.mw.hd.mirror.effect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import frames.FrameItem;

public class FrameDatabase extends SQLiteOpenHelper {

    private Context context;

    public FrameDatabase(Context context) {
        // Schema version 1; raising it runs onUpgrade on the next open.
        super(context, "mirrorApp", null, 1);
        this.context = context;
    }

    /**
     * Creates Database Table "frames"
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a key or unique, so the same frame_Id can be stored more than once.
        String createTable = "CREATE TABLE " + "frames" + "(" +
                "frame_Id" + " TEXT," +
                "frameName" + " TEXT," +
                "status" + " INTEGER" + " )";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "frames");
        onCreate(db);

    }


    /**
     * Query database to find all the frames
     *
     * @return Cursor of Frames, or null on failure
     */
    Cursor queryFrames() {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            String query = "Select * from " + "frames";
            cursor = sqLiteDatabase.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the cursor stays null, so callers must check for null; on success the
            // caller owns the cursor and must close it.
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }

        return cursor;
    }


    /**
     * Inserts the frame into database
     *
     * @param item the frame Item containing all the data regarding a particular frame
     */
    void insertFrame(FrameItem item) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // The item's name becomes the id that updateFrameStatus matches on, and its title
            // becomes the frame name.
            contentValues.put("frame_Id", item.getName());
            contentValues.put("frameName", item.getTitle());
            contentValues.put("status", item.getStatus());
            sqLiteDatabase.insert("frames", null, contentValues);
            // The database is closed after each insert; the next call reopens it through the
            // helper.
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Updates the Frame status
     *
     * @param frameId frameId
     * @param status  new status
     */
    void updateFrameStatus(String frameId, int status) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            // Every row whose frame_Id equals frameId gets the new status; an id with no row
            // changes nothing and raises no error.
            sqLiteDatabase.update("frames", values, "frame_Id =? ", new String[]{frameId});

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


}
