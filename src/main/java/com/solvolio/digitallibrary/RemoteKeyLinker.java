/*
 * Resolves a key-link request (a data-type reference, a headword or raw text) to a text range by
 * asking a remote key-link web service which resource and serialized range match, then opening
 * that resource and parsing the range. keyLink calls doKeyLink once, and retries once with a
 * year-month-day form of a day-of-year reference when the first answer is NO_RESOURCE and no
 * lectionary override is set. doKeyLink builds the query, runs one JSON request, checks the answer
 * against any override resource, and maps each failure to a KeyLinkError. The connection is closed
 * on every path.
 */
package com.solvolio.digitallibrary;

import android.net.Uri;
import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.IDayOfYearReference;
import com.solvolio.datatypes.IYearMonthDayReference;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.stream.Collectors;

public final class RemoteKeyLinker implements KeyLinker {
  
  private static final String TAG = RemoteKeyLinker.class.getName();
  
  /**
   * Filled from the JSON body by JsonWebServiceRequest: resourceId names the resource to open, and
   * textRange is the serialized range given to loadTextRangeFromString.
   */
  @KeepForProguard
  static final class KeyLinkResponse {
    public String resourceId;
    public String textRange;
  }
  
  @Override
  public KeyLinkResult keyLink(KeyLinkRequest request) {
    // The first attempt always uses the reference exactly as the caller gave it.
    KeyLinkResult result = doKeyLink(request, request.getReference());
    // if we could not find the specific absolute article for the reference,
    // try to find the nearest yearmonthday reference
    if (result.getError() == KeyLinkError.NO_RESOURCE && 
        request.getReference() instanceof IDayOfYearReference && 
        (request.getOverrideResource() == null || !request.getOverrideResource().isLectionary())) {
      Log.i(TAG, "NO_RESOURCE for dayofyear, retrying with ymd reference");
      IYearMonthDayReference ymdRef = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
          .convertToYearMonthDayReference((IDayOfYearReference) request.getReference());
      // A null conversion keeps the first NO_RESOURCE result, so no second request is made.
      if (ymdRef != null) {
        result = doKeyLink(request, ymdRef);
      }
    }

    return result;
  }

  /**
   * Query precedence is dataTypeReference, then headword, then raw text; with none of these it
   * returns NOT_PARSED and makes no network call.
   */
  private KeyLinkResult doKeyLink(KeyLinkRequest request, IDataTypeReference dataTypeReference) {
    final String endPointUrl = "https://libapi.solvolio.com/v1/tool/keylink";
    final Uri.Builder uriBuilder = Uri.parse(endPointUrl).buildUpon();
    
    // The override id is kept because after the response it decides whether a different resource
    // counts as a failure.
    String overrideResourceId = null;
    boolean isLectionary = false;
    if (request.getOverrideResource() != null) {
      overrideResourceId = request.getOverrideResource().getResourceId();
      isLectionary = request.getOverrideResource().isLectionary();
    }

    if (overrideResourceId != null) {
      uriBuilder.appendQueryParameter("preferredResourceId", overrideResourceId);
    }
    
    if (request.getOverrideReference() != null) {
      uriBuilder.appendQueryParameter("overrideReference", request.getOverrideReference().saveToString());
    }

    if (dataTypeReference != null) {
      // Only the reverse of keyLink's retry: lectionary overrides get a day-of-year reference.
      // keyLink never retries for lectionaries, so the two conversions cannot undo each other.
      if (isLectionary && dataTypeReference instanceof IYearMonthDayReference) {
        IDataTypeReference dayOfYearRef = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
            .convertToDayOfYearReference((IYearMonthDayReference) dataTypeReference);
        if (dayOfYearRef != null)
          dataTypeReference = dayOfYearRef;
      }

      uriBuilder.appendQueryParameter("dataTypeReference", dataTypeReference.saveToString());
    } else if (request.getHeadword() != null) {
      if (request.getLanguage() == null) {
        // no language: query the headword as a topic reference
        uriBuilder.appendQueryParameter("rawReference", "topic+topics." + request.getHeadword());
      } else {
        uriBuilder.appendQueryParameter("headword", request.getHeadword());
      }
      
      // Only reached when a headword is present, so the language goes with the headword parameter
      // and never with the topic form.
      if (request.getLanguage() != null) {
        uriBuilder.appendQueryParameter("language", request.getLanguage());
      }
      
      // Types are joined by their toString with commas, so two types become "A,B" in one
      // parameter.
      if (request.getResourceTypes() != null && !request.getResourceTypes().isEmpty()) {
        uriBuilder.appendQueryParameter("preferredResourceTypes", request.getResourceTypes().stream()
            .map(CommonResourceType::toString).collect(Collectors.joining(",")));
      }
    } else if (request.getText() != null) {
      uriBuilder.appendQueryParameter("rawReference", request.getText());
    } else {
      return new KeyLinkResult(KeyLinkError.NOT_PARSED);
    }

    WebServiceConnection conn = null;
    try {
      final Uri uri = uriBuilder.build();
      // Converts the Android Uri to java.net.URI for WebServiceConnection; a URISyntaxException
      // ends in NO_MILESTONE.
      final URI javaUri = new URI(uri.toString());
      
      Log.i(TAG, "Making request for " + javaUri);
      long t = System.currentTimeMillis();
      conn = WebServiceConnection.open(javaUri);
      KeyLinkResponse resp = JsonWebServiceRequest
          .create(conn, KeyLinkResponse.class)
          .getJsonResponse()
          .getJsonContent();
      Log.d(TAG, "Request took " + (System.currentTimeMillis() - t) + "ms");
      
      // An empty response body means the service matched nothing.
      if (resp == null) {
        return new KeyLinkResult(KeyLinkError.NO_MILESTONE);
      }
      
      // With fallback disallowed, an answer from any resource other than the override is rejected.
      // This NO_RESOURCE is what lets keyLink retry a day-of-year reference.
      if (!request.getAllowResourceFallback() && overrideResourceId != null && 
          !overrideResourceId.equals(resp.resourceId)) {
        return new KeyLinkResult(KeyLinkError.NO_RESOURCE);
      }
      
      // reuse the caller's already open resource when it is the one returned
      Resource resource = null;
      // Reusing the caller's open resource avoids opening a second copy of the same resource.
      if (request.getAlreadyOpenThreadSafeResource() != null && 
          resp.resourceId.equals(request.getAlreadyOpenThreadSafeResource().getResourceId())) {
        resource = request.getAlreadyOpenThreadSafeResource();
      } else {
        resource = LogosServices.getOpenResourceHelper().openResource(resp.resourceId, true);
        Log.d(TAG, "Opened resource " + resource);
      }
      
      if (resource == null) {
        return new KeyLinkResult(KeyLinkError.NO_RESOURCE);
      }
      
      ResourceTextRange range = resource.loadTextRangeFromString(resp.textRange);
      Log.d(TAG, "Loaded text range, non-null? " + (range != null));
      // A range string the resource cannot parse is reported the same way as a resource that
      // cannot be opened.
      if (range == null) {
        return new KeyLinkResult(KeyLinkError.NO_RESOURCE);
      }
      
      return new KeyLinkResult(range);
    } catch (URISyntaxException e) {
      Log.e(TAG, e.toString(), e);
    } catch (WebServiceException e) {
      // A 400 status is logged separately as a bad request; every exception falls through to
      // NO_MILESTONE below.
      if (e.getResponse() != null && e.getResponse().getStatusCode() == 400) {
        Log.e(TAG, "Bad request", e);
      } else {
        Log.e(TAG, e.toString(), e);
      }
    } finally {
      // Runs on early returns too, so the connection opened above is released whatever the
      // outcome.
      if (conn != null) {
        conn.close();
      }
    }
    
    return new KeyLinkResult(KeyLinkError.NO_MILESTONE);
  }
}
