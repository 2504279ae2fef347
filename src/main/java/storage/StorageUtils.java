/*
 * Helpers that choose between storage and network calls by Android API level. They measure free
 * space in a directory, find the external cache directory, and turn off HTTP keep-alive on
 * releases older than Froyo.
 */
package storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils
{
    public static long getAvailableSpace(File dir)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            return dir.getUsableSpace();
        }
        else
        {
            StatFs stats = new StatFs(dir.getPath());
            // The cast to long comes before the multiply, so large volumes don't overflow int:
            // 4096-byte blocks × 1,000,000 free blocks gives 4,096,000,000, which is past int's
            // 2,147,483,647.
            return (long) stats.getBlockSize() * stats.getAvailableBlocks();
        }
    }

    public static File getDiskCacheDir(Context context)
    {
        if (hasExternalCacheDir())
            return context.getExternalCacheDir();

        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName()
            + "/cache/";
        // For package p this yields <external storage>/Android/data/p/cache/, the same layout
        // getExternalCacheDir uses.
        return new File(Environment.getExternalStorageDirectory().getPath()
            + cacheDir);
    }

    public static void disableKeepAlive()
    {
        // HTTP keep-alive is turned off on releases before Froyo
        if (isBelowFroyo())
            System.setProperty("http.keepAlive", "false");
    }

    public static boolean isBelowFroyo()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    public static boolean hasExternalCacheDir()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
