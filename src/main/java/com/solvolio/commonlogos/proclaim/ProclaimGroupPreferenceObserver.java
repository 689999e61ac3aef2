package com.solvolio.commonlogos.proclaim;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.solvolio.commonlogos.signals.ProclaimGroupManager;

/**
 * Forwards changes of the auto-follow and ignored group id lists to an associated loader.
 */
public class ProclaimGroupPreferenceObserver implements ProclaimGroupManager.ProclaimGroupPreferenceListener {
    /**
     * Loader that is told to reload whenever either preference list changes.
     */
    private final Loader<?> m_loader;

    public ProclaimGroupPreferenceObserver(@NonNull final Loader<?> loader) {
        m_loader = loader;
    }

    @Override
    public void onAutoFollowGroupsChanged() {
        // Auto-follow and ignored list changes both mark the loader's content as changed.
        m_loader.onContentChanged();
    }

    @Override
    public void onIgnoredGroupsChanged() {
        m_loader.onContentChanged();
    }
}
