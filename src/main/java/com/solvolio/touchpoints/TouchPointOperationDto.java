/*
 * Holds one recorded operation of a telemetry session, fixed once constructed; Jackson writes
 * index as n and attributes as attrib, and the telemetry builder numbers index from 1 within each
 * session.
 */
package com.solvolio.touchpoints;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.data.infrastructure.KeepForProguard;

import java.util.Map;

@KeepForProguard
class TouchPointOperationDto
{
	public TouchPointOperationDto(String sessionId, int index, String time, Map<String, Object> attributes)
	{
		this.sessionId = sessionId;
		this.index = index;
		this.time = time;
		this.attributes = attributes;
	}

	@JsonProperty("sessionId")
	public final String sessionId;

	@JsonProperty("n")
	public final int index;

	@JsonProperty("time")
	public final String time;

	@JsonProperty("attrib")
	public final Map<String, Object> attributes;
}
