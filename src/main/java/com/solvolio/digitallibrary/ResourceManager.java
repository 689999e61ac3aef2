/*
 * Process-wide singleton over a local SQLite database of installed resources, each row holding a
 * resource id, a version and an installed file path, plus the on-disk layout parent directory /
 * resourceId / version with ':' replaced by '_'. Installing moves a downloaded directory under the
 * install directory (first rebuilding the file from a ".lbsevp" patch when needed) and then
 * submits a record; uninstalling marks the record and then deletes it together with the directory
 * holding its file. Listeners added with addListener run synchronously after record changes.
 * Factory methods build a local resource from its installed record or a remote one backed by a
 * cache directory. Most public methods throw IllegalStateException once m_closed is set.
 */
package com.solvolio.digitallibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.library.models.CommonResourceType;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface to local Sqlite database which manages installed resources and resource versions.
 */
final public class ResourceManager {
    /**
     * Created eagerly when the class loads; the constructor needs the application context, so it
     * must be available before the first getInstance call.
     */
    private final static ResourceManager s_instance = new ResourceManager();

    public static ResourceManager getInstance()
    {
        return s_instance;
    }

    /**
     * A HashSet, so adding the same listener twice keeps one copy and call order is unspecified.
     */
    private final Set<Runnable> m_listeners;
    private final ResourceManagerDatabaseHelper m_dbHelper;
    private final ConnectorProvider m_dbConnector;
    private final IConnector m_db;
    private boolean m_closed;

    private ResourceManager()
    {
        Log.i("ResourceManager", "Creating ResourceManager singleton");
        Context context = ApplicationUtility.getApplicationContext();
        m_dbHelper = new ResourceManagerDatabaseHelper(context);
        m_dbConnector = new ConnectorProvider(m_dbHelper);
        // One connector is opened for the singleton's lifetime, and each method takes its
        // SQLiteDatabase from it.
        m_db = m_dbConnector.createConnector();
        m_listeners = Sets.newHashSet();
    }

    public void addListener(Runnable listener)
    {
        m_listeners.add(listener);
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Log.i("ResourceManager", "Finalizing ResourceManager singleton");
            // Closed in reverse order of creation: connector, provider, then helper.
            m_db.close();
            m_dbConnector.close();
            m_dbHelper.close();
        }
        finally
        {
            super.finalize();
        }
    }

    public Integer getUpgradedVersion()
    {
        if (m_closed) throw new IllegalStateException();
        return m_dbHelper.getUpgradedVersion();
    }

    /**
     * Checks to see if the resource is already installed. If not, looks for a copy previously downloaded from V3 and installs it locally.
     * The most recently modified version directory is used.
     * @param resourceId resourceId
     * @param downloadUrl if resource is not installed, we look in the install directory to see if there are any folders with this file name
     *                    to re-submit to the database as an installed resource
     * @return True if the resource was installed or already installed, else False
     */
    public boolean checkOrReInstallLocalV3Resource(String resourceId, URI downloadUrl)
    {
        SQLiteDatabase dbConnection = m_db.getConnection();
        Cursor resourceRecord = m_dbHelper.getInstalledResource(dbConnection, resourceId);
        // Any installed row means nothing needs doing; the cursor is closed on both paths.
        if (resourceRecord.moveToFirst())
        {
            resourceRecord.close();
            return true;
        }
        resourceRecord.close();

        File resourceDirectory = getResourceIdDirectory(DirectoryUtility.getResourceInstallDirectory(), resourceId);
        if (resourceDirectory.exists())
        {
            File[] children = resourceDirectory.listFiles();
            File mostRecent = null;
            // Picks the child directory with the latest lastModified; plain files are ignored.
            for (File file : children)
            {
                if (file.isDirectory())
                {
                    if (mostRecent == null || mostRecent.lastModified() < file.lastModified())
                    {
                        mostRecent = file;
                    }
                }
            }
            if (mostRecent != null)
            {
                String versionUnderscored = mostRecent.getName();
                // Version directories hold the version with ':' turned into '_'. The name up to
                // and including the first 'Z' is taken and '_' turned back into ':'; for example
                // "a_bZrest" gives "a:bZ". A name without 'Z' is not reinstalled.
                int zIndex = versionUnderscored.indexOf('Z');
                if (zIndex > -1)
                {
                    String version = versionUnderscored.substring(0, zIndex + 1).replace("_", ":");
                    // The file must sit in that version directory under the same name as the last
                    // segment of the download URL.
                    String resourceFileName = UriUtility.getFilename(downloadUrl);
                    File recordFile = new File(mostRecent, resourceFileName);
                    if (recordFile.exists())
                    {
                        boolean result = m_dbHelper.submitRecord(dbConnection, resourceId, version, recordFile.getAbsolutePath(), false);
                        // Listeners are notified whatever submitRecord returned, unlike
                        // installLocalResource, which notifies only on success.
                        notifyListeners();
                        return result;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marks the specified entry in the installed resources table for deletion. Actual
     * delete will occur later by ResourceManager.deleteRecordsAndFilesMarkedForDeletion().
     * @param resourceId Resource Id
     */
    public void markResourceForDeletion(String resourceId) {
        if (m_closed) throw new IllegalStateException();
        SQLiteDatabase dbConnection = m_db.getConnection();

        m_dbHelper.markResourceForDeletion(dbConnection, resourceId);
        notifyListeners();
    }


    /**
     * Marks the resource's installed entry for deletion and deletes it with its files at once.
     */
    public void uninstallResource(String resourceId) {
        // Marking first lets the deletion pass pick this resource up together with any other
        // marked records.
        markResourceForDeletion(resourceId);
        deleteRecordsAndFilesMarkedForDeletion();
    }

    public static boolean patchResource(File resourceFile, File diffResourceFile, File rebuiltResourceFile) {
        LogosCoreJniLibrary lib = LogosCoreJniLibrary.getInstance();
        // A null old resource is passed through as a null path; installLocalResource uses this to
        // rebuild a full file from a patch alone. The native library's flag is returned unchanged.
        String oldResource = resourceFile == null ? null : resourceFile.getAbsolutePath();
        String diff =  diffResourceFile.getAbsolutePath();
        String newResource = rebuiltResourceFile.getAbsolutePath();
        return lib.patchResource(oldResource, diff, newResource);
    }

    /**
     * Deletes the records marked for deletion along with their installed files.
     */
    public void deleteRecordsAndFilesMarkedForDeletion()
    {
        if (m_closed) throw new IllegalStateException();
        SQLiteDatabase dbConnection = m_db.getConnection();

        Cursor resourceRecords = m_dbHelper.getRecordsMarkedForDeletion(dbConnection);
        // moveToNext from the cursor's initial position visits every marked row.
        while (resourceRecords.moveToNext())
        {
            String resourceFileNamePlusPath =
                resourceRecords.getString(
                    resourceRecords.getColumnIndexOrThrow("ResourcePath"));

            Log.i("ResourceManager", "Deleting installed files: " + resourceFileNamePlusPath);
            // Deletes the whole directory containing the resource file, which is the version
            // directory, not just the file.
            File resourceDirectory = new File(resourceFileNamePlusPath).getParentFile();
            FileUtility.deleteRecursively(resourceDirectory);
            Log.i("ResourceManager", "Deleting record " + resourceFileNamePlusPath);
            // The record id is read from column 0 of the marked-records query.
            long resourceInstalledResourceID = resourceRecords.getLong(0);
            m_dbHelper.deleteRecord(dbConnection, resourceInstalledResourceID);
        }
        resourceRecords.close();
    }

    public File getResourceVersionCacheDirectory(String resourceId, String resourceVersion)
    {
        if (m_closed) throw new IllegalStateException();
        // Same resourceId/version layout as the install directory, rooted at the cache directory.
        return getResourceVersionDirectory(DirectoryUtility.getResourceCacheDirectory(), resourceId, resourceVersion);
    }

    public boolean installLocalResource(String resourceId, String resourceVersion, File resourceFile, File resourceDirectory)
    {
        if (m_closed) throw new IllegalStateException();
        if (StringUtility.isNullOrEmpty(resourceId)) throw new IllegalArgumentException("resourceId");
        if (StringUtility.isNullOrEmpty(resourceVersion)) throw new IllegalArgumentException("version");
        SQLiteDatabase dbConnection = m_db.getConnection();

        Log.i("ResourceManager", "Moving downloaded files " + resourceId);
        File resourceInstallDir = DirectoryUtility.getResourceInstallDirectory();
        File installPathVersion = getResourceVersionDirectory(resourceInstallDir, resourceId, resourceVersion);

        File parentDir = installPathVersion.getParentFile();
        // Creates the resource id directory so the version directory can be created inside it.
        parentDir.mkdirs();
        // The move target is whatever computeTempDirectory returns for the version name and
        // parent; the recorded path is built from this, not from installPathVersion.
        File installDir = FileUtility.computeTempDirectory(installPathVersion.getName(), installPathVersion.getParentFile());
        String resourceFileName = resourceFile.getName();
        //Check if the file was patched from a previous resource
        int extensionIndex = resourceFileName.lastIndexOf(".lbsevp");
        // A ".lbsevp" file is a patch: the suffix is stripped, the full file is rebuilt beside it,
        // and the patch is deleted. A failed rebuild returns false before anything is moved.
        if (extensionIndex != -1)
        {
            resourceFileName = resourceFileName.substring(0, extensionIndex);
            File newResource = new File(resourceFile.getParentFile(), resourceFileName);
            //Rebuild the full resource
            boolean success = patchResource(null, resourceFile.getAbsoluteFile(), newResource.getAbsoluteFile());
            if (success)
            {
                //Delete patch resource
                resourceFile.delete();
            }
            else
            {
                Log.e("ResourceManager", "Failed to apply patch " + resourceFile.getAbsolutePath() + " for resource " + resourceId);
                return false;
            }
        }
        // The recorded file is looked up inside the moved directory, so resourceFile, and any
        // rebuilt file beside it, must lie directly in resourceDirectory.
        if (!FileUtility.moveDir(resourceDirectory, installDir))
        {
            Log.e("ResourceManager", "Could not move the download directory from: " + resourceDirectory.getAbsolutePath() + " to: " + installDir.getAbsolutePath());
            return false;
        }
        Log.i("ResourceManager", "Updating db with installed resource " + resourceId + " - " + resourceVersion);

        File installedFile = new File(installDir, resourceFileName);

        boolean result = m_dbHelper.submitRecord(dbConnection, resourceId, resourceVersion, installedFile.getAbsolutePath(), true);
        // Listeners run only when the record was stored.
        if (result)
        {
            notifyListeners();
        }

        return result;
    }

    public String getInstalledResourceVersion(String resourceId) {
        if (m_closed) throw new IllegalStateException();
        SQLiteDatabase dbConnection = m_db.getConnection();

        Cursor resourceRecord = m_dbHelper.getInstalledResource(dbConnection, resourceId);
        // moveToNext on a fresh cursor lands on the first row; null means the resource is not
        // installed.
        String version = resourceRecord.moveToNext()
                ? resourceRecord.getString(resourceRecord.getColumnIndexOrThrow("Version"))
                : null;
        resourceRecord.close();

        return version;
    }

    public Map <String, String> getInstalledResourceVersions() {
        if (m_closed) throw new IllegalStateException();
        SQLiteDatabase dbConnection = m_db.getConnection();

        Map<String,String> installedDict = Maps.newHashMap();
        Cursor resourceRecords = m_dbHelper.getInstalledResources(dbConnection);
        while (resourceRecords.moveToNext()) {
            String resourceId = resourceRecords.getString(resourceRecords.getColumnIndexOrThrow("ResourceId"));
            String resourceVersion = resourceRecords.getString(resourceRecords.getColumnIndexOrThrow("Version"));
            // If an id appeared in several rows, the later row's version would overwrite the
            // earlier.
            installedDict.put(resourceId, resourceVersion);
        }
        resourceRecords.close();

        return installedDict;

    }

    public boolean hasSyncTable() {
        SQLiteDatabase dbConnection = m_db.getConnection();
        // Looks up the table name in sqlite_master; any returned row means the SyncResources table
        // exists.
        Cursor cursor = dbConnection.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{"SyncResources"});
        boolean hasTable = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                hasTable = true;
            }
            cursor.close();
        }

        return hasTable;
    }

    Resource createLocalResource(String resourceId, CommonResourceType resourceType, List<String> extensions, boolean isComputed, String computedDataJson)
    {

        if (m_closed) throw new IllegalStateException();
        SQLiteDatabase dbConnection = m_db.getConnection();

        Resource resource = null;
        Cursor resourceRecord = m_dbHelper.getInstalledResource(dbConnection, resourceId);
        // A local resource needs an installed row; without one this logs a warning and returns
        // null.
        if (resourceRecord.moveToFirst())
        {
            String resourceVersion =
                resourceRecord.getString(resourceRecord.getColumnIndexOrThrow("Version"));
            String resourcePath =
                resourceRecord.getString(
                    resourceRecord.getColumnIndexOrThrow("ResourcePath"));
            // The install directory is taken as the parent of the recorded file path.
            File resourceInstallDir = new File(resourcePath).getParentFile();
            LocalLogosResource localLogosResource =
                new LocalLogosResource(resourceId, resourceVersion, resourceType, extensions, URI.create(resourcePath), resourceInstallDir.getAbsolutePath(), isComputed, computedDataJson);
            resource = localLogosResource;
        }
        else
        {
            Log.w("ResourceManager", "Resource not installed: " + resourceId);
        }
        resourceRecord.close();

        return resource;
    }

    Resource createRemoteResource(String resourceId, String resourceVersion, CommonResourceType resourceType, List<String> extensions, URI baseCdnUri, boolean isComputed, String computedDataJson)
    {
        if (m_closed) throw new IllegalStateException();

        // The image loader receives this manager; the cache directory path is computed here but
        // not created.
        ImageLoader imageLoader = new ImageLoader(this, resourceId, resourceVersion);
        File cacheDir = getResourceVersionDirectory(DirectoryUtility.getResourceCacheDirectory(), resourceId, resourceVersion);
        RemoteLogosResource remoteLogosResource =
            new RemoteLogosResource(
                resourceId,
                resourceVersion,
                resourceType,
                extensions,
                baseCdnUri,
                cacheDir.getAbsolutePath(),
                imageLoader,
                isComputed,
                computedDataJson);
        return remoteLogosResource;
    }

    private void notifyListeners()
    {
        // Listeners run in turn on the calling thread, so an exception from one stops the rest and
        // reaches the caller.
        for (Runnable listener : m_listeners)
        {
            listener.run();
        }
    }

    private File getResourceVersionDirectory(File parentDir, String resourceId, String resourceVersion)
    {
        // For example, resource "a:b" and version "c:d" map to parentDir/a_b/c_d.
        return new File(getResourceIdDirectory(parentDir, resourceId), resourceVersion.replace(':', '_'));
    }

    private File getResourceIdDirectory(File parentDir, String resourceId)
    {
        return new File(parentDir, resourceId.replace(':', '_'));
    }
}
