/*
 * Resolves a key-link request to a text range in a resource stored on the device, using only local
 * milestone indexes. keyLink first settles on a reference or a headword: the override reference,
 * then the request's own reference, then text parsed against the override resource's milestone
 * data types, then the raw text as a headword for a local dictionary-like resource. It then tries
 * the local override resource, then the prioritized local lexica for a headword, then the
 * preferred local resource for a reference. Every lookup goes through the two keyLinkForResource
 * overloads, which turn a milestone index hit or miss into a KeyLinkResult.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataType;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.IDayOfYearReference;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LocalKeyLinker implements KeyLinker
{
	/**
	 * Data type names tried in this order when text is parsed and no resource id is available to
	 * ask the catalog for its milestone data types.
	 */
	private static final List<String> SUPPORTED_DATATYPE_NAMES = Arrays.asList(
			"bible", "page", "ymd");
	
	/**
	 * @return Non-null.
	 */
	@Override
	@SuppressWarnings("null")
	public KeyLinkResult keyLink(KeyLinkRequest request)
	{
		// The override reference wins over the request's reference, and text parsing happens only
		// when both of these and the headword are null.
		IDataTypeReference ref = request.getOverrideReference();
		if (ref == null)
			ref = request.getReference();

		String headword = request.getHeadword();
		KeyLinkResult result = null;

		Resource overrideResource = request.getOverrideResource();
		// A parsed reference is preferred over a headword. The text becomes the headword only for
		// a local, dictionary-like override resource; otherwise the request ends with NOT_PARSED.
		if (ref == null && headword == null)
		{
			ref = tryToParseReference(overrideResource, request.getText());
			if (ref == null)
			{
				headword = tryToParseHeadword(overrideResource, request.getText());
				if (headword == null)
				{
					return new KeyLinkResult(KeyLinkError.NOT_PARSED);
				}
			}
		}

		// Only a local override resource is queried here. A remote or missing override leaves
		// result null, and the later fallbacks decide.
		if (overrideResource != null && overrideResource.isLocal())
		{
			if (ref != null)
			{
				result = keyLinkForResource(ref, overrideResource, request.getAllowFallback());
				// keyLinkForResource never returns null, so the error can be read directly. On a
				// miss in a non-lectionary resource, a day-of-year reference is converted to a
				// year-month-day reference and looked up once more in the same resource.
				if (result.getError() == KeyLinkError.NO_MILESTONE &&
						ref instanceof IDayOfYearReference &&
						!overrideResource.isLectionary())
				{
					Log.i(TAG, "NO_MILESTONE for dayofyear, retrying with ymd reference");
					IDataTypeManager datatypeManager = LogosServices.getDataTypeManager(
							ApplicationUtility.getApplicationContext());
					IDataTypeReference reference =
							datatypeManager.convertToYearMonthDayReference((IDayOfYearReference) ref);
					result = keyLinkForResource(reference, overrideResource, request.getAllowFallback());
				}
			}
			else if (headword != null)
			{
				result = keyLinkForResource(headword, request.getLanguage(), overrideResource);
			}

			// When no text range was found and the device is offline, a non-empty headword gets a
			// headword lookup in the same resource.
			if ((result == null || result.getTextRange() == null) &&
					!StringUtility.isNullOrEmpty(headword) &&
					!isConnected())
			{
				result = keyLinkForResource(headword, request.getLanguage(), overrideResource);
			}
		}

		// If we have a headword, try the prioritized local resources of the requested resource types,
		//   starting with the requested resource
		if (headword != null)
		{
			if (request.getResourceTypes() != null && !request.getResourceTypes().isEmpty())
			{
				// The list is copied into a mutable one so that the override resource can be moved
				// to the front: with override X, [A, B, X] becomes [X, A, B].
				ArrayList<String> prioritizedLexicaList = new ArrayList<>(
						PreferredResourceListManager.INSTANCE.getPrioritizedLocalResourceIdsForHeadwordLanguageBlocking(
								request.getLanguage(), request.getResourceTypes(), LogosServices.getLibraryCatalog()));

				if (overrideResource != null && prioritizedLexicaList.contains(overrideResource.getResourceId()))
				{
					String overrideResourceId = overrideResource.getResourceId();
					prioritizedLexicaList.remove(overrideResourceId);
					prioritizedLexicaList.add(0, overrideResourceId);
				}

				// Lexica that fail to open are skipped. The first lexicon with a text range ends
				// the request, even ahead of an override result that also found one.
				for (String lexiconId : prioritizedLexicaList)
				{
					Resource lexicon = LogosServices.getOpenResourceHelper().openResource(lexiconId, true);
					if (lexicon == null)
						continue;
					KeyLinkResult lexiconResult = keyLinkForResource(headword, request.getLanguage(), lexicon);
					if (lexiconResult.getTextRange() != null)
					{
						return lexiconResult;
					}
				}
			}
		}

		// Return the result for the requested resource if it found a text range
		if (result != null && result.getTextRange() != null)
		{
			return result;
		}

		// The requested resource didn't work (or no resource was requested)
		// Let's find the preferred resource for the reference
		String resourceId = null;
		// Only a reference can fall back to another resource, and only when the request allows it.
		// A headword-only request stops here with its earlier result, or NO_RESOURCE if there was
		// none.
		if (ref != null && request.getAllowResourceFallback())
			resourceId = getPreferredResource(ref);
		if (resourceId == null)
		{
			if (result != null)
				return result;
			return new KeyLinkResult(KeyLinkError.NO_RESOURCE);
		}

		// Don't retry the requested resource if it's already failed
		if (result != null && overrideResource != null && Objects.equal(resourceId, overrideResource.getResourceId()))
			return result;

		Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true);
		// A preferred resource that cannot be opened or is not local yields NO_RESOURCE, and any
		// earlier error from the override is dropped.
		if (resource == null || !resource.isLocal())
		{
			return new KeyLinkResult(KeyLinkError.NO_RESOURCE);
		}

		// ref is non-null here, because resourceId is only set when ref is non-null.
		return keyLinkForResource(ref, resource, request.getAllowFallback());
	}
	
	private boolean isConnected()
	{
		return ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext());
	}

	private static final String TAG = "LocalKeyLinker";

	
	/**
	 * No parsing is done: the whole text is the headword, but only for a local, dictionary-like
	 * resource; otherwise the result is null.
	 */
	private String tryToParseHeadword(Resource resource, String text)
	{
		String headword;
		if (resource == null || !resource.isDictionaryLike() || !resource.isLocal())
			headword = null;
		else
			headword = text;
		return headword;
	}

	
	/**
	 * Tries each candidate data type in order and returns the first reference parsed with the
	 * current locale's format, or null if none parse. Data types that are unknown or cannot parse
	 * are skipped.
	 */
	private IDataTypeReference tryToParseReference(Resource resource, String text)
	{
		IDataTypeManager dataTypeManager =
				LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());

		String resourceId = resource == null ? null : resource.getResourceId();
		List<String> datatypes = StringUtility.isNullOrEmpty(resourceId) ?
				SUPPORTED_DATATYPE_NAMES :
				LogosServices.getLibraryCatalog().getMilestoneDataTypes(resourceId);
		IDataTypeReference ref = null;
		for (String datatypeName : datatypes)
		{
			IDataType datatype = dataTypeManager.getDataType(datatypeName);
			if (datatype != null && datatype.canParse())
			{
				ref = datatype.getCurrentLocaleFormatInfo().parseReference(text);
				if (ref != null)
					break;
			}
		}
		return ref;
	}

	
	/**
	 * Both overloads return a non-null result, which is why callers read getError or getTextRange
	 * without a null check.
	 */
	private KeyLinkResult keyLinkForResource(String headword, String language,
			Resource resource)
	{
		ResourceTextRange range = resource.getLocalMilestoneIndex().getTextRangeFromHeadword(headword, language);
		if (range == null)
			return new KeyLinkResult(KeyLinkError.NO_MILESTONE);
		return new KeyLinkResult(range);
	}
	
	
	private KeyLinkResult keyLinkForResource(IDataTypeReference reference, Resource resource,
			boolean allowFallback)
	{
		ResourceTextRange range = resource.getLocalMilestoneIndex().getMilestoneTextRange(reference, allowFallback);
		if (range == null)
			return new KeyLinkResult(KeyLinkError.NO_MILESTONE);
		return new KeyLinkResult(range);
	}


	/**
	 * For a Bible reference, the first of the key-link manager's preferred Bibles is chosen, or
	 * null if that list is empty. Any other data type gets the catalog's highest-priority local
	 * resource for that data type name.
	 */
	private String getPreferredResource(IDataTypeReference ref)
	{
		String resourceId;
		if (ref instanceof IBibleReference)
		{
			List<IResourceInfo> preferredBibles = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
					.preferredBiblesForReference((IBibleReference)ref);
			resourceId = preferredBibles.isEmpty() ? null : preferredBibles.get(0).getResourceId();
		}
		else
		{
			resourceId = LogosServices.getLibraryCatalog().getHighestPriorityLocalResourceBlocking(
					ref.getDataTypeName());
		}
		return resourceId;
	}
}
