/*
 * Exercises the content provider at the user URI through the application's ContentResolver. One
 * test inserts, reads, updates and deletes a single user row. The other checks that insert and
 * update both reject values that lack a user key.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassportContentProviderTest {
    /**
     * The authority must match the one the provider is declared under in the manifest, or the
     * resolver finds no provider.
     */
    private static final Uri USER = Uri.parse("content://com.meituan.passport.provider/user");

    @Test
    public void sharesTheLoggedInUserThroughTheManifestAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("user", "{\"id\":7,\"token\":\"t\"}");
        values.put("loginType", 200);
        resolver.insert(USER, values);

        try (Cursor cursor = resolver.query(USER, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // Column 0 holds the user JSON and column 1 holds the login type, as they were put in
            // the insert.
            assertEquals("{\"id\":7,\"token\":\"t\"}", cursor.getString(0));
            assertEquals(200, cursor.getInt(1));
        }

        ContentValues update = new ContentValues();
        update.put("user", "{\"id\":7,\"token\":\"u\"}");
        // The update changes only the token and reports one row.
        assertEquals(1, resolver.update(USER, update, null, null));
        try (Cursor cursor = resolver.query(USER, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("{\"id\":7,\"token\":\"u\"}", cursor.getString(0));
        }

        assertEquals(1, resolver.delete(USER, null, null));
        // A second delete finds no row and returns 0.
        assertEquals(0, resolver.delete(USER, null, null));
        try (Cursor cursor = resolver.query(USER, null, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void refusesValuesWithoutAUser() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("loginType", 200);
        // Pass 0 tries insert and pass 1 tries update, and each expects the same exception
        // message.
        for (int i = 0; i < 2; i++) {
            try {
                if (i == 0) {
                    resolver.insert(USER, values);
                } else {
                    resolver.update(USER, values, null, null);
                }
                fail("values without a user were taken");
            } catch (IllegalArgumentException e) {
                assertEquals("values do not contains user", e.getMessage());
            }
        }
    }
}
