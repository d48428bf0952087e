/*
 * Names the single khatmaat table and its columns, and holds the statement that creates it;
 * DBHelper writes rows by these column names and reads them back by the column order of
 * CREATE_TABLE.
 */
package com.valrarix.khatmaatshareef.persistent.db.contracts;

import android.provider.BaseColumns;

/**
 * _ID comes from BaseColumns and serves as the primary key column.
 */
public interface KhatmaatContract extends BaseColumns {

    String TABLE_NAME = "tbl_selection_khatmaat";

    String COLUMN_HEADING_UR = "column_heading_ur";
    String COLUMN_HEADING_EN = "column_heading_en";
    String COLUMN_ALL_KHATMAT_UR = "column_all_khatmat_ur";
    String COLUMN_ALL_KHATMAT_EN = "column_all_khatmat_en";
    String COLUMN_CHECKBOX = "column_checkbox";
    String COLUMN_SHORTARABIC = "column_shortarabic";
    String COLUMN_QTY_UR = "column_qty_ur";
    String COLUMN_QTY_EN = "column_qty_en";
    String COLUMN_ARABIC = "column_arabic";
    String COLUMN_TRANSLATION_UR = "column_translation_ur";
    String COLUMN_TRANSLATION_EN = "column_translation_en";
    String COLUMN_DESCRIPTION_UR = "column_description_ur";
    String COLUMN_DESCRIPTION_EN = "COLUMN_DESCRIPTION_EN";
    String COLUMN_ARABIC_OPT = "column_arabic_opt";
    String COLUMN_TRANSLATION_UR_OPT = "column_translation_ur_opt";
    String COLUMN_TRANSLATION_EN_OPT = "column_translation_en_opt";
    String COLUMN_QTY = "column_qty";
    String COLUMN_SAWANEH_UR = "column_sawaneh_ur";
    String COLUMN_RECITED = "column_recited";
    String COLUMN_IS_SELECTED = "column_is_selected";

    /**
     * Builds 21 columns in this order: _ID at index 0, then the 20 data columns at indexes 1 to
     * 20, the positions getKhatmaatSelections reads. Adding, removing or moving a column shifts
     * those indexes. Qty, recited and is_selected are BIGINT; the rest are TEXT. The statement
     * runs only in onCreate, so edits here reach only newly created database files.
     */
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + KhatmaatContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            KhatmaatContract.COLUMN_HEADING_UR + " TEXT," +
            KhatmaatContract.COLUMN_HEADING_EN + " TEXT," +
            KhatmaatContract.COLUMN_ALL_KHATMAT_UR + " TEXT," +
            KhatmaatContract.COLUMN_ALL_KHATMAT_EN + " TEXT," +
            KhatmaatContract.COLUMN_CHECKBOX + " TEXT," +
            KhatmaatContract.COLUMN_SHORTARABIC + " TEXT," +
            KhatmaatContract.COLUMN_QTY_UR + " TEXT," +
            KhatmaatContract.COLUMN_QTY_EN + " TEXT," +
            KhatmaatContract.COLUMN_ARABIC + " TEXT," +
            KhatmaatContract.COLUMN_TRANSLATION_UR + " TEXT," +
            KhatmaatContract.COLUMN_TRANSLATION_EN + " TEXT," +
            KhatmaatContract.COLUMN_DESCRIPTION_UR + " TEXT," +
            KhatmaatContract.COLUMN_DESCRIPTION_EN + " TEXT," +
            KhatmaatContract.COLUMN_ARABIC_OPT + " TEXT," +
            KhatmaatContract.COLUMN_TRANSLATION_UR_OPT + " TEXT," +
            KhatmaatContract.COLUMN_TRANSLATION_EN_OPT + " TEXT," +
            KhatmaatContract.COLUMN_QTY + " BIGINT," +
            KhatmaatContract.COLUMN_SAWANEH_UR + " TEXT," +
            KhatmaatContract.COLUMN_RECITED + " BIGINT," +
            KhatmaatContract.COLUMN_IS_SELECTED + " BIGINT" +
            ")";
}
