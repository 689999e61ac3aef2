/*
 * Holds one resource file entry bound from the JSON properties resourceId, version and url through
 * the @Json names, with plain getters and setters; @KeepForProguard marks the class to be kept
 * through code shrinking.
 */
package com.solvolio.digitallibrary.web;

import com.solvolio.core.utility.KeepForProguard;
import com.squareup.moshi.Json;

@KeepForProguard
public class ResourceFileInfo
{
	@Json(name = "resourceId")
	private String m_resourceId;

	@Json(name = "version")
	private String m_version;

	@Json(name = "url")
	private String m_url;

	public String getResourceId()
	{
		return m_resourceId;
	}

	public void setResourceId(String resourceId)
	{
		m_resourceId = resourceId;
	}

	public String getVersion()
	{
		return m_version;
	}

	public void setVersion(String version)
	{
		m_version = version;
	}

	public String getUrl()
	{
		return m_url;
	}

	public void setUrl(String url)
	{
		m_url = url;
	}
}
