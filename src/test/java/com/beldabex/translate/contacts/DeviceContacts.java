/*
 * Serves a fixed address book through the content-provider interface: the static add method fills
 * a shared list, and query turns that list into MatrixCursors, with one shape for raw-contact
 * paths and another for everything else. Selection, projection, arguments and sort order are
 * ignored, so every query sees every person.
 */
package com.beldabex.translate.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book for tests: the contacts provider's raw contacts and their name and
 * phone rows, as the app's ContactsRepository reads them.
 */
public class DeviceContacts extends ContentProvider {
    /**
     * Each entry is {id, name, number}. Being static, the list is shared by every provider
     * instance and keeps its people until clear is called.
     */
    private static final List<String[]> PEOPLE = new ArrayList<>();

    /** Adds a person with a display name and one number as the phone shows it. */
    public static void add(String name, String number) {
        // Ids count from one in order of adding, so the second person gets "2"; after clear the
        // count starts again at "1".
        PEOPLE.add(new String[]{String.valueOf(PEOPLE.size() + 1), name, number});
    }

    public static void clear() {
        PEOPLE.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A path beginning with /raw_contacts gets one row per person, with its id and version
        // "1"; every other path falls through to the data rows.
        if (uri.getPath().startsWith("/raw_contacts")) {
            MatrixCursor raw = new MatrixCursor(new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.VERSION});
            for (String[] p : PEOPLE) {
                raw.addRow(new Object[]{p[0], "1"});
            }
            return raw;
        }
        MatrixCursor data = new MatrixCursor(new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1});
        // Each person yields two rows under the same id, the name row and then the phone row, so
        // two people give four rows.
        for (String[] p : PEOPLE) {
            data.addRow(new Object[]{p[0], ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, p[1]});
            data.addRow(new Object[]{p[0], ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, p[2]});
        }
        return data;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
