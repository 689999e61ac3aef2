package com.solvolio.commonlogos.reading;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.solvolio.digitallibrary.DrmRestrictions;

import java.util.function.Consumer;

/**
 * Methods exposed by containers that host reading fragments.
 */
public interface ReadingFragmentInterface {
    /**
     * Handles a Logos4 URI.
     *
     * @param commandUri The uri containing command arguments.
     * @param navigationMode The navigation mode used for the navigation.
     * @param linkSource The source of the link.
     * @param drmRestrictions The DRM restrictions that apply.
     * @param resultCallback The callback for the result.
     */
    void handleLogos4Uri(Uri commandUri, String navigationMode, String linkSource,
                         DrmRestrictions drmRestrictions, Consumer<Boolean> resultCallback);

    /**
     * Gets the height of the bottom bars, in px
     */
    int getBottomBarsHeightPx();

    /**
     * Gets and sets the active Bible reference.
     */
    Object getActiveBibleReference();
    /**
     * Takes null. The reference is an untyped Object, so callers and implementers must agree on
     * its runtime type.
     */
    void setActiveBibleReference(@Nullable Object activeBibleReference);

    /**
     * Prevents the screen from turning off.
     */
    void setKeepScreenActive();

    /**
     * Allows the screen to turn off.
     */
    void setAllowScreenOff();

    /**
     * Whether the locked notes feature should be shown.
     */
    boolean showNotesLockedFeature();

    /**
     * Whether the container supports signals.
     */
    boolean supportsSignals();
}
