/*
 * Wraps a LogosReferenceSignal as a SignalModel. The title is the signal's own title when it has
 * one, and a string resource otherwise. Executing the model starts MainActivity with the signal's
 * reference URI as the intent data.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.signals.LogosReferenceSignal;
import com.solvolio.digitallibrary.LogosResUri;

import java.util.function.Consumer;

public final class LogosReferenceSignalModel extends SignalModel
{
	private final LogosReferenceSignal m_signal;

	protected LogosReferenceSignalModel(LogosReferenceSignal signal)
	{
		super(signal);
		m_signal = signal;
	}

	@Override
	public String getTitle()
	{
		String title = m_signal.getTitle();
		// Both null and empty titles fall back to the resource string.
		if (!Strings.isNullOrEmpty(title))
			return title;
		return getResourceString(R.string.signal_logos_reference_title);
	}

	@Override
	public int getIconId()
	{
		return R.drawable.ic_menu_signal_logos;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Two models are equal only when their wrapped signals are equal, so the signal's equals
		// decides the result.
		return obj instanceof LogosReferenceSignalModel
				&& m_signal.equals(((LogosReferenceSignalModel)obj).m_signal);
	}

	@Override
	public boolean execute(Activity activity, Consumer<Dialog> dialogShower)
	{
		LogosResUri logosRef = m_signal.getLogosReference();
		// A signal with no reference cannot be opened, so false reports that no activity was
		// started.
		if (logosRef == null)
			return false;

		Uri uri = logosRef.getUri();
		// The reference URI is the only data handed over; MainActivity reads it from the intent.
		activity.startActivity(MainActivity.newIntent(activity).setData(uri));
		return true;
	}
}
