/*
 * Publishes a daily image as Muzei artwork, titled with that day's reference and linked back into
 * the app. onTryUpdate asks the server for the day's reference without following its redirect and
 * takes the last path segment of the Location header. It parses that segment as a Bible reference,
 * builds the same day's image URI, publishes the artwork and schedules the next update an hour
 * later. A WebServiceException during the lookup is logged, and the artwork is still published
 * with an empty title.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.RemoteMuzeiArtSource;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.TimeUtility;
import com.solvolio.utility.net.WebServiceConnection;
import com.solvolio.utility.net.WebServiceException;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Locale;

public class VerseOfTheDayArtSource extends RemoteMuzeiArtSource
{
	/**
	 * The day string from DateUtility is appended to this prefix to request that day's full-size
	 * image.
	 */
	private static final String BASE_URI = LogosBaseUri.getBaseUri().bibliaServer
			+ "verseoftheday/fullsize.jpg?date=";

	private static final String REFERENCE_BASE_URI = LogosBaseUri.getBaseUri().bibliaServer
			+ "verseoftheday/";

	public VerseOfTheDayArtSource()
	{
		super("VerseOfTheDayArtSource");
	}

	@Override
	protected void onTryUpdate(int reason) throws RetryException
	{
		// One Date serves both the reference request and the image URI, so both name the same day.
		final Date now = new Date();

		String finalUriString = null;

		WebServiceConnection connection = null;
		try
		{
			connection = WebServiceConnection.open(REFERENCE_BASE_URI
					+ DateUtility.toDayString(now));
			// We don't need to follow the redirect, we only need the
			// redirect target, which names the reference.
			connection.getHttpUrlConnection().setInstanceFollowRedirects(false);
			// Only a temporary redirect yields a reference; any other status leaves finalUriString
			// null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP)
			{
				String uri = connection.getResponseHeader("Location");
				// Keeps only the text after the last slash, so a Location of "a/b/c" gives "c"; a
				// Location without a slash is used whole.
				final int slashLastIndex = uri == null ? -1 : uri
						.lastIndexOf('/');
				if (slashLastIndex != -1 && uri != null)
				{
					uri = uri.substring(slashLastIndex + 1);
				}
				finalUriString = uri;
			}
		} catch (WebServiceException ex)
		{
			// Continue without a reference
			Log.e("VerseOfTheDayArtSource", ex.getMessage(), ex);
		} finally
		{
			if (connection != null)
			{
				connection.close();
			}
		}

		IDataTypeReference reference = null;
		if (finalUriString != null)
		{
			reference = CommonDataTypes.getInstance().getBibleDataType()
				.getFormatInfo(Locale.US).parseReference(finalUriString);
		}
		// With no redirect, a failed request or an unparsable segment, the artwork title is an
		// empty string.
		final String ref = reference == null ? ""
			: reference.renderCurrentLocalePlainText();
		final Uri uri = Uri.parse(BASE_URI + DateUtility.toDayString(now));

		// Configure an explicit intent to open the app and navigate to the
		// reference.
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.setPackage(getPackageName());
		viewIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
		viewIntent.setData(LogosUriUtility.createLogosResUri(LogosServices.getKeyLinkManager(
				ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId(), reference));

		Artwork art = new Artwork.Builder().title(ref)
				.byline(getString(R.string.verse_of_the_day)).imageUri(uri)
				.viewIntent(viewIntent).build();
		publishArtwork(art);

		// Schedule the next update for 1 hour in the future
		scheduleUpdate(System.currentTimeMillis()
				+ TimeUtility.hoursToMilliseconds(1));
	}
}
