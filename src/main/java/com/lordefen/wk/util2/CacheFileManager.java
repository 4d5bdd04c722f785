/*
 * Chooses a cache directory once at construction: the app folder under external storage when that
 * storage is mounted, otherwise the internal cache directory. It also builds file paths for
 * downloads.
 */
package com.lordefen.wk.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheFileManager {
    private File cacheDir;

    public CacheFileManager(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String cacheDirName = "/Android/data/" + context.getPackageName() + "/cache/";
            cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirName);

        } else{
            cacheDir = context.getCacheDir();

        }

        // Creates the chosen directory and any missing parent directories when it does not exist
        // yet.
        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getDownloadFile(String url, String date, String exec) {
        // The name is the sum of the two hash codes, plus a dot and exec when exec is not empty;
        // the file sits in the shared Download folder, not in cacheDir.
        String filename = String.valueOf(url.hashCode() + date.hashCode()) + (CommonUtil.isEmpty2((Object) exec) ? "" : "." + exec);
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Download", filename);
    }



}
