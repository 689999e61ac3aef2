/*
 * A ResourceItem that also exposes a resource info value through a getter.
 */
package com.solvolio.commonlogos;

import com.solvolio.digitallibrary.IResourceInfo;

public class ResourceInfoItem extends ResourceItem
{
	private IResourceInfo m_resourceInfo;

	public IResourceInfo getResourceInfo()
	{
		return m_resourceInfo;
	}
}
