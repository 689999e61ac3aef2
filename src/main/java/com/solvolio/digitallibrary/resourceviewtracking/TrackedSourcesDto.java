/*
 * Builds the nested structure sent when reporting which parts of resources were viewed: one source
 * holding user, device app and user agent, a list of resources by id and version, and each
 * resource's viewed segments. createSourcesDto is the only builder. It walks a map from resource
 * info to segment lists, copies each key into a resource entry and each segment into an offset,
 * length and ISO 8601 timestamp. The public fields of the nested classes are the shape that gets
 * serialized.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import com.google.common.collect.Lists;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.data.network.HttpUtility;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A DTO builder for tracked resource information / publishing to webservice.
 */
public final class TrackedSourcesDto {
	public Collection<TrackedSourceDto> sources;
	
	@KeepForProguard
	public static final class TrackedSourceDto {
		public String userAgent;
		public String userId;
		public String devApp;
		public Collection<TrackedResourceDto> resources;
	}
	
	@KeepForProguard
	public static final class TrackedResourceDto {
		public String id;
		public String version;
		public Collection<TrackedSegmentDto> segments;
	}
	
	@KeepForProguard
	public static final class TrackedSegmentDto {
		public int offset;
		public int length;
		public String dateTimeOffset;
	}
	
	/**
	 * Always produces exactly one source. Resources follow the map's iteration order and segments
	 * follow each list's order, so an empty map gives one source with an empty resource list.
	 */
	public static TrackedSourcesDto createSourcesDto(Map<TrackedResourceInfo, List<TrackedSegmentInfo>> trackedResourcesInfo,
			String userId, String devAppId) {
		TrackedSourcesDto result = new TrackedSourcesDto();
		// Capacity 1 because exactly one source is ever added below.
		result.sources = Lists.newArrayListWithCapacity(1);
		
		TrackedSourceDto sourceDto = new TrackedSourceDto();
		sourceDto.userId = userId;
		sourceDto.devApp = devAppId;
		sourceDto.userAgent = HttpUtility.getUserAgent();
		sourceDto.resources = Lists.newArrayListWithCapacity(trackedResourcesInfo.size());
		
		for (Map.Entry<TrackedResourceInfo, List<TrackedSegmentInfo>> resourceInfo : trackedResourcesInfo.entrySet()) {
			TrackedResourceDto resourceDto = new TrackedResourceDto();
			resourceDto.id = resourceInfo.getKey().id;
			resourceDto.version = resourceInfo.getKey().version;
			
			resourceDto.segments = Lists.newArrayListWithCapacity(resourceInfo.getValue().size());
			for (TrackedSegmentInfo segment : resourceInfo.getValue()) {
				TrackedSegmentDto segmentDto = new TrackedSegmentDto();
				segmentDto.length = segment.length;
				segmentDto.offset = segment.offset;
				// The segment's date is turned into a string by DateUtility.toIso8601, with false
				// as its second argument.
				segmentDto.dateTimeOffset = DateUtility.toIso8601(segment.date, false);
				resourceDto.segments.add(segmentDto);
			}
			
			sourceDto.resources.add(resourceDto);
		}
		
		result.sources.add(sourceDto);
		return result;
	}
}
