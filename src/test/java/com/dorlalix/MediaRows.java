/*
 * Implements a ContentProvider over an in-memory list. Insert copies the values and records the
 * target Uri. Query returns every row, newest first, with only the requested columns. Selection,
 * sort order, delete and update are ignored.
 */
package com.dorlalix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The host's part: the device's media store. Keeps the inserted rows, answers newest first. */
public class MediaRows extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    /** Where the last row was inserted. */
    public Uri uri;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walking from the end reverses insertion order; after three inserts the cursor holds rows
        // 3, 2, 1.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // A column the row lacks comes out as null.
                row[c] = rows.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        this.uri = uri;
        // The values are copied, so later changes by the caller do not alter the stored row.
        rows.add(new ContentValues(values));
        // The returned id is the row's 1-based position; for example, the first insert returns
        // uri/1.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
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
