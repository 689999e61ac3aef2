/*
 * Carries one touchpoint event as it is stored in the database and posted to the service, with
 * Jackson mapping each public field to the named JSON property. The class-level NON_DEFAULT leaves
 * out fields holding null or 0, so a registrationId of 0 is not written.
 */
package com.solvolio.touchpoints;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.utility.StringUtility;

import java.util.Map;

@KeepForProguard
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
class TouchPointEventDto
{
	@JsonProperty("application")
	public String application;

	@JsonProperty("applicationVersion")
	public String applicationVersion;

	@JsonProperty("data")
	public Map<String, Object> data;

	@JsonProperty("date")
	public String date;

	@JsonProperty("deviceId")
	public String deviceId;

	@JsonProperty("eventType")
	public String eventType;

	@JsonProperty("model")
	public String model;

	@JsonProperty("operatingSystem")
	public String operatingSystem;

	@JsonProperty("platform")
	public String platform;

	@JsonProperty("registrationId")
	public int registrationId;

	@JsonProperty("userId")
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	public int userId;

	/**
	 * Only an event with all five of these fields non-empty passes; sendEvents uses this test to
	 * pick the fullevents upload path.
	 */
	boolean isFullEvent()
	{
		return !StringUtility.isNullOrEmpty(application)
			&& !StringUtility.isNullOrEmpty(applicationVersion)
			&& !StringUtility.isNullOrEmpty(deviceId)
			&& !StringUtility.isNullOrEmpty(platform)
			&& !StringUtility.isNullOrEmpty(operatingSystem);
	}
}
