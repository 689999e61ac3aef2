/*
 * Fetches community-note positions for a resource from the community web service and turns them
 * into note-info objects. The Resource overload first maps the resource id to the service's
 * alternate id through the library catalog, then hands off to the String overload. That overload
 * builds a "notes/aggregate" query from the resource, version, optional serialized reference and
 * text offset and length, and sends it with the caller's eTag as If-None-Match. It turns each
 * returned position into a reference-based or offset-based note info. A 304 reply, whether it
 * comes back as a response or inside a WebServiceException, gives a result with null notes and the
 * caller's own eTag; other failures give null.
 */
package com.solvolio.commonlogos.web;

import android.net.Uri;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosBaseUri;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ReferenceCommunityNoteInfo;
import com.solvolio.commonlogos.TextRangeCommunityNoteInfo;
import com.solvolio.commonlogos.communitynotes.CommunityNoteInfosResult;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.web.NotesAggregateDto;
import com.solvolio.digitallibrary.web.NotesAggregatePositionDto;
import com.solvolio.digitallibrary.web.NotesReferenceDto;
import com.solvolio.utility.UrlEncoding;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.net.JsonWebServiceRequest;
import com.solvolio.utility.net.JsonWebServiceResponse;
import com.solvolio.utility.net.ServiceBase;
import com.solvolio.utility.net.UrlPathBuilder;
import com.solvolio.utility.net.WebServiceException;

import java.net.HttpURLConnection;
import java.util.List;

public final class LansavioService extends ServiceBase
{
	public LansavioService()
	{
	}

	/**
	 * Gets community notes for a resource at an optional range.
	 */
	public CommunityNoteInfosResult getNotesAggregate(Resource resource,
			IDataTypeReference range, int textOffset, int textLength, String eTag)
	{
		// When the catalog has no alternate id for the resource, the method logs and returns null
		// without making any network request.
		String communityResourceId = LogosServices.getLibraryCatalog().getAlternateResourceIdForUri(resource.getResourceId());
		if (communityResourceId != null)
		{
			return getNotesAggregate(communityResourceId, resource.getVersion(), range, textOffset, textLength, eTag);
		}
		else
		{
			Log.w(TAG, "No alternate resource id for " + resource.getResourceId());
			return null;
		}
	}

	/**
	 * Gets community notes for a resource at an optional range.
	 */
	public CommunityNoteInfosResult getNotesAggregate(String resourceId, String resourceVersion,
			IDataTypeReference range, int textOffset, int textLength, String eTag)
	{
		verifyNotClosed();

		// Declared outside the try so the log lines further down can report the reference that was
		// asked for; it stays null when no range is given.
		String rangeGarbled = null;

		try
		{
			UrlPathBuilder builder = new UrlPathBuilder("notes/aggregate");
			builder.appendParameter("resource", resourceId);
			builder.appendParameter("resourceVersion", resourceVersion);
			// Without a range the references parameter is left out of the query entirely, while
			// the offset and length parameters are always sent, even when zero.
			if (range != null)
			{
				rangeGarbled = range.saveToString();
				builder.appendParameter("references", UrlEncoding.encode(rangeGarbled));
			}
			builder.appendParameter("resourceTextOffset", String.valueOf(textOffset));
			builder.appendParameter("resourceTextLength", String.valueOf(textLength));

			// The path and query built above are appended as already encoded onto the community
			// base URI.
			Uri uri = Uri.parse(COMMUNITY_URL_BASE).buildUpon().appendEncodedPath(builder.toUrlPath()).build();
			Log.i(TAG, "Making request: " + uri);

			JsonWebServiceRequest request =
					JsonWebServiceRequest.create(this.getOrCreateConnectionForUri(uri), NotesAggregateDto.class);
			// Sending the caller's eTag lets the server answer 304; the method then returns that
			// same eTag with null notes so the caller can keep what it already holds.
			request.getWebServiceConnection().addIfNoneMatchHeader(eTag);

			JsonWebServiceResponse response = request.getJsonResponse();
			if (response.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED)
			{
				Log.i(TAG, "Not modified");
				return new CommunityNoteInfosResult(null, eTag, response.getStatusCode());
			}
			NotesAggregateDto contentDto = (NotesAggregateDto)response.getJsonContent();
			// Stays null when the body has no content, so a missing body can be told apart from a
			// reply with zero positions, which gives an empty list.
			List result = null;
			if (contentDto != null)
			{
				result = Lists.newArrayList();
				IDataTypeManager dataTypeManager =
						LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
				// Each position adds at most one note info. A start reference takes precedence
				// over an offset. A reference the data type manager cannot parse is logged and
				// dropped, and a position with neither a reference nor an offset is skipped
				// silently.
				for (NotesAggregatePositionDto item : contentDto.getPositions())
				{
					NotesReferenceDto noteRange = item.getStartReference();
					if (noteRange != null)
					{
						IDataTypeReference datatypeReference = dataTypeManager.tryLoadReference(noteRange.getRaw());
						if (datatypeReference != null)
							result.add(new ReferenceCommunityNoteInfo(resourceId, datatypeReference, item.getCurrentAccountHasNote()));
						else
							Log.w(TAG, "Invalid bible reference: " + noteRange.getRaw());
					}
					else if (item.getResourceOffset() != null)
					{
						result.add(new TextRangeCommunityNoteInfo(resourceId, item.getResourceOffset().intValue(), item.getCurrentAccountHasNote()));
					}
				}
			}

			if (result == null)
				Log.i(TAG, "Null notes for resource " + resourceId + " reference " + rangeGarbled + " article offset " + textOffset + " length " + textLength);
			else
				Log.i(TAG, "Notes count " + result.size() + " for resource " + resourceId + " reference " + rangeGarbled + " article offset " + textOffset + " length " + textLength);

			// The response's eTag is returned so the caller can send it back on the next request.
			String newEtag = response.getResponseEtag();
			return new CommunityNoteInfosResult(result, newEtag, response.getStatusCode());
		}
		catch (WebServiceException e)
		{
			// A 304 can also arrive as an exception from the request layer, and it is answered the
			// same way as the 304 check above.
			if (e.getResponse() != null && e.getResponse().getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED)
			{
				Log.i(TAG, "Not modified");
				return new CommunityNoteInfosResult(null, eTag, e.getResponse().getStatusCode());
			}

			// Any other failure is logged and gives null, the same return as a missing alternate
			// id.
			Log.e(TAG, "getNotesAggregate() failed", e);
			return null;
		}
	}

	private static final String TAG = "LansavioService";
	/**
	 * Resolved once, when the class is initialized.
	 */
	private static final String COMMUNITY_URL_BASE = LogosBaseUri.getBaseUri().communityService;
}
