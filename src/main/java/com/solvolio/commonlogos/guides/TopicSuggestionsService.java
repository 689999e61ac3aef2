package com.solvolio.commonlogos.guides;

import android.net.Uri;

import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.util.Collections;
import java.util.List;

/**
 * Connection manager for topic guide data service.
 */
public final class TopicSuggestionsService extends ServiceBase
{
	/**
	 * Built once when the class loads, from the base URI in effect at that time.
	 */
	private static final Uri TOPIC_SUGGESTIONS_URI = Uri.parse(LogosBaseUri.getBaseUri().libraryServerSecure + "guide/GetTopicSuggestions");

	/**
	 * Gets the topic suggestions for the given topic search term.
	 * @param topic Search term.
	 * @return suggestions for given topic
	 */
	public List<TopicSuggestionDto> getTopicSuggestions(String topic)
	{
		// Returns an empty list when the response or its results are missing, but null when a
		// WebServiceException is caught; callers must handle both.
		List<TopicSuggestionDto> results = null;
		try
		{
			// appendQueryParameter encodes the topic, so search text with spaces or symbols is
			// sent intact.
			Uri uri = TOPIC_SUGGESTIONS_URI.buildUpon()
				.appendQueryParameter("topic", topic)
				.build();
			JsonWebServiceRequest<TopicSuggestionsDto> request = JsonWebServiceRequest.create(getOrCreateConnectionForUri(uri), TopicSuggestionsDto.class);
			TopicSuggestionsDto response = request.getJsonResponse().getJsonContent();
			results = response != null ? response.getResults() : null;
			if (results == null)
			{
				return Collections.emptyList();
			}
		}
		catch (WebServiceException e)
		{
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Class to hold list of search topic results.
	 */
	@KeepForProguard
	static final class TopicSuggestionsDto
	{
		List<TopicSuggestionDto> m_results = Collections.emptyList();

		/**
		 * Instantiates an empty {@link TopicSuggestionsDto}.
		 */
		public TopicSuggestionsDto()
		{
		}

		/**
		 * Returns the results.
		 * @return the results
		 */
		public List<TopicSuggestionDto> getResults()
		{
			return m_results;
		}

		/**
		 * Sets the results.
		 * @param results the suggestions.
		 */
		public void setResults(List<TopicSuggestionDto> results)
		{
			// A null from the response is stored as an empty list.
			m_results = results != null ? results : Collections.<TopicSuggestionDto>emptyList();
		}
	}
}
