/*
 * Builds, on a background thread through OurAsyncTaskLoader, a GroupInfo summary for each group id
 * that ProclaimGroupManager reports as auto-followed. For each id it fetches the Group through a
 * new ProclaimService, then asks the PresentationsManager for that group's history to fill in a
 * count and a last-presentation date. registerObserver and unregisterObserver attach and detach a
 * preference listener on the ProclaimGroupManager singleton, so the observer field is set only
 * between those calls.
 */
package com.solvolio.commonlogos.proclaim;

import android.content.Context;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.signals.GroupInfo;
import com.solvolio.commonlogos.signals.PresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.ProclaimGroupManager;
import com.solvolio.digitallibrary.web.ProclaimService;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.utility.android.OurAsyncTaskLoader;

import java.util.Collections;
import java.util.List;

/**
 * The loader is responsible for loading all group and its meta data which
 * are eligible for auto-following. The loader is auto-refreshing when the auto-follow group
 * preferences change. This loader can be used by any fragment that shows auto-followed groups.
 */
public class AutoFollowGroupsLoader extends OurAsyncTaskLoader<List<GroupInfo>> {

    /**
     * Non-null only while registered; registerObserver checks it so a second call adds no
     * duplicate listener.
     */
    private ProclaimGroupPreferenceObserver m_observer;

    public AutoFollowGroupsLoader(Context context) {
        super(context);
    }

    @Override
    public List<GroupInfo> loadInBackgroundCore() {

        List<String> autoFollowGroupIds = ProclaimGroupManager.getInstance().getAutoFollowGroupIds();
        // The id count is only an upper bound: ids whose group cannot be fetched are skipped, so
        // the result may be shorter.
        List<GroupInfo> groupInfos = Lists.newArrayListWithCapacity(autoFollowGroupIds.size());
        List<PresentationInfo> presentationInfos;

        PresentationsManager presentationsManager = CommonLogosServices.getPresentationManager();

        // presentations manager might not be available
        if (presentationsManager == null) {
            // Returns before any ProclaimService is opened, even when auto-follow ids exist;
            // Collections.emptyList is immutable, so callers must not add to this result.
            return Collections.emptyList();
        }

        ProclaimService proclaimService = new ProclaimService();
        for (String autoFollowGroupId : autoFollowGroupIds) {
            // A null group drops this id from the output without error.
            Group group = proclaimService.getGroup(autoFollowGroupId);
            if (group != null) {
                // calculate presentation count and date of last presentation for this group
                GroupInfo groupInfo = new GroupInfo(String.valueOf(group.getGroupId()), group.getName(), group.getRawLocation());
                // History is looked up by both the group's name and its numeric id.
                presentationInfos =
                        presentationsManager.getGroupPresentationsHistory(group.getName(), group.getGroupId());
                groupInfo.presentationCount = presentationInfos.size();
                if (groupInfo.presentationCount != 0) {
                    // Treats element 0 as the most recent presentation, which holds only if
                    // getGroupPresentationsHistory returns newest first; with no history the date
                    // field is left unset.
                    PresentationInfo lastPresentation = presentationInfos.get(0);
                    groupInfo.lastPresentationDate = lastPresentation.getStartTime();
                }
                groupInfos.add(groupInfo);
            }
        }

        // Each load creates and closes its own service, so none is kept between loads.
        proclaimService.close();

        return groupInfos;

    }

    @Override
    public String getLoadingStartedIntentAction() {
        // Start and finish actions are separate fixed strings returned to the base loader.
        return "AutoFollowGroupsLoader.LOADING_START";
    }

    @Override
    public String getLoadingFinishedIntentAction() {
        return "AutoFollowGroupsLoader.LOADING_STOP";
    }

    @Override
    protected void registerObserver() {
        super.registerObserver();
        // Registration is a no-op while an observer is already attached.
        if (m_observer == null) {
            // The observer is handed this loader, which is how preference changes reach it.
            m_observer = new ProclaimGroupPreferenceObserver(this);
            ProclaimGroupManager.getInstance().addProclaimGroupPreferenceListener(m_observer);
        }
    }

    @Override
    protected void unregisterObserver() {
        super.unregisterObserver();
        if (m_observer != null) {
            // The same instance that was added is removed, and clearing the field lets a later
            // registerObserver attach a fresh observer.
            ProclaimGroupManager.getInstance().removeProclaimGroupPreferenceListener(m_observer);
            m_observer = null;
        }
    }

}
