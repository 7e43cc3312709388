// Stand-in for Google's gservices content provider: keeps the name/value rows inserted into it and
// answers a query with columns (name, value) for the names in its selection arguments.
package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GservicesProvider extends ContentProvider {

    private final Map<String, String> values = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "name", "value" });
        if (selectionArgs != null) {
            for (String name : selectionArgs) {
                if (values.containsKey(name)) {
                    cursor.addRow(new Object[] { name, values.get(name) });
                }
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues row) {
        // In this stub, rows live only in this in-memory map and are lost when the process ends,
        // unlike Google's provider, which keeps them in a database.
        values.put(row.getAsString("name"), row.getAsString("value"));
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues row, String selection, String[] selectionArgs) {
        return 0;
    }
}
