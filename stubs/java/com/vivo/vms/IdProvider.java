// Stand-in for the device vendor's identifier provider (content://com.vivo.vms.IdProvider and
// content://com.vivo.abe.exidentifier), which only the vendor's devices have: answers each
// identifier URI with one row whose "value" is a stable id made from the identifier's name. Apps
// get no UDID, so that URI has no row. Not in the manifest: a run registers it.
package com.vivo.vms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class IdProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        String name = uri.getLastPathSegment();
        if (!"UDID".equals(name)) cursor.addRow(new Object[]{UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString()});
        return cursor;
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
