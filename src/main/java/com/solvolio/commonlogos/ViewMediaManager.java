/*
 * Starts ViewMediaActivity through explicit intents, either for media inside a resource or for a
 * streaming media URI. Arguments are copied into string-keyed extras, optional ones only when
 * non-null. Export is reduced to one CanExportMedia flag that is true only if all three DRM copy
 * and print checks pass.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Intent;

import com.solvolio.digitallibrary.DrmRestrictions;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.utility.StringUtility;

public class ViewMediaManager implements IViewMediaManager
{
	/**
	 * ResourceId is always put, even when null. With a caller id the activity is started for
	 * result with request code 101, so the caller can receive the resource URI and CallerId that
	 * ViewMediaActivity sets on back.
	 */
	public void startViewMediaActivity(Activity activity, String resourceId, LogosUri logosUri, String mediaName,
			String mediaArticleId, String resourcePosition, String callerId, DrmRestrictions restrictions)
	{
		Intent intent = new Intent(activity, ViewMediaActivity.class);
		intent.putExtra("ResourceId", resourceId);
		if (logosUri != null)
			intent.putExtra("LogosUri", logosUri.toString());
		if (mediaName != null)
			intent.putExtra("MediaName", mediaName);
		if (mediaArticleId != null)
			intent.putExtra("MediaArticleId", mediaArticleId);
		if (resourcePosition != null)
			intent.putExtra("ResourcePosition", resourcePosition);
		// If restrictions is null the CanExportMedia extra is absent. Example: text and images
		// copyable but printing disallowed gives false.
		if (restrictions != null)
		{
			// All or nothing export support
			intent.putExtra("CanExportMedia", restrictions.canCopyAllText() && restrictions.canCopyAllImages() && restrictions.canPrintAll());
		}
		if (callerId != null)
			intent.putExtra("CallerId", callerId);

		if (callerId != null) {
			activity.startActivityForResult(intent, 101);
		} else {
			activity.startActivity(intent);
		}
	}

	public void startViewMediaActivity(Activity activity, String streamingMediaUri, String streamingMediaMainTitle, String streamingMediaSubtitle, String streamingMediaDescription, DrmRestrictions restrictions)
	{
		Intent intent = new Intent(activity, ViewMediaActivity.class);
		// The URI and subtitle are required; empty strings are rejected like null, while the main
		// title and description are optional.
		if (StringUtility.isNullOrEmpty(streamingMediaUri)) {
			throw new IllegalArgumentException("Invalid streamingMediaUri");
		}
		if (StringUtility.isNullOrEmpty(streamingMediaSubtitle)) {
			throw new IllegalArgumentException("Invalid mediaTitle");
		}
		intent.putExtra("StreamingMediaUri", streamingMediaUri);
		if (streamingMediaMainTitle != null) {
			intent.putExtra("StreamingMediaMainTitle", streamingMediaMainTitle);
		}
		intent.putExtra("StreamingMediaSubtitle", streamingMediaSubtitle);
		if (streamingMediaDescription != null) {
			intent.putExtra("StreamingMediaDescription", streamingMediaDescription);
		}
		if (restrictions != null)
		{
			// All or nothing export support
			intent.putExtra("CanExportMedia", restrictions.canCopyAllText() && restrictions.canCopyAllImages() && restrictions.canPrintAll());
		}
		// Always a plain start, so no result comes back on this path.
		activity.startActivity(intent);
	}
}
