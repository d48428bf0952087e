/*
 * Opens one SQLCipher-encrypted database with a single table of khatmaat rows, and copies
 * AllKhatmaatWrapper objects into and out of it. A shared instance is built when the class loads,
 * using the context held by ContextService. setWriteabelDatabase must then open the database with
 * a key built from a string resource. The insert, query, delete and update methods all use that
 * cached handle, so this call has to come first. The table is created on first open from
 * KhatmaatContract, and the query reads columns by position, so both files must stay in step.
 */
package com.valrarix.khatmaatshareef.persistent.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.db.contracts.KhatmaatContract;
import com.valrarix.khatmaatshareef.services.context.ContextService;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "rawdah_general_db";
    /**
     * Raising this value makes the helper call onUpgrade, not onCreate, on a device that already
     * has the file, so the table would not be rebuilt there.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by every data method; stays null until setWriteabelDatabase runs.
     */
    private SQLiteDatabase writableDatabase;

    /**
     * Created during class initialization through the no-argument constructor, so ContextService
     * must already hold a context when DBHelper is first referenced.
     */
    public static final DBHelper dbhelper = new DBHelper();

    public static DBHelper getInstance() {
        return dbhelper;
    }

    /**
     * Opens the encrypted database, creating the file and table on first use, and caches the
     * handle for the data methods.
     */
    public void setWriteabelDatabase() {
        this.writableDatabase = getWritableDatabase(getDBPass(DATABASE_PASSWORD));
    }

    private static final String DATABASE_PASSWORD = "test";

    // The passed value is ignored; the key is assembled from parts of a string resource
    private String getDBPass(final String password) {
        // The resource text must be at least 54 characters long, or the third substring throws
        // StringIndexOutOfBoundsException.
        String lorem_ipsum = ContextService.getInstance().getContext().getString(R.string.lorem_ipsum);
        // The key joins three slices in order: 5 characters from index 0, 12 from index 7 and 32
        // from index 22, 49 characters in all, skipping indexes 5–6 and 19–21. Changing the
        // resource text or these offsets changes the key, and an existing database file would then
        // no longer open.
        return getFirstPhrase(lorem_ipsum) + getSecondPhrase(lorem_ipsum) + getThirdPhrase(lorem_ipsum);
    }

    private String getThirdPhrase(String lorem_ipsum) {
        return lorem_ipsum.substring(22, 54);
    }

    private String getSecondPhrase(String lorem_ipsum) {
        return lorem_ipsum.substring(7, 19);
    }

    private String getFirstPhrase(String lorem_ipsum) {
        return lorem_ipsum.substring(0, 5);
    }

    /**
     * Opens nothing itself; it only returns the cached handle, so it is null before
     * setWriteabelDatabase has been called.
     */
    public SQLiteDatabase getOptimizedWritableDatabase() {
        return this.writableDatabase;
    }

    public DBHelper() {
        super(ContextService.getInstance().getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * An instance built here uses the same database file name but has its own cached handle, which
     * stays null until setWriteabelDatabase is called on it.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Create Table
        db.execSQL(KhatmaatContract.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Inserts one row per list entry, each with a new autoincremented id; an empty list inserts
     * nothing. Each insert stands on its own, outside any transaction, so rows already written
     * stay if a later entry throws.
     */
    public void insertKhatmaatSelections(List<AllKhatmaatWrapper> allKhatmaat) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getOptimizedWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        // The same ContentValues is reused; each pass puts all 20 keys again, so no value from the
        // previous entry carries over.
        for (int i = 0; i < allKhatmaat.size(); i++) {

            values.put(KhatmaatContract.COLUMN_HEADING_UR, allKhatmaat.get(i).getHeadingUR());
            values.put(KhatmaatContract.COLUMN_HEADING_EN, allKhatmaat.get(i).getHeadingEN());
            values.put(KhatmaatContract.COLUMN_ALL_KHATMAT_UR, allKhatmaat.get(i).getAllKhatmatUR());
            values.put(KhatmaatContract.COLUMN_ALL_KHATMAT_EN, allKhatmaat.get(i).getAllKhatmatEN());
            values.put(KhatmaatContract.COLUMN_CHECKBOX, allKhatmaat.get(i).getCheckBox());
            values.put(KhatmaatContract.COLUMN_SHORTARABIC, allKhatmaat.get(i).getShortArabic());
            values.put(KhatmaatContract.COLUMN_QTY_UR, allKhatmaat.get(i).getQTYUR());
            values.put(KhatmaatContract.COLUMN_QTY_EN, allKhatmaat.get(i).getQTYEN());
            values.put(KhatmaatContract.COLUMN_ARABIC, allKhatmaat.get(i).getArabic());
            values.put(KhatmaatContract.COLUMN_TRANSLATION_UR, allKhatmaat.get(i).getTranslationUR());
            values.put(KhatmaatContract.COLUMN_TRANSLATION_EN, allKhatmaat.get(i).getTranslationEN());
            values.put(KhatmaatContract.COLUMN_DESCRIPTION_UR, allKhatmaat.get(i).getDescriptionUR());
            values.put(KhatmaatContract.COLUMN_DESCRIPTION_EN, allKhatmaat.get(i).getDescriptionEN());
            values.put(KhatmaatContract.COLUMN_ARABIC_OPT, allKhatmaat.get(i).getArabicOptional());
            values.put(KhatmaatContract.COLUMN_TRANSLATION_UR_OPT, allKhatmaat.get(i).getTranslationUROPT());
            values.put(KhatmaatContract.COLUMN_TRANSLATION_EN_OPT, allKhatmaat.get(i).getTranslationENOPT());
            values.put(KhatmaatContract.COLUMN_QTY, allKhatmaat.get(i).getQty());
            values.put(KhatmaatContract.COLUMN_SAWANEH_UR, allKhatmaat.get(i).getSawanehUR());
            values.put(KhatmaatContract.COLUMN_RECITED, allKhatmaat.get(i).getRecited());
            values.put(KhatmaatContract.COLUMN_IS_SELECTED, allKhatmaat.get(i).getIsSelected());

            // Insert the new row, returning the primary key value of the new row
            long newRowId = db.insert(KhatmaatContract.TABLE_NAME, null, values);
            // newRowId is -1 when the insert fails; the log line is written in either case.
            Log.d("dbInsertion", "selection khatmaat values inserted successfully " + newRowId);
        }
    }

    /**
     * Queries any table with the caller's columns and filter, and turns each row into an
     * AllKhatmaatWrapper. Values are read by index 0 to 20, so projection should be null or list
     * _ID and the 20 data columns in CREATE_TABLE order; with fewer columns the read of a missing
     * index fails, and another order fills the wrong fields. selectionArgs fill the ? marks in
     * selection in turn, e.g. "column_is_selected = ?" with {"1"}.
     */
    public List<AllKhatmaatWrapper> getKhatmaatSelections(String tableName, String[] projection, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.getOptimizedWritableDatabase();
        List<AllKhatmaatWrapper> allKhatmaats = new ArrayList<>();

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        // With a null sort order the rows come back in whatever order SQLite returns them.
        Cursor cursor = db.query(
                tableName,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

        // On a new cursor the first moveToNext moves to the first row; with no rows it returns
        // false and the empty list is returned.
        if (cursor.moveToNext()) {
            // Columns are read by position, in table order
            do {
                AllKhatmaatWrapper khatmaat = new AllKhatmaatWrapper();
                khatmaat.setId(cursor.getInt(0));

                khatmaat.setHeadingUR(cursor.getString(1));
                khatmaat.setHeadingEN(cursor.getString(2));
                khatmaat.setAllKhatmatUR(cursor.getString(3));
                khatmaat.setAllKhatmatEN(cursor.getString(4));
                khatmaat.setCheckBox(cursor.getString(5));
                khatmaat.setShortArabic(cursor.getString(6));
                khatmaat.setQTYUR(cursor.getString(7));
                khatmaat.setQTYEN(cursor.getString(8));
                khatmaat.setArabic(cursor.getString(9));
                khatmaat.setTranslationUR(cursor.getString(10));
                khatmaat.setTranslationEN(cursor.getString(11));
                khatmaat.setDescriptionUR(cursor.getString(12));
                khatmaat.setDescriptionEN(cursor.getString(13));
                khatmaat.setArabicOptional(cursor.getString(14));
                khatmaat.setTranslationUROPT(cursor.getString(15));
                khatmaat.setTranslationENOPT(cursor.getString(16));
                // Columns 17, 19 and 20 are the BIGINT columns and are read here as int.
                khatmaat.setQty(cursor.getInt(17));
                khatmaat.setSawanehUR(cursor.getString(18));
                khatmaat.setRecited(cursor.getInt(19));
                khatmaat.setIsSelected(cursor.getInt(20));

                allKhatmaats.add(khatmaat);
            } while (cursor.moveToNext());
        }

        // Closed before returning; the built list no longer depends on the cursor.
        if (!cursor.isClosed())
            cursor.close();

        return allKhatmaats;
    }

    /**
     * A null where clause deletes every row; deletedCount is the number removed, 0 for an empty
     * table. AUTOINCREMENT ids are not reused, so later inserts continue above the highest id used
     * before.
     */
    public void deleteKhatmaatSelections() {
        SQLiteDatabase db = this.getOptimizedWritableDatabase();
        int deletedCount = db.delete(KhatmaatContract.TABLE_NAME, null, null);

        Log.d("Slider Data dbDeleted", "rows deleted " + deletedCount);
    }

    /**
     * Overwrites all 20 data columns of the row whose _ID equals khatmaat.getId(), so every field
     * of the wrapper must hold the wanted value, not only the changed ones.
     */
    public void updateKhatmaatEnt(AllKhatmaatWrapper khatmaat) {
        // Gets the data repository in write mode
        SQLiteDatabase db = getOptimizedWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KhatmaatContract.COLUMN_HEADING_UR, khatmaat.getHeadingUR());
        values.put(KhatmaatContract.COLUMN_HEADING_EN, khatmaat.getHeadingEN());
        values.put(KhatmaatContract.COLUMN_ALL_KHATMAT_UR, khatmaat.getAllKhatmatUR());
        values.put(KhatmaatContract.COLUMN_ALL_KHATMAT_EN, khatmaat.getAllKhatmatEN());
        values.put(KhatmaatContract.COLUMN_CHECKBOX, khatmaat.getCheckBox());
        values.put(KhatmaatContract.COLUMN_SHORTARABIC, khatmaat.getShortArabic());
        values.put(KhatmaatContract.COLUMN_QTY_UR, khatmaat.getQTYUR());
        values.put(KhatmaatContract.COLUMN_QTY_EN, khatmaat.getQTYEN());
        values.put(KhatmaatContract.COLUMN_ARABIC, khatmaat.getArabic());
        values.put(KhatmaatContract.COLUMN_TRANSLATION_UR, khatmaat.getTranslationUR());
        values.put(KhatmaatContract.COLUMN_TRANSLATION_EN, khatmaat.getTranslationEN());
        values.put(KhatmaatContract.COLUMN_DESCRIPTION_UR, khatmaat.getDescriptionUR());
        values.put(KhatmaatContract.COLUMN_DESCRIPTION_EN, khatmaat.getDescriptionEN());
        values.put(KhatmaatContract.COLUMN_ARABIC_OPT, khatmaat.getArabicOptional());
        values.put(KhatmaatContract.COLUMN_TRANSLATION_UR_OPT, khatmaat.getTranslationUROPT());
        values.put(KhatmaatContract.COLUMN_TRANSLATION_EN_OPT, khatmaat.getTranslationENOPT());
        values.put(KhatmaatContract.COLUMN_QTY, khatmaat.getQty());
        values.put(KhatmaatContract.COLUMN_SAWANEH_UR, khatmaat.getSawanehUR());
        values.put(KhatmaatContract.COLUMN_RECITED, khatmaat.getRecited());
        values.put(KhatmaatContract.COLUMN_IS_SELECTED, khatmaat.getIsSelected());

        // Which row to update, based on the ID
        String selection = KhatmaatContract._ID + " = ?";
        // The id is passed as text, e.g. 7 becomes "7"; the integer affinity of _ID makes it match
        // the stored key.
        String[] selectionArgs = {"" + khatmaat.getId()};

        long count = db.update(
                KhatmaatContract.TABLE_NAME,
                values,
                selection,
                selectionArgs);

        // count is 1 when a row with that id exists and 0 when none does.
        Log.d("dbInsertion", "selection khatmaat values updated successfully " + count);
    }
}
