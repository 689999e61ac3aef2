/*
 * Resolves and creates, on first use, a fixed tree of app directories on external storage. The
 * root is Android/data/<package>/ under the external storage directory, with "cache" and "install"
 * below it; install holds system data, resources and baggage, and cache holds resource streams,
 * baggage and covers. Each getter reads a volatile field without locking and, if it is null, calls
 * a synchronized initializer that checks again before building the File. Child initializers call
 * their parent's getter, so directories are built from the root down. All initializers lock the
 * same class monitor, and because the lock is reentrant these nested calls do not deadlock.
 */
package com.solvolio.core.android;

import android.os.Environment;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.file.FileUtility;

import java.io.File;
import java.io.IOException;

public final class DirectoryUtility
{
    /**
     * Volatile so that a File assigned inside a synchronized initializer is seen by getters that
     * read the field without the lock.
     */
    private static volatile File s_externalDataDirectory;
    private static volatile File s_installDirectory;
    private static volatile File s_lrSystemDataFilesDirectory;
    private static volatile File s_resourceInstallDirectory;
    private static volatile File s_externalCacheDirectory;
    private static volatile File s_resourceCacheDirectory;
    private static volatile File s_resourceBaggageDirectory;
    private static volatile File s_resourceBaggageCacheDirectory;
    private static volatile File s_coverImageCacheDirectory;


    private DirectoryUtility() { }

    public static File getExternalDataDirectory()
    {
        if (s_externalDataDirectory == null) { initExternalDataDirectory(); }
        return s_externalDataDirectory;
    }

    private static synchronized void initExternalDataDirectory()
    {
        if (s_externalDataDirectory == null)
        {
            // The result is ignored; it may be null if there's no external storage available.
            ApplicationUtility.getApplicationContext().getExternalFilesDir(null);

            // Always use the package directory under the external storage directory.
            s_externalDataDirectory =
                    new File(Environment.getExternalStorageDirectory(),
                            "Android/data/" + ApplicationUtility.getPackageName() + "/");

            // The mkdirs result is ignored, so callers get the File even if it could not be
            // created.
            s_externalDataDirectory.mkdirs();

            // So android OS doesn't see resources as assets
            File nomediaFile = new File(s_externalDataDirectory, ".nomedia");
            // A .nomedia marker is created once; if that fails the error is only logged and the
            // directory is still used.
            if (!nomediaFile.exists())
            {
                try { nomediaFile.createNewFile(); }
                catch (IOException e)
                {
                    Log.e("DirectoryUtility", "Could not create .nomedia file", e);
                }
            }
        }
    }

    public static File getExternalCacheDirectory()
    {
        if (s_externalCacheDirectory == null) { initExternalCacheDirectory(); }
        return s_externalCacheDirectory;
    }

    private static synchronized void initExternalCacheDirectory()
    {
        if (s_externalCacheDirectory == null)
        {
            // Calling the getter instead of reading the field makes sure the root has been
            // initialized first.
            s_externalCacheDirectory = new File(getExternalDataDirectory(), "cache");
            s_externalCacheDirectory.mkdirs();
        }
    }

    public static File getInstallDirectory()
    {
        if (s_installDirectory == null) { initiInstallDirectory(); }
        return s_installDirectory;
    }

    private static synchronized void initiInstallDirectory()
    {
        if (s_installDirectory == null)
        {
            // Install and cache are siblings under the external data root.
            s_installDirectory = new File(getExternalDataDirectory(), "install");
            s_installDirectory.mkdirs();
        }
    }

    public static File getLrSystemDataFilesDirectory()
    {
        if (s_lrSystemDataFilesDirectory == null) { initLrSystemDataFilesDirectory(); }
        return s_lrSystemDataFilesDirectory;
    }

    private static synchronized void initLrSystemDataFilesDirectory()
    {
        if (s_lrSystemDataFilesDirectory == null)
        {
            // Each subdirectory under install goes through getInstallDirectory, which in turn
            // initializes the root if needed.
            s_lrSystemDataFilesDirectory = new File(getInstallDirectory(), "lrsystemdatafiles");
            s_lrSystemDataFilesDirectory.mkdirs();
        }
    }

    public static File getResourceInstallDirectory()
    {
        if (s_resourceInstallDirectory == null) { initResourceInstallDirectory(); }
        return s_resourceInstallDirectory;
    }

    private static synchronized void initResourceInstallDirectory()
    {
        if (s_resourceInstallDirectory == null)
        {
            s_resourceInstallDirectory = new File(getInstallDirectory(), "resources");
            s_resourceInstallDirectory.mkdirs();
        }
    }


    public static File getResourceCacheDirectory()
    {
        if (s_resourceCacheDirectory == null) { initResourceCacheDirectory(); }
        return s_resourceCacheDirectory;
    }

    private static synchronized void initResourceCacheDirectory()
    {
        if (s_resourceCacheDirectory == null)
        {
            // Cached resource streams go under cache/resourceStreams, which is separate from the
            // install tree's resources directory.
            s_resourceCacheDirectory = new File(getExternalCacheDirectory(), "resourceStreams");
            s_resourceCacheDirectory.mkdirs();

            // Clean up the abandoned leftover old file cache.
            FileUtility.deleteRecursively(new File(getExternalCacheDirectory(), "resources"));
        }
    }

    public static File getResourceBaggageDirectory()
    {
        if (s_resourceBaggageDirectory == null) { initResourceBaggageDirectory(); }
        return s_resourceBaggageDirectory;
    }

    private static synchronized void initResourceBaggageDirectory()
    {
        if (s_resourceBaggageDirectory == null)
        {
            // Same directory name as the baggage cache, but under install rather than cache, so
            // the two never collide.
            s_resourceBaggageDirectory = new File(getInstallDirectory(), "resourceBaggage");
            s_resourceBaggageDirectory.mkdirs();
        }
    }

    public static File getResourceBaggageCacheDirectory()
    {
        if (s_resourceBaggageCacheDirectory == null) { initResourceBaggageCacheDirectory(); }
        return s_resourceBaggageCacheDirectory;
    }

    private static synchronized void initResourceBaggageCacheDirectory()
    {
        if (s_resourceBaggageCacheDirectory == null)
        {
            // Lives under cache, not install, even though it has the same name as the install-side
            // baggage directory.
            s_resourceBaggageCacheDirectory = new File(getExternalCacheDirectory(), "resourceBaggage");
            s_resourceBaggageCacheDirectory.mkdirs();
        }
    }

    public static File getCoverImageCacheDirectory()
    {
        if (s_coverImageCacheDirectory == null) { initCoverImageCacheDirectory(); }
        return s_coverImageCacheDirectory;
    }

    private static synchronized void initCoverImageCacheDirectory()
    {
        if (s_coverImageCacheDirectory == null)
        {
            // Cover images are cached under cache/covers, created the first time this getter is
            // called.
            s_coverImageCacheDirectory = new File(getExternalCacheDirectory(), "covers");
            s_coverImageCacheDirectory.mkdirs();
        }
    }
}
