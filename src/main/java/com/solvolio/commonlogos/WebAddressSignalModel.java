/*
 * Wraps a web-address signal. The title is the address text, or a fixed string when the signal has
 * no address, and execute opens the address in a browser. Equality depends only on the wrapped
 * signal.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.solvolio.commonlogos.signals.WebAddressSignal;
import com.solvolio.core.android.IntentUtility;

import java.util.function.Consumer;

public final class WebAddressSignalModel extends SignalModel
{
	private final WebAddressSignal m_signal;

	public WebAddressSignalModel(WebAddressSignal signal)
	{
		super(signal);

		m_signal = signal;
	}

	@Override
	public String getTitle()
	{
		Uri address = m_signal.getWebAddress();
		return (address != null) ? address.toString() : getResourceString(R.string.signal_web_address_title);
	}

	@Override
	public int getIconId()
	{
		return R.drawable.ic_menu_signal_web;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof WebAddressSignalModel))
		{
			return false;
		}
		WebAddressSignalModel other = (WebAddressSignalModel)obj;
		return m_signal.equals(other.m_signal);
	}

	@Override
	public boolean execute(Activity activity, Consumer<Dialog> dialogCallback)
	{
		Uri address = m_signal.getWebAddress();
		// With no address nothing opens, and false reports that no action was taken.
		if (address == null)
		{
			return false;
		}

		IntentUtility.openUrlInBrowser(activity, address);
		return true;
	}
}
