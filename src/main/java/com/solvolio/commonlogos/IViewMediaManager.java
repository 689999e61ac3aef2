/*
 * Declares a one-method contract for opening a media viewer from an Activity, given a resource
 * URI, title, start and comparison pages, search phrase and DRM restrictions.
 */
package com.solvolio.commonlogos;

import android.app.Activity;

import com.solvolio.core.utility.LogosUri;
import com.solvolio.digitallibrary.DrmRestrictions;

public interface IViewMediaManager {
    void startViewMediaActivity(
            Activity activity,
            String commandId,
            LogosUri resourceUri,
            String resourceTitle,
            String startPageId,
            String searchPhrase,
            String comparandPageId,
            DrmRestrictions drmRestrictions);
}
