/*
 * Resolves and creates the app's storage directories on external storage, building each one once
 * and caching it in a volatile static field. Every getter uses double-checked locking: a lock-free
 * null check, then a synchronized init method that checks again before building the File and
 * calling mkdirs. The directories form a tree rooted at the external data directory, with an
 * install branch and a cache branch. Each init method calls its parent's getter, so asking for a
 * leaf creates every missing ancestor first. The root also gets a .nomedia marker file.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;

import java.io.File;
import java.io.IOException;

/**
 * Contains centralized methods for retrieving directories.
 */
public final class DirectoryUtility {
    /**
     * Volatile so that a thread seeing a non-null value in a getter's unlocked check also sees the
     * fully built File. Writes happen only inside the synchronized init methods.
     */
    private static volatile File s_externalDataDirectory;
    private static volatile File s_externalCacheDirectory;
    private static volatile File s_installDirectory;
    private static volatile File s_lrSystemDataFilesDirectory;
    private static volatile File s_resourceInstallDirectory;
    private static volatile File s_resourceCacheDirectory;
    private static volatile File s_resourceBaggageDirectory;
    private static volatile File s_resourceBaggageCacheDirectory;
    private static volatile File s_coverImageCacheDirectory;

    /**
     * Not instantiable; all access goes through the static members.
     */
    private DirectoryUtility() {
        // Nothing to do.
    }

    /** Gets the external data directory. */
    public static File getExternalDataDirectory() {
        // Fast path without locking. After the first init, the field stays non-null for the life
        // of the process.
        if (s_externalDataDirectory == null) {
            initExternalDataDirectory();
        }
        return s_externalDataDirectory;
    }

    /**
     * All init methods lock the same class object, so only one directory is initialised at a time.
     * Nested calls to parent getters from inside the lock are re-entrant and do not deadlock.
     */
    private static synchronized void initExternalDataDirectory() {
        // This second check, inside the lock, stops two threads that both saw null from building
        // the directory twice.
        if (s_externalDataDirectory == null) {
            // Lets the system create the app's external files directory; the returned path is not used.
            Context context = ApplicationUtility.getApplicationContext();
            context.getExternalFilesDir(null);
            // The path is built by hand from the external storage root and the package name,
            // giving <root>/Android/data/<package>/.
            s_externalDataDirectory = new File(Environment.getExternalStorageDirectory(),
                    "Android/data/" + ApplicationUtility.getPackageName() + "/");
            // mkdirs returns false both on failure and when the directory already exists. The
            // result is ignored, so a directory that could not be created is still cached and
            // returned.
            s_externalDataDirectory.mkdirs();

            // Add nomedia if it does not exist (to prevent indexing external data).
            File nomediaFile = new File(s_externalDataDirectory, ".nomedia");
            // The file is created only when missing. A failure is logged and swallowed, so
            // initialisation still completes and the directory is cached.
            if (!nomediaFile.exists()) {
                try
                {
                    nomediaFile.createNewFile();
                }
                catch (IOException e)
                {
                    Log.e("DirectoryUtility", "Could not create .nomedia file", e);
                }
            }
        }
    }

    /** Gets the external cache directory. */
    public static File getExternalCacheDirectory() {
        if (s_externalCacheDirectory == null) {
            initExternalCacheDirectory();
        }
        return s_externalCacheDirectory;
    }

    private static synchronized void initExternalCacheDirectory() {
        if (s_externalCacheDirectory == null) {
            // Calling the getter rather than reading the field makes sure the root and its
            // .nomedia file exist before the cache folder is made under it.
            s_externalCacheDirectory = new File(getExternalDataDirectory(), "cache");
            s_externalCacheDirectory.mkdirs();
        }
    }

    /** Gets the install directory, located under the external data directory. */
    public static File getInstallDirectory() {
        if (s_installDirectory == null) {
            initiInstallDirectory();
        }
        return s_installDirectory;
    }

    private static synchronized void initiInstallDirectory() {
        if (s_installDirectory == null) {
            // The install branch sits directly under the data root, beside the cache branch.
            s_installDirectory = new File(getExternalDataDirectory(), "install");
            s_installDirectory.mkdirs();
        }
    }

    /** Gets the LRSystemDataFiles directory, located under the install directory. */
    public static File getLrSystemDataFilesDirectory() {
        if (s_lrSystemDataFilesDirectory == null) {
            initLrSystemDataFilesDirectory();
        }
        return s_lrSystemDataFilesDirectory;
    }

    private static synchronized void initLrSystemDataFilesDirectory() {
        if (s_lrSystemDataFilesDirectory == null) {
            // Nested under install, so a first call can create the data root, install and this
            // folder in one pass.
            s_lrSystemDataFilesDirectory = new File(getInstallDirectory(), "lrsystemdatafiles");
            s_lrSystemDataFilesDirectory.mkdirs();
        }
    }

    /** Gets the resource install directory, located under the install directory. */
    public static File getResourceInstallDirectory() {
        if (s_resourceInstallDirectory == null) {
            initResourceInstallDirectory();
        }
        return s_resourceInstallDirectory;
    }

    private static synchronized void initResourceInstallDirectory() {
        if (s_resourceInstallDirectory == null) {
            // Uses the same folder name as the resource cache directory, but under install rather
            // than cache, so the two paths never collide.
            s_resourceInstallDirectory = new File(getInstallDirectory(), "resources");
            s_resourceInstallDirectory.mkdirs();
        }
    }

    /** Gets the resource cache directory, located under the external cache directory. */
    public static File getResourceCacheDirectory() {
        if (s_resourceCacheDirectory == null) {
            initResourceCacheDirectory();
        }
        return s_resourceCacheDirectory;
    }

    private static synchronized void initResourceCacheDirectory() {
        if (s_resourceCacheDirectory == null) {
            // Under the cache branch, so the first call may also create the data root and cache
            // folders.
            s_resourceCacheDirectory = new File(getExternalCacheDirectory(), "resources");
            s_resourceCacheDirectory.mkdirs();
        }
    }

    /** Gets the resource baggage install directory, located under the install directory. */
    public static File getResourceBaggageDirectory() {
        if (s_resourceBaggageDirectory == null) {
            initResourceBaggageDirectory();
        }
        return s_resourceBaggageDirectory;
    }

    private static synchronized void initResourceBaggageDirectory() {
        if (s_resourceBaggageDirectory == null) {
            // Mirrors the resourceBaggage folder under cache, one copy per branch.
            s_resourceBaggageDirectory = new File(getInstallDirectory(), "resourceBaggage");
            s_resourceBaggageDirectory.mkdirs();
        }
    }

    /** Gets the resource baggage cache directory, located under the external cache directory. */
    public static File getResourceBaggageCacheDirectory() {
        if (s_resourceBaggageCacheDirectory == null) {
            initResourceBaggageCacheDirectory();
        }
        return s_resourceBaggageCacheDirectory;
    }

    private static synchronized void initResourceBaggageCacheDirectory() {
        if (s_resourceBaggageCacheDirectory == null) {
            s_resourceBaggageCacheDirectory = new File(getExternalCacheDirectory(), "resourceBaggage");
            s_resourceBaggageCacheDirectory.mkdirs();
        }
    }

    /** Gets the cover image cache directory, located under the external cache directory. */
    public static File getCoverImageCacheDirectory() {
        if (s_coverImageCacheDirectory == null) {
            initCoverImageCacheDirectory();
        }
        return s_coverImageCacheDirectory;
    }

    private static synchronized void initCoverImageCacheDirectory() {
        if (s_coverImageCacheDirectory == null) {
            // Covers are kept only under the cache branch, with no install-side counterpart.
            s_coverImageCacheDirectory = new File(getExternalCacheDirectory(), "covers");
            s_coverImageCacheDirectory.mkdirs();
        }
    }
}
