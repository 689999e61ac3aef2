package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.share.ShareIntentBase;
import com.solvolio.commonlogos.share.ShareReferenceIntent;
import com.solvolio.commonlogos.signals.BibleReferenceSignal;
import com.solvolio.datatypes.IBibleReference;

import java.util.function.Consumer;

public final class BibleReferenceSignalModel extends SignalModel
{
	public BibleReferenceSignalModel(
		@NonNull BibleReferenceSignal signal)
	{
		super(signal);
		this.m_signal = signal;
	}

	/**
	 * Gets the title to be shown in the context menu.
	 */
	@Override
	public String getTitle()
	{
		String displayText = m_signal.getDisplayText();
		if (!Strings.isNullOrEmpty(displayText))
			return displayText;

		return getResourceString(R.string.signal_bible_reference_title);
	}

	/**
	 * Gets the icon for this signal.
	 */
	@Override
	public int getIconId()
	{
		return R.drawable.ic_menu_signal_bible;
	}

	/**
	 * Determines whether the given object equals this object, using the underlying signal for comparison.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Equality rests only on the wrapped signal, so two models over equal signals compare
		// equal whatever else differs.
		return (obj instanceof BibleReferenceSignalModel &&
			m_signal.equals(((BibleReferenceSignalModel)obj).m_signal));
	}

	/**
	 * Executes the action associated with this signal: in this case, it starts a new main activity with a logos
	 * URI of the signal's Bible reference (a res: URI when the signal names a Bible resource, otherwise a ref: URI).
	 */
	@Override
	public boolean execute(@NonNull Activity activity, Consumer<Dialog> dialogConsumer)
	{
		IBibleReference bibleReference = m_signal.getBibleReference();
		// With no reference there is nothing to open; returning false tells the caller no action
		// ran.
		if (bibleReference == null)
			return false;

		String resourceId = null;
		// The resource id is read only for a non-raw reference, so a raw reference always opens
		// through a ref: URI with no resource.
		if (!m_signal.hasRawReference())
			resourceId = m_signal.getBibleResourceId();

		Uri uri;
		if (resourceId != null)
			uri = LogosUriUtility.createLogosResUri(resourceId, bibleReference);
		else
			uri = LogosUriUtility.createLogosRefUri(bibleReference);

		activity.startActivity(MainActivity.newIntent(activity).setData(uri));
		return true;
	}

	/**
	 * Gets whether this signal supports sharing (it does).
	 */
	@Override
	public boolean supportsSharing()
	{
		return true;
	}

	/**
	 * Creates an intent to share the Bible reference.
	 */
	@Override
	public ShareIntentBase getShareIntent(ApplicationActivity activity)
	{
		// displayText stays null, so the shared text never uses the signal's display text, unlike
		// getTitle.
		String displayText = null;
		IBibleReference bibleReference = m_signal.getBibleReference();
		return new ShareReferenceIntent(activity, null, bibleReference, "Signals");
	}

	/**
	 * The underlying signal.
	 */
	private final @NonNull BibleReferenceSignal m_signal;
}
