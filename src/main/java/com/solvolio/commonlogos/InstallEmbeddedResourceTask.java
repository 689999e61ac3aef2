/*
 * Copies one embedded resource out of the app package into a temporary directory, then hands that
 * directory to ResourceDownloadManager to install. The background step marks the resource as
 * installing, then writes the bundle, the resource file and a resourcefile.json that names the
 * resource file, its version and ID. On any failure it deletes the partial copy and, on the main
 * thread, broadcasts a failed download-complete for the resource, which InitializationTask counts
 * as a finished install.
 */
package com.solvolio.commonlogos;

import android.util.Log;

import com.solvolio.commonlogos.resourcedownload.ResourceDownloadHelper;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.web.ResourceFileInfo;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class InstallEmbeddedResourceTask extends OurAsyncTask<Void, Float, Boolean>
{
	private final static String TAG = InstallEmbeddedResourceTask.class.getName();
	private final ProductConfiguration.EmbeddedResourceInfo m_info;
	private File m_copyDirectory;
	private String m_resourceFileName;
	
	public InstallEmbeddedResourceTask(ProductConfiguration.EmbeddedResourceInfo info) {
		m_info = info;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		boolean success = doCopyEmbeddedResource();
		// m_copyDirectory is still null when failure happens before the temp directory is created,
		// so there is nothing to delete.
		if (!success && m_copyDirectory != null) {
			// remove any partial copies
			FileUtility.deleteRecursively(m_copyDirectory);
		}
		return success;
	}
	
	@Override
	protected void onPostExecute(Boolean success) {
		if (success != null && success) {
			ResourceDownloadManager.getInstance().startInstallingResource(
				m_info.getResourceId(), 
				DownloadReason.EMBEDDED, 
				m_copyDirectory.getAbsolutePath(), 
				m_resourceFileName, 
				true
				);
		} else {
			// Without this broadcast the ID would never leave InitializationTask's installing set,
			// and initialization would never complete.
			ResourceDownloadService.broadcastDownloadComplete(ApplicationUtility.getApplicationContext(), m_info.getResourceId(), /*success:*/false);
		}
	}
	
	private boolean doCopyEmbeddedResource() {
		String resourceId = m_info.getResourceId();
		// A null result means the catalog has no record for the resource, so the copy does not
		// start.
		if (CommonLogosServices.getLibraryCatalog().trySetInstallingResourceBlocking(resourceId, DownloadReason.EMBEDDED, ResourceFieldSet.NONE) == null) {
			Log.w(TAG, "ResourceInfo did not exist when attempting to set state to installing");
			return false;
		}
		
		m_resourceFileName = m_info.getAssetResourceFileName();
		Log.i(TAG, "Copying embedded resource " + resourceId);

		// create the encompassing directory where the data will be temporarily stored
		m_copyDirectory = ResourceDownloadHelper.createTempDirectory();
		if (m_copyDirectory == null || !m_copyDirectory.exists()) {
			return false;
		}

		File bundleFile = new File(m_copyDirectory, "bundle.tmp");
		// copyFile closes the input stream whether or not the write succeeds.
		if (!copyFile(m_info.openBundle(), bundleFile)) {
			return false;
		}

		File embeddedResourceFile = new File(m_copyDirectory, m_info.getAssetResourceFileName());
		if (!copyFile(m_info.openAssetResourceFile(), embeddedResourceFile)) {
			return false;
		}

		// write resource file json with the resource's url, version and id
		ResourceFileInfo resourceFileInfo = new ResourceFileInfo();
		// The URL is the bare asset file name, which matches the file copied into the same
		// directory.
		resourceFileInfo.setUrl(m_resourceFileName);
		resourceFileInfo.setVersion(m_info.getVersion());
		resourceFileInfo.setResourceId(m_info.getResourceId());

		FileWriter out = null;
		try {
			out = new FileWriter(new File(m_copyDirectory, "resourcefile.json"));
			out.write(JsonUtility.toJson(resourceFileInfo));
		} catch (IOException e) {
			// A failed JSON write returns false, so doInBackground deletes the whole copy
			// directory.
			return false;
		} finally {
			StreamUtility.closeQuietly(out);
		}
		return true;
	}
	
	private static boolean copyFile(InputStream input, File file) {
		Log.i(TAG, "Copy to: " + file);
		boolean success = FileUtility.writeFile(file, input);
		StreamUtility.closeQuietly(input);
		return success;
	}
}
