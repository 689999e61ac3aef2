/*
 * Posts a batch of touchpoint events as JSON to the logging service, choosing the events or
 * fullevents path under the configured base URI, and reports whether the upload was accepted.
 */
package com.solvolio.touchpoints;

import android.util.Log;

import com.solvolio.commonlogos.LogosBaseUri;
import com.solvolio.utility.net.JsonWebServiceRequest;
import com.solvolio.utility.net.ServiceBase;
import com.solvolio.utility.net.WebServiceConnection;
import com.solvolio.utility.net.WebServiceException;

import java.net.URI;

class TouchPointsWebService extends ServiceBase
{
	public boolean sendEvents(TouchPointEventsDto data, boolean fullEventType)
	{
		verifyNotClosed();

		// if there are no events to send, return true
		// technically there is no error, just nothing to do
		if (data.events.size() == 0)
			return true;

		// true selects fullevents, which TouchPointManager uses for batches whose events pass
		// isFullEvent.
		URI serviceUri = (fullEventType ? TOUCH_POINTS_FULL_EVENTS_LOGGING_URI : TOUCH_POINTS_EVENTS_LOGGING_URI);
		boolean success = false;
		try
		{
			int statusCode = JsonWebServiceRequest.create(getOrCreateConnectionForUri(serviceUri))
					.setRequestMethod(WebServiceConnection.RequestMethodPost)
					.setJsonContent(data, true)
					.getResponse()
					.getStatusCode();
			// Only HTTP 200 counts as success; any other status, or a WebServiceException, returns
			// false, and TouchPointManager then keeps the rows queued for a later attempt.
			success = statusCode == 200;
			if (!success)
				Log.w(TAG, "Failed to send touchpoint logging statusCode=" + statusCode);
		}
		catch (WebServiceException e)
		{
			Log.e(TAG, "error sending TouchPoints data", e);
		}

		return success;
	}

	private static final String TAG = TouchPointsWebService.class.getSimpleName();

	private static final URI TOUCH_POINTS_EVENTS_LOGGING_URI = URI.create(LogosBaseUri.getBaseUri().touchpointsLogService + "events");
	private static final URI TOUCH_POINTS_FULL_EVENTS_LOGGING_URI = URI.create(LogosBaseUri.getBaseUri().touchpointsLogService + "fullevents");
}
