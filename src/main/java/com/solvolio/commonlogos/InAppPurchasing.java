/*
 * Holds one in-app purchasing flag, which starts false, and passes the new value to every
 * registered callback whenever setInAppPurchasing actually changes it.
 */
package com.solvolio.commonlogos;

import com.google.common.collect.Lists;
import com.solvolio.utility.RunnableOfT;

import java.util.List;

public final class InAppPurchasing
{
	private boolean m_inAppPurchasing;
	private final List<RunnableOfT<Boolean>> m_inAppPurchasingChangedCallbacks = Lists.newArrayList();

	public boolean allowInAppPurchasing()
	{
		return m_inAppPurchasing;
	}

	public void setInAppPurchasing(boolean value)
	{
		// Setting the current value again fires nothing.
		if(m_inAppPurchasing != value)
		{
			m_inAppPurchasing = value;
			// Callbacks run in registration order on the caller's thread; a callback added twice
			// runs twice, and one remove call drops only one copy.
			for(RunnableOfT<Boolean> callback : m_inAppPurchasingChangedCallbacks)
				callback.run(allowInAppPurchasing());
		}
	}

	public void addInAppPurchasingChangedCallback(RunnableOfT<Boolean> callback)
	{
		m_inAppPurchasingChangedCallbacks.add(callback);
	}

	public void removeInAppPurchasingChangedCallback(RunnableOfT<Boolean> callback)
	{
		m_inAppPurchasingChangedCallbacks.remove(callback);
	}
}
