package com.solvolio.commonlogos;

import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.utility.asyncwork.OurAsyncTask;

/**
 * Deletes the records and files of resources marked for deletion.
 */
public class DeleteMarkedResourcesTask extends OurAsyncTask<Void, Void, Void>
{
	@Override
	protected Void doInBackground(final Void... params)
	{
        // Runs on the background worker, off the main thread, since it deletes records and files.
        ResourceManager.getInstance().deleteRecordsAndFilesMarkedForDeletion();
		return null;
	}
}
