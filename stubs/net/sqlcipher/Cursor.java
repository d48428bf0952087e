/*
 * Stand-in for SQLCipher's Cursor, which cannot run on the JVM: the rows come from an
 * android.database.sqlite query. Nothing here is encrypted.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
