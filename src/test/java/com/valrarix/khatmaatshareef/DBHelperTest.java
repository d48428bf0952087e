/*
 * Checks that DBHelper stores each field of a wrapper in its own column and reads it back into the
 * same field, and that updating one row leaves the other alone. Each field gets a distinct value,
 * the entry name plus the field's position, so any swapped column shows up as a mismatch.
 */
package com.valrarix.khatmaatshareef;

import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void everyColumnReadsBackIntoItsOwnFieldAndAnUpdateChangesOnlyItsRow() {
        DBHelper db = DBHelper.getInstance();
        // Clears the table first, so the two inserted rows are the only ones and read back at
        // positions 0 and 1.
        db.deleteKhatmaatSelections();
        assertTrue(Flow.rows(null).isEmpty());
        db.insertKhatmaatSelections(Arrays.asList(entry("a"), entry("b")));

        List<AllKhatmaatWrapper> rows = Flow.rows(null);
        AllKhatmaatWrapper a = rows.get(0);
        // The expected text list skips 17, 19 and 20, because those are the integer fields,
        // checked on the next line.
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10", "a11", "a12", "a13",
                "a14", "a15", "a16", "a18"), texts(a));
        assertEquals(Arrays.asList(17, 19, 20), Arrays.asList(a.getQty(), a.getRecited(), a.getIsSelected()));

        a.setRecited(7);
        // Only row a changes. Row b must keep recited 19 and its own heading "b1", which shows the
        // update matched a single row.
        db.updateKhatmaatEnt(a);
        rows = Flow.rows(null);
        assertEquals(7, (int) rows.get(0).getRecited());
        assertEquals(19, (int) rows.get(1).getRecited());
        assertEquals("b1", rows.get(1).getHeadingUR());
    }

    /**
     * Builds a row whose fields are tagged by position. For "a", the Urdu heading is "a1", the
     * English heading "a2", and so on up to the Urdu biography "a18". The three integer fields
     * take 17, 19 and 20.
     */
    private static AllKhatmaatWrapper entry(String name) {
        AllKhatmaatWrapper entry = new AllKhatmaatWrapper();
        entry.setHeadingUR(name + 1);
        entry.setHeadingEN(name + 2);
        entry.setAllKhatmatUR(name + 3);
        entry.setAllKhatmatEN(name + 4);
        entry.setCheckBox(name + 5);
        entry.setShortArabic(name + 6);
        entry.setQTYUR(name + 7);
        entry.setQTYEN(name + 8);
        entry.setArabic(name + 9);
        entry.setTranslationUR(name + 10);
        entry.setTranslationEN(name + 11);
        entry.setDescriptionUR(name + 12);
        entry.setDescriptionEN(name + 13);
        entry.setArabicOptional(name + 14);
        entry.setTranslationUROPT(name + 15);
        entry.setTranslationENOPT(name + 16);
        entry.setQty(17);
        entry.setSawanehUR(name + 18);
        entry.setRecited(19);
        entry.setIsSelected(20);
        return entry;
    }

    /**
     * Returns the text fields in the same order that entry sets them, so the list for "a" reads
     * "a1" to "a16" followed by "a18".
     */
    private static List<String> texts(AllKhatmaatWrapper e) {
        return Arrays.asList(e.getHeadingUR(), e.getHeadingEN(), e.getAllKhatmatUR(), e.getAllKhatmatEN(), e.getCheckBox(),
                e.getShortArabic(), e.getQTYUR(), e.getQTYEN(), e.getArabic(), e.getTranslationUR(), e.getTranslationEN(),
                e.getDescriptionUR(), e.getDescriptionEN(), e.getArabicOptional(), e.getTranslationUROPT(),
                e.getTranslationENOPT(), e.getSawanehUR());
    }
}
