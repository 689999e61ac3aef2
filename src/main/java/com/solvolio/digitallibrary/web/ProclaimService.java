/*
 * Client for the on-air presentation service: it lists live presentations, reads a presentation's
 * signals, and casts or withdraws survey votes, while group lookups go to a short-lived
 * AccountService. Each web call builds its URI from PROCLAIM_URL_BASE with Uri.Builder, which
 * encodes every appended path segment, and opens its connection through ServiceBase. A
 * WebServiceException is logged and becomes a null return, or for the two vote calls is dropped
 * without any result.
 */
package com.solvolio.digitallibrary.web;

import android.net.Uri;
import android.util.Log;

import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.JsonWebServiceResponse;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.WebServiceResponse;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.accounts.GroupKind;
import com.solvolio.documents.contracts.accounts.GroupResults;
import com.solvolio.documents.contracts.proclaim.OnAirPresentationDto;
import com.solvolio.documents.contracts.proclaim.OnAirPresentationsDto;
import com.solvolio.documents.contracts.proclaim.SignalsDto;

import java.util.EnumSet;
import java.util.List;

public class ProclaimService extends ServiceBase
{
	private static final String TAG = ProclaimService.class.getName();

	/**
	 * Resolved once when the class loads, so the base address stays fixed for the life of the
	 * process.
	 */
	private static final String PROCLAIM_URL_BASE = LogosBaseUri.getBaseUri().proclaimService;

	public ProclaimService()
	{

	}

	/**
	 * Opens a fresh AccountService for this one lookup and closes it afterwards.
	 */
	public Group getGroup(String groupId)
	{
		AccountService accountService = new AccountService();

		Group group = accountService.getGroup(groupId);

		accountService.close();

		return group;
	}

	/**
	 * With null or empty search text it lists groups tied to the current user; with text it
	 * searches by that text instead, never both. Only PROCLAIM groups are requested, and a null
	 * result from the service yields null rather than an empty list.
	 */
	public List<Group> getGroups(String searchText, int numberToSkip, int numberToFetch)
	{
		AccountService accountService = new AccountService();

		GroupResults groupResults =
			accountService.getGroups(
				StringUtility.isNullOrEmpty(searchText) ? AccountUtility.INSTANCE.getUserId() : null,
				null,
				!StringUtility.isNullOrEmpty(searchText) ? searchText : null,
				null,
				numberToSkip,
				numberToFetch,
				null,
				null,
				EnumSet.of(GroupKind.PROCLAIM));

		accountService.close();

		return groupResults != null ? groupResults.getGroups() : null;
	}

	public List<OnAirPresentationDto> getPresentations(Double latitude, Double longitude, List<Long> groupIds)
	{
		try
		{
			Uri.Builder uriBuilder = Uri.parse(PROCLAIM_URL_BASE)
				.buildUpon()
				.appendPath("onair")
				.appendQueryParameter("ownership", "Any");

			// The location filter is sent only when both coordinates are present, with meters
			// fixed at 1000; a single coordinate on its own is ignored.
			if(latitude != null && longitude != null)
			{
				uriBuilder.appendQueryParameter("latitude", String.valueOf(latitude));
				uriBuilder.appendQueryParameter("longitude", String.valueOf(longitude));
				uriBuilder.appendQueryParameter("meters", "1000");
			}

			// Ids are joined with commas, so [3, 7] becomes groupIds=3,7; a null list leaves the
			// parameter out.
			if(groupIds != null)
				uriBuilder.appendQueryParameter("groupIds", StringUtility.join(groupIds, ","));

			String uriString = uriBuilder.toString();

			Log.d(TAG, "Making request: " + uriString);

			JsonWebServiceRequest<OnAirPresentationsDto> jsonWebServiceRequest = JsonWebServiceRequest
				.create(getOrCreateConnectionForUri(uriString), OnAirPresentationsDto.class);

			JsonWebServiceResponse<OnAirPresentationsDto> webServiceResponse = jsonWebServiceRequest.getJsonResponse();

			OnAirPresentationsDto presentations = webServiceResponse.getJsonContent();

			return presentations != null ? presentations.onAir : null;
		}
		catch(WebServiceException e)
		{
			Log.e(TAG, "getPresentations failed", e);
			return null;
		}
	}

	/**
	 * Reads onair/<presentationId>/signals and returns the parsed body, or null after a
	 * WebServiceException.
	 */
	public SignalsDto getSignals(String presentationId)
	{
		try
		{
			Uri.Builder uriBuilder = Uri.parse(PROCLAIM_URL_BASE)
				.buildUpon()
				.appendPath("onair");

			uriBuilder.appendPath(presentationId);
			uriBuilder.appendPath("signals");

			String uriString = uriBuilder.toString();

			Log.d(TAG, "Making request: " + uriString);

			WebServiceConnection connection = getOrCreateConnectionForUri(uriString);

			// The header is added to the connection before the request is created from it, so this
			// call carries version 2 in x-proclaimservices-version.
			connection.addHeader("x-proclaimservices-version", "2");

			JsonWebServiceRequest<SignalsDto> jsonWebServiceRequest = JsonWebServiceRequest
				.create(connection, SignalsDto.class);

			JsonWebServiceResponse<SignalsDto> webServiceResponse = jsonWebServiceRequest.getJsonResponse();

			return webServiceResponse.getJsonContent();
		}
		catch(WebServiceException e)
		{
			Log.e(TAG, "getSignals failed", e);
			return null;
		}
	}

	/**
	 * PUTs a SurveyVoteDto to onair/<presentation>/surveys/<slide>/votes. The status code is only
	 * logged, so the caller never learns whether the vote was accepted. A null voteToken throws
	 * NullPointerException, which the catch does not cover.
	 */
	public void sendSurveyVote(String presentationId, String slideId, Object voteToken, int choiceId)
	{
		try
		{
			Uri.Builder uriBuilder = Uri.parse(PROCLAIM_URL_BASE)
				.buildUpon()
				.appendPath("onair");

			uriBuilder.appendPath(presentationId);
			uriBuilder.appendPath("surveys");
			uriBuilder.appendPath(slideId);
			uriBuilder.appendPath("votes");

			String uriString = uriBuilder.toString();

			// Create data to put
			SurveyVoteDto surveyVoteDto = new SurveyVoteDto();
			surveyVoteDto.voteIndex = choiceId;
			surveyVoteDto.voteToken = voteToken.toString();

			JsonWebServiceRequest voteRequest = JsonWebServiceRequest
					.create(getOrCreateConnectionForUri(uriString))
					.setRequestMethod(WebServiceConnection.RequestMethodPut)
					.setJsonContent(surveyVoteDto);

			// Making request
			WebServiceResponse response = voteRequest.getResponse();

			// Got statusCode
			int statusCode = response.getStatusCode();

			Log.d(TAG, "Making request: " + uriString + " returned statusCode=" + statusCode);
		}
		catch(WebServiceException e)
		{
			Log.e(TAG, "sendSurveyVote failed", e);
		}
	}


	/**
	 * Sends DELETE to the same votes path with the token's string form as the last segment, e.g.
	 * .../votes/abc; like sendSurveyVote it returns nothing to the caller.
	 */
	public void deleteSurveyVote(String presentationId, String slideId, Object voteToken)
	{
		try
		{
			Uri.Builder uriBuilder = Uri.parse(PROCLAIM_URL_BASE)
					.buildUpon()
					.appendPath("onair");

			uriBuilder.appendPath(presentationId);
			uriBuilder.appendPath("surveys");
			uriBuilder.appendPath(slideId);
			uriBuilder.appendPath("votes");
			uriBuilder.appendPath(voteToken.toString());

			String uriString = uriBuilder.toString();

			JsonWebServiceRequest deleteVoteRequest = JsonWebServiceRequest
					.create(getOrCreateConnectionForUri(uriString))
					.setRequestMethod(WebServiceConnection.RequestMethodDelete);

			// Making request
			WebServiceResponse response = deleteVoteRequest.getResponse();

			// Got statusCode
			int statusCode = response.getStatusCode();

			Log.d(TAG, "Making request: " + uriString + " returned statusCode=" + statusCode);

		}
		catch(WebServiceException e)
		{
			Log.e(TAG, "deleteSurveyVote failed", e);
		}
	}

	/**
	 * Vote request body: the chosen option index and the token in string form.
	 */
	protected class SurveyVoteDto {
		public int voteIndex;
		public String voteToken;
	}
}
