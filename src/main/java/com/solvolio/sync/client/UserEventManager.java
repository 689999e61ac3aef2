package com.solvolio.sync.client;

import android.util.Log;

import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.utility.net.JsonWebServiceResponse;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

public class UserEventManager
{
	private static final String TAG = "UserEventManager";
	private static final UserEventManager s_instance = new UserEventManager();

	/**
	 * Replaced as a whole on each successful update, never modified in place.
	 */
	private Map<String, UserEventDto> m_userEvents = Collections.emptyMap();
	/**
	 * Empty until the first successful update, so the first request always asks for full content.
	 */
	private String m_eTag = "";

	/**
	 * Returns the revision token for the event with name, or null if the 
	 * event has not occurred.
	 * 
	 * @param eventName the event name
	 * @return String revision token for the event, or null if the event has not occurred
	 */
	public String eventRevision(String eventName)
	{
		// Returns null for names the last update did not include.
		UserEventDto eventDto = m_userEvents.get(eventName);
		return (eventDto == null) ? null : eventDto.rev;
	}
	
	public void updateNow()
	{
		// web service is set to return content only if etag has changed
		UserEventServiceClient client = new UserEventServiceClient(LogosBaseUri.getBaseUri().userEventsService);
		JsonWebServiceResponse<UserEventsDto> response = client.getEvents(m_eTag);
		client.close();

		// A failed request keeps the previous events and etag.
		if (response == null)
		{
			Log.w(TAG, "UserEvents update web request failed");
			return;
		}

		switch (response.getStatusCode())
		{
		case HttpURLConnection.HTTP_NOT_MODIFIED:
			Log.v(TAG, "User events not modified since last check (etag: " + m_eTag + ")");
			break;

		// Any status other than 304 lands here. The events and etag are committed only when the
		// body holds an events map, so an error keeps the old etag and the next call asks again.
		default:
			String etag = response.getResponseEtag();
			UserEventsDto events = response.getJsonContent();
			if (events != null && events.events != null)
			{
				// commit the new data
				m_userEvents = events.events;
				m_eTag = etag;
				Log.v(TAG, "User events successfully updated (etag: " + etag + ")");
			}
			else
			{
				Log.w(TAG, "updateNow failed to update User Events");
			}
		}
	}

	/**
	 * Gets the single app-wide shared instance.
	 *
	 * @return the one and only UserEventManager instance
	 */
	public static UserEventManager getInstance() 
	{
		return s_instance;
	}

	private UserEventManager() 
	{
		// begin w/ no events
	}
}
