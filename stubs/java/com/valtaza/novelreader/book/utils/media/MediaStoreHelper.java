// Stand-in for the maker's document finder: the .txt files on the device's shared storage,
// handed back on the main thread.
package com.valtaza.novelreader.book.utils.media;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {
    public interface MediaResultCallback {
        void onResultCallback(List<File> itemList);
    }

    public static void getAllBookFile(Activity activity, MediaResultCallback callback) {
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            activity.runOnUiThread(() -> callback.onResultCallback(files));
        }).start();
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) collect(f, files);
            else if (f.getName().toLowerCase().endsWith(".txt")) files.add(f);
        }
    }
}
