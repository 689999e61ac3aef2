/*
 * Immutable pair of a feature title and an icon resource id; Create resolves the title from a
 * string resource through the given Context and keeps the icon as an id.
 */
package com.solvolio.commonlogos.app;

import android.content.Context;

public final class AppFeatureInfo {
    private final String m_title;
    private final int m_iconId;

    public AppFeatureInfo(String title, int iconId) {
        m_title = title;
        m_iconId = iconId;
    }

    public static AppFeatureInfo Create(Context context, int titleResourceId, int iconResourceId) {
        String title = context.getString(titleResourceId);
        return new AppFeatureInfo(title, iconResourceId);
    }

    public String getTitle() {
        return m_title;
    }

    public int getIconId() {
        return m_iconId;
    }
}
