/*
 * Runs the app's one-time startup work on a background thread and reports a single success or
 * failure result to registered listeners once every part has finished. doInBackground copies
 * system data files, migrates the library catalog, moves the preloaded AudioBible audio into the
 * resource-baggage directory, and reconciles which resources are marked embedded with the product
 * configuration. For each embedded resource that is not yet local, it starts an
 * InstallEmbeddedResourceTask and records the ID in m_installingResourceIds.
 * updateInitializationCompletion finishes the run only after onPostExecute has stored the
 * background result and a download-complete broadcast has removed every recorded ID. It then
 * unregisters the receiver, stores the static result and notifies the listeners.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService;
import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.LogosCoreJniLibrary;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceBaggageInfo;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.digitallibrary.ResourceSyncManager;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Performs the background initialization work.  Once work is completed, it invokes
 * {@link #setInitializationCompletedSuccessfully(boolean, List)} which notifies
 * any registered listeners.
 */
class InitializationTask extends OurAsyncTask<Void, Void, Boolean> {

	/**
	 * The running task. It is cleared in updateInitializationCompletion once the run has finished.
	 */
	private static InitializationTask s_instance = null;
	private static final String TAG = "InitializationTask";
	/**
	 * Null while initialization is unfinished. It is then set once to the combined background and
	 * install result, which stops getInstance from starting a new run.
	 */
	private static Boolean s_initializationCompletedSuccessfully = null;
	
	private final ProductConfiguration m_productConfiguration = CommonLogosServices.getProductConfiguration();
	private final Handler m_uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Listeners are notified once, on the main thread, when the run completes; notification
	 * iterates over a copy of this list.
	 */
	private final List<InitializationFragment.InitializationListener> m_listeners = Lists.newArrayListWithCapacity(2);
	/**
	 * Resource IDs whose install was started but whose completion broadcast has not arrived yet.
	 * IDs are added on the background thread and removed by the receiver, so the set is backed by
	 * a concurrent map.
	 */
	private final Set<String> m_installingResourceIds = Collections.newSetFromMap(Maps.newConcurrentMap());
        private InitializationManager m_initializationManager;
	/**
	 * Stays null until onPostExecute sets it, and can be set only once;
	 * updateInitializationCompletion waits while it is null.
	 */
	private Boolean m_backgroundInitializationSucceeded;
	/**
	 * Starts true and is ANDed with the success extra of each matching completion broadcast, so a
	 * single failed install makes it false for good.
	 */
	private boolean m_allInstallsSuccessful = true;
    private BroadcastReceiver m_resourceDownloadedReceiver;
	
	public static InitializationTask getInstance() {
		// Starts a task only if none is running and none has finished. After completion s_instance
		// is null and the static result is non-null, so this returns null rather than running
		// initialization a second time.
		if (s_instance == null && s_initializationCompletedSuccessfully == null)
		{
			s_instance = OurAsyncTask.execute(new InitializationTask());
		}
		return s_instance;
	}
	
	public static Boolean getInitializationCompletedSuccessfully() {
		return s_initializationCompletedSuccessfully;
	}
	
	public void addInitializationListener(InitializationFragment.InitializationListener listener) {
		m_listeners.add(listener);
    }
	
	public void removeInitializationListener(InitializationFragment.InitializationListener listener) {
		m_listeners.remove(listener);
    }
	
	private InitializationTask() {
          m_initializationManager = LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext());
	}

    /**
     * The receiver counts only broadcasts whose resource ID is still in m_installingResourceIds. A
     * duplicate broadcast or one for an unknown ID finds nothing to remove and is ignored.
     */
    private void registerReciever() {
        if (!recieverRegistered()) {
            m_resourceDownloadedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                        // Drops broadcasts that arrive after unregisterReciever has nulled the
                        // receiver field.
                        if (recieverRegistered()) {
                            if (Objects.equal(intent.getAction(), ResourceDownloadService.getDownloadCompleteAction())) {

                                String resourceId = StringUtility.emptyIfNull(intent.getStringExtra("ResourceId"));
                                boolean removed = m_installingResourceIds.remove(resourceId);

                                if (removed) {
                                    boolean allSuccessful = m_allInstallsSuccessful;
                                    // A broadcast without a "success" extra counts as a failed
                                    // install.
                                    allSuccessful &= intent.getBooleanExtra("success", false);
                                    m_allInstallsSuccessful = allSuccessful;

                                    updateInitializationCompletion();
                                }
                            }
                        }
                    }
                };

                // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
                ContextCompat.registerReceiver(ApplicationUtility.getApplicationContext(),
                                               m_resourceDownloadedReceiver,
                                               new IntentFilter(ResourceDownloadService.getDownloadCompleteAction()),
                                               Context.RECEIVER_NOT_EXPORTED);

        } else {
            Log.w(TAG, "Reciever already registered");
        }
    }

    private boolean recieverRegistered() {
        return m_resourceDownloadedReceiver != null;
    }

    private void unregisterReciever() {
        if (recieverRegistered()) {
            ApplicationUtility.getApplicationContext().unregisterReceiver(m_resourceDownloadedReceiver);
            // Nulling the field makes recieverRegistered false, which both disables the receiver's
            // own check and allows a later registration.
            m_resourceDownloadedReceiver = null;
        } else {
            Log.w(TAG, "Reciever not registered");
        }
    }

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean backgroundInitializationSucceeded;

		Log.i(TAG, "Installing embedded lrsystemdatafiles.");
        // If copying the system data files fails, the method returns false before any catalog
        // work, although the license directory is set in either case.
        backgroundInitializationSucceeded = InitializationUtility.copyLrSystemDataFiles();
        LogosCoreJniLibrary.getInstance().setFreeToUseLicenseDirectory(DirectoryUtility.getLrSystemDataFilesDirectory());
        if (!backgroundInitializationSucceeded)
        {
        	return false;
        }

        // migrate any ResourceManager data
		ILibraryCatalog library = LogosServices.getLibraryCatalog();
		library.migrateResourceManager();

	    // initialize the sync timestamp manager
		ResourceSyncManager.getInstance().initialize();

    // Move the LLS:AUDLEB, aka AudioBible, audiofiles from the resource's local-directory
    // to the resource-baggage directory.
    Resource audleb = LogosServices.getOpenResourceHelper().openResource("LLS:AUDLEB");
    // When the AudioBible resource cannot be opened, the audio move is skipped entirely.
    if (null != audleb) {
      try {
        // Create an array of the static audio files that are loaded with the app
        File localAudioDir = audleb.getLocalAudioDirectory();
        if (localAudioDir.exists()) {
          // File.list returns null if the directory cannot be read, which skips the move.
          String[] staticAudioFiles = localAudioDir.list();
          if (null != staticAudioFiles) {
            ResourceInfo resourceInfo = (ResourceInfo)library.getResourceBlocking("LLS:AUDLEB", ResourceFieldSet.ALL_FIELDS);
            if (null != resourceInfo) {
              File resourceBaggageDir = DirectoryUtility.getResourceBaggageDirectory();

              // Copy the static AudioBible audio files to resource-baggage
              for (ResourceBaggageInfo rbi : ResourceBaggageManager.getInstance().getResourceBaggageInfos(resourceInfo, true)) {
                Uri baggageUri = Uri.parse(rbi.name);
                String audioFileName = baggageUri.getLastPathSegment();
                // For a baggage name such as "audio/gen/01.mp3", the last segment is "01.mp3" and
                // the subdirectory name becomes "audio-gen-01.mp3", which is used as the
                // destination file name.
                String baggageSubdir = Joiner.on('-').join(baggageUri.getPathSegments());

                // Only move files that were statically loaded to the resource's local-directory;
                // the others still need to be downloaded
                if (ArraysKt.contains(staticAudioFiles, audioFileName)) {
                  File srcFile = new File(localAudioDir, audioFileName);

                  File destFile = new File(resourceBaggageDir, baggageSubdir);
                  Files.move(srcFile, destFile);

                  // Replace the resource baggage record
                  ResourceBaggageInfo newRbi = new ResourceBaggageInfo(rbi.name, rbi.name, rbi.title,
                                                                       destFile.getPath(), destFile.length(),
                                                                       ResourceBaggageManager.FileDownloadState.LOCAL);
                  // The replacement record points at the moved file's new path and size and marks
                  // it LOCAL.
                  ResourceBaggageManager.getInstance().incorporateBaggageInfo(newRbi);
                }
              }
            }
          }
        }

        // Delete local-directory
        localAudioDir.delete();
      } catch(IOException e) {
        Log.e(TAG, e.getMessage(), e);
        // A failed move aborts initialization with false; the finally block still closes the
        // resource.
        return false;
      } finally {
        audleb.close();
      }
    }


    // make sure the embedded resource IDs in the model are up-to-date
		for (String modelEmbeddedResourceId : library.getEmbeddedResourceIdsBlocking())
		{
			// Cancellation is checked once per resource, so a cancelled task returns false before
			// the next catalog update.
			if(getWorkState().isCancelled())
			{
				return false;
			}

			boolean shouldBeEmbedded = false;
			for (ProductConfiguration.EmbeddedResourceInfo embeddedResource : m_productConfiguration.getEmbeddedResources())
			{
				if (embeddedResource.getResourceId().equals(modelEmbeddedResourceId))
				{
					shouldBeEmbedded = true;
					break;
				}
			}

			// A resource marked embedded in the catalog but absent from the product configuration
			// loses its embedded flag.
			if (!shouldBeEmbedded)
			{
				Log.i(TAG, "Marking resource " + modelEmbeddedResourceId + " as no longer embedded.");
				library.setEmbeddedResourceBlocking(modelEmbeddedResourceId, false);
			}
		}

		// Copy embedded resources from the APK unless they are already local
		for (ProductConfiguration.EmbeddedResourceInfo embeddedResourceInfo : m_productConfiguration.getEmbeddedResources())
		{
			if(getWorkState().isCancelled())
			{
				return false;
			}

			// Only the download state is read, so just those fields are requested.
			ResourceFieldSet resourceFieldSet = new ResourceFieldSet(
				ResourceField.DOWNLOAD_STATE, 
				ResourceField.DOWNLOAD_REASON
				);
			IResourceInfo resourceInfo = library.getResourceBlocking(embeddedResourceInfo.getResourceId(), resourceFieldSet);
			if (resourceInfo == null)
			{	
				// A resource with no catalog record gets a default record, then is queried again.
				// If it is still null, the resource is only marked embedded and not installed.
				library.submitDefaultRecordBlocking(embeddedResourceInfo.getResourceId(), embeddedResourceInfo.getTitle());
				resourceInfo = library.getResourceBlocking(embeddedResourceInfo.getResourceId(), resourceFieldSet);
			}

			if (!library.isEmbeddedResourceBlocking(embeddedResourceInfo.getResourceId()))
			{
				Log.i(TAG, "Marking resource " + embeddedResourceInfo.getResourceId() + " as embedded.");
				library.setEmbeddedResourceBlocking(embeddedResourceInfo.getResourceId(), true);
			}

			if (resourceInfo != null && !resourceInfo.getDownloadState().isLocal())
			{
				Log.i(TAG, "Starting task to install embedded resource " + embeddedResourceInfo.getResourceId());
				// Add this download to manual downloads
				if(!resourceInfo.getDownloadState().isDownloading())
				{
					// A manual-download sync entry is created only when the resource is not
					// already downloading.
					ResourceSyncManager.getInstance().createForManuallyDownloadedResource(embeddedResourceInfo.getResourceId());
				}

				// The ID is recorded here on the background thread, before onPostExecute can run,
				// so the completion check cannot find the set empty while an install is still
				// pending.
				m_installingResourceIds.add(embeddedResourceInfo.getResourceId());
				// start on UI thread
				m_uiHandler.post(() -> {
					// listen for completion before the install can finish
					if (!recieverRegistered()) {
						// Registration happens on the main thread, before the install task starts,
						// so its completion broadcast cannot be missed.
						registerReciever();
					}
					// copy files from the APK and then install via ResourceDownloadManager
					new InstallEmbeddedResourceTask(embeddedResourceInfo).execute();
				});
			}
			else
			{
				Log.i(TAG, "Not copying embedded resource " + embeddedResourceInfo.getResourceId());
			}
		}


		backgroundInitializationSucceeded = true;
		return backgroundInitializationSucceeded;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
          // registering here instead of in doInBackground() keeps it on the UI thread
          if (!recieverRegistered()) {
              // The receiver is registered even when nothing is installing; if the set is empty,
              // updateInitializationCompletion unregisters it again right away.
              registerReciever();
          }
          // A null result counts as failure.
          setBackgroundInitializationSucceeded(result != null && result);
	}
	
	private void setBackgroundInitializationSucceeded(boolean backgroundInitializationSucceeded) {
		// Throws IllegalStateException if called a second time.
		Preconditions.checkState(m_backgroundInitializationSucceeded == null);
		m_backgroundInitializationSucceeded = backgroundInitializationSucceeded;
		updateInitializationCompletion();
	}
	
	/**
	 * Called from onPostExecute and from each matching broadcast, and finishes the run only after
	 * both the background result and every install have arrived.
	 */
	private void updateInitializationCompletion() {
		// cannot assume initialization is complete until background work is complete
		if (m_backgroundInitializationSucceeded == null) {
          Log.i(TAG, "updateInitializationCompletion still initializing in background");
			return;
		}

		// if any resources are still installing, await their completion
		if (!m_installingResourceIds.isEmpty()) {
			Log.i(TAG, "updateInitializationCompletion resources still installing - " + Iterables.toString(m_installingResourceIds));
			return;
		}
		
		// For example, if the background work succeeded but one install broadcast reported
		// failure, listeners get onInitializationFailed.
		boolean initializationCompletedSuccessfully = m_backgroundInitializationSucceeded && m_allInstallsSuccessful;
		Log.i(TAG, "updateInitializationCompletion updating initializationCompletion status with " + initializationCompletedSuccessfully);
		unregisterReciever();
		setInitializationCompletedSuccessfully(initializationCompletedSuccessfully, m_listeners);
		// From here on getInstance returns null, and callers read
		// getInitializationCompletedSuccessfully instead.
		s_instance = null;
	}
	
	private void setInitializationCompletedSuccessfully(boolean initializationCompletedSuccessfully,
            List<InitializationFragment.InitializationListener> listeners) {

        // The initialization manager is told initialization ended whether it succeeded or failed,
        // before the static result is stored.
        m_initializationManager.onInitialized();
        s_initializationCompletedSuccessfully = initializationCompletedSuccessfully;
        
        // iterator over a copy of the list to avoid ConcurrentModificationException when removing listener from event handler
        for (InitializationFragment.InitializationListener listener : Lists.newArrayList(listeners)) {
            if (initializationCompletedSuccessfully) {
                listener.onInitializationSucceeded();
            } else {
                listener.onInitializationFailed();
            }
        }
	}

}
