// Stand-in for the phone's media store, the ContentProvider of the authority "media". A phone's
// media store deletes the file of each row it removes; this one holds no rows, so a delete by path
// ("_data=?") deletes that file when it is a file under external storage and returns the number of
// files removed. The other members do nothing.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        if (!(MediaStore.MediaColumns.DATA + "=?").equals(where)) {
            return 0;
        }
        try {
            File file = new File(args[0]).getCanonicalFile();
            String root = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
            return file.isFile() && file.getPath().startsWith(root) && file.delete() ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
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
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        return 0;
    }
}
