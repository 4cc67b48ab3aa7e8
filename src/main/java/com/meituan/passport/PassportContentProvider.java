/*
 * Content provider that keeps one logged-in user string and its login type in the "passport"
 * SharedPreferences file and exposes them through insert, query, update and delete. The Uri,
 * selection and sort arguments are ignored throughout, so every call acts on that single record.
 * Writes use apply(), so they reach disk asynchronously.
 */
package com.meituan.passport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class PassportContentProvider extends ContentProvider {
    /**
     * Set in onCreate; every other method relies on it.
     */
    private SharedPreferences preferences;

    @Override
    public boolean onCreate() {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = getContext().getSharedPreferences("passport", 0);
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of records removed: 0 when no user is stored, otherwise 1.
        if (!this.preferences.contains("user")) {
            return 0;
        }
        // Only the "user" key is removed; "loginType" stays behind, though query no longer returns
        // a row.
        this.preferences.edit().remove("user").apply();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd.com.meituan.passport.user";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // A "user" key is required; "loginType" must also be present, since its Integer is
        // unboxed.
        if (!contentValues.containsKey("user")) {
            throw new IllegalArgumentException("values do not contains user");
        }
        this.preferences.edit().putString("user", contentValues.getAsString("user")).putInt("loginType", contentValues.getAsInteger("loginType").intValue()).apply();
        // Returns the input Uri unchanged instead of a new row Uri.
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // At most one row; initial capacity 1.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"user", "loginTYpe"}, 1);
        if (this.preferences.contains("user")) {
            // loginType falls back to -1 when it was never stored.
            matrixCursor.addRow(new Object[]{this.preferences.getString("user", null), Integer.valueOf(this.preferences.getInt("loginType", -1))});
        }
        // An empty cursor means no user is stored.
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Only "user" is written; any "loginType" in the values is ignored, and the count is 1
        // even if no user was stored before.
        if (contentValues.containsKey("user")) {
            this.preferences.edit().putString("user", contentValues.getAsString("user")).apply();
            return 1;
        }
        throw new IllegalArgumentException("values do not contains user");
    }
}
