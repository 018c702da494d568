/*
 * Gives subclasses a content provider whose data operations do nothing: query, getType and insert
 * return null, and delete and update report zero rows.
 */
package com.pelvator.sdk.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** A provider reached only through call(); it holds no data. */
public abstract class BaseProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded, so subclasses need not override
        // onCreate.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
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
