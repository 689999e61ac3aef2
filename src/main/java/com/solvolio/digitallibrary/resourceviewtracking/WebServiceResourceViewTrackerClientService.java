/*
 * Sends tracked view records to the resource view tracking web service. submitRecords groups the
 * records by resource and passes the map to TrackedSourcesDto.createSourcesDto. It then POSTs the
 * result as JSON to the service's submit endpoint. A missing id, any status other than 204 No
 * Content, or a WebServiceException all reach the caller as IOException.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.data.network.ServiceBase;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

final class WebServiceResourceViewTrackerClientService extends ServiceBase implements IResourceViewTrackerClientService {
	/**
	 * Resolved once when the class loads, from the base URI's tracking service address plus
	 * "submit".
	 */
	private static final URI RESOURCE_VIEW_TRACKING_URI = URI.create(LogosBaseUri.getBaseUri().resourceViewTrackingService + "submit");
	
	@SuppressWarnings("resource")
	@Override
	public void submitRecords(Iterable<TrackedRecord> records, int userId, int deviceAppId) throws IOException {
		// -1 marks an unknown id; such calls fail before any grouping or network work.
		if (deviceAppId == -1 || userId == -1) {
			throw new IOException("unknown user or deviceApp Id");
		}
		
		// Grouping relies on TrackedResourceInfo equality. For example, records for A, B, A give
		// two entries: A with two segments in record order, B with one.
		Map<TrackedResourceInfo, List<TrackedSegmentInfo>> resources = Maps.newHashMap();
		
		for (TrackedRecord record : records) {
			List<TrackedSegmentInfo> grouopedSegments = resources.get(record.getResource());
			if (grouopedSegments == null) {
				grouopedSegments = Lists.newLinkedList();
				resources.put(record.getResource(), grouopedSegments);
			}
			
			grouopedSegments.add(record.getSegment());
		}
		
		TrackedSourcesDto sources = TrackedSourcesDto.createSourcesDto(resources, 
				Integer.toString(userId), Integer.toString(deviceAppId));
		WebServiceConnection connection = null;
		try {
			connection = WebServiceConnection.open(RESOURCE_VIEW_TRACKING_URI.toString())
					.setRequestMethod(WebServiceConnection.RequestMethodPost)
					.setJsonContent(sources);
			
			// Only 204 counts as success; even 200 is treated as rejection.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT) {
				throw new IOException("Server did not accept data.");
			}
		} catch (WebServiceException e) {
			// initCause keeps the original WebServiceException attached for the caller.
			IOException ioException = new IOException("Error making webservice request");
			ioException.initCause(e);
			
			throw ioException;
		} finally {
			// The connection is closed whether the status check passes or throws.
			if (connection != null) {
				connection.close();
			}
		}		
	}
}
