/*
 * Holds the resource ids for one sign-in page and loads its background bitmap lazily, caching the
 * drawable on first request so later page changes reuse it.
 */
package com.solvolio.commonlogos;

import android.graphics.drawable.BitmapDrawable;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.android.BitmapUtility;

public final class SignInMessage {
    public int backgroundImageRes;
    public int messageTitleRes;
    public int messageContentRes;

    private BitmapDrawable m_backgroundImage;

    public BitmapDrawable getBackgroundImageDrawable() {
        if (m_backgroundImage == null) {
            m_backgroundImage = BitmapUtility.createDrawableFromResource(ApplicationUtility.getApplicationContext().getResources(), backgroundImageRes);
        }
        return m_backgroundImage;
    }
}
