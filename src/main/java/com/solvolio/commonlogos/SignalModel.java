package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.share.ShareIntentBase;
import com.solvolio.commonlogos.signals.Signal;
import com.solvolio.core.utility.ApplicationUtility;

import java.util.function.Consumer;

/**
 * Base class for display models for Signals.
 */
public abstract class SignalModel {

    private final Signal m_signal;   // may be null for special signals, such as PresentationTitleSignalModel

    protected SignalModel(Signal signal) {
        m_signal = signal;
    }

    /**
     * Returns the underlying Signal for this display model.
     */
    public Signal getSignal() { return m_signal; }

    /**
     * Gets whether sharing of this SignalModel is supported.
     *
     * @return whether sharing of this SignalModel is supported.
     */
    public boolean supportsSharing() {
        return false;
    }

    public ShareIntentBase getShareIntent(ApplicationActivity activity) {
        return null;
    }

    /**
     * Perform whatever action the signal corresponds to.
     *
     * @return <code>true</code> if successful.
     */
    public abstract boolean execute(Activity activity, Consumer<Dialog> showDialogConsumer);

    public abstract int getIconId();

    public abstract String getTitle();

    /**
     * Gets a custom view to display this signal.
     *
     * @return a custom view to display this signal.
     */
    public View getView(Activity activity, boolean isActive) {
        return null;
    }

    public int getSignalWeight(){
        return 1;
    }

    /**
     * Returns a string from a known available resource id within the app context.
     */
    protected String getResourceString(int resourceId) {
        return ApplicationUtility.getApplicationContext().getResources().getString(resourceId);
    }

    /**
     * Returns a string from a known available resource id within the app context.
     */
    protected String getResourceString(int resourceId, Object... args) {
        return ApplicationUtility.getApplicationContext().getResources().getString(resourceId, args);
    }

    /**
     * Utility function to append a string to a SpannableStringBuilder as a new line,
     * adding any necessary newlines.
     *
     * @param builder       SpannableStringBuilder to append the string onto.
     * @param str           String to append.
     * @param blankLine     true to include a blank line before the new string.
     */
    protected static boolean appendLine(SpannableStringBuilder builder, String str,
            boolean blankLine) {
        boolean result = !Strings.isNullOrEmpty(str);

        if (result) {
            if (builder.length() != 0) {
                builder.append('\n');

                if (blankLine) {
                    builder.append('\n');
                }
            }

            builder.append(str);
        }

        return result;
    }
}
