/*
 * Builds, once when the class is first used, a fixed list of loaders that turn saved reading-panel
 * history entries back into history items. Thirteen loaders come from static fields or Kotlin
 * companion getters on the history item types. The search loader is instead resolved through
 * Hilt's EntryPointAccessors from the application context that ApplicationUtility holds at that
 * moment. Entries stay in the order they are passed to Lists.newArrayList.
 */
package com.solvolio.commonlogos.reading;

import com.google.common.collect.Lists;
import com.solvolio.aiassistant.AiAssistantPanelHistoryItem;
import com.solvolio.commonlogos.DocumentPanelHistoryItem;
import com.solvolio.commonlogos.guides.GuidePanelHistoryItem;
import com.solvolio.commonlogos.prayers.model.PrayersPanelHistoryItem;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelHistoryItem;
import com.solvolio.commonlogos.readingplan.model.ReadingPlanPanelHistoryItem;
import com.solvolio.commonlogos.reports.ReportsPanelHistoryItem;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem;
import com.solvolio.commonlogos.search.SearchPanelHistoryItemLoader;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelHistoryItem;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.helpcenter.HelpCenterPanelHistoryItem;
import com.solvolio.notes.model.NotesPanelHistoryItem;
import com.solvolio.referencescanner.ReferenceScannerPanelHistoryItem;
import com.solvolio.utility.injection.CommonLogosServices;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * List of common reading panel history item loaders
 */
public final class CommonReadingPanelHistoryItemLoaders
{
    /**
     * Private so the class is only a holder for the static list and is never instantiated.
     */
    private CommonReadingPanelHistoryItemLoaders() { }

    /**
     * The reference is final, but Guava's newArrayList returns an ordinary mutable ArrayList, so
     * any change one caller makes to it is seen by every other caller.
     */
    public static final List<ReadingPanelHistoryItemLoader> LOADERS;

    static
    {
        ReadingPanelHistoryItemLoader noteLoader = NotesPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader reportLoader = ReportsPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader readingPlanLoader = ReadingPlanPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader readingPlanManagerLoader = ReadingPlanManagerPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader sermonManagerLoader = SermonManagerPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader referenceScannerLoader = ReferenceScannerPanelHistoryItem.Companion.getLOADER();
        // The search loader is the only one not taken from a history item class: it is injected
        // through the CommonLogosServices entry point, so its dependencies come from the Hilt
        // graph. It fits in the list because SearchPanelHistoryItemLoader is a
        // ReadingPanelHistoryItemLoader.
        SearchPanelHistoryItemLoader searchLoader = EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(),
                CommonLogosServices.class).searchPanelHistoryItemLoader();
        ReadingPanelHistoryItemLoader lwfPrayersLoader = PrayersPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader helpCenterHistoryItemLoader = HelpCenterPanelHistoryItem.Companion.getLOADER();
        ReadingPanelHistoryItemLoader aiAssistantPanelHistoryItemLoader = AiAssistantPanelHistoryItem.Companion.getLOADER();
        // Fourteen loaders in all: the four Java types expose LOADER as a static field, and the
        // others were read through their companion getters above.
        LOADERS = Lists.newArrayList(
                ResourcePanelHistoryItem.LOADER,
                GuidePanelHistoryItem.LOADER,
                DocumentPanelHistoryItem.LOADER,
                MediaResourceOverviewHistoryItem.LOADER,
                noteLoader,
                reportLoader,
                readingPlanLoader,
                readingPlanManagerLoader,
                sermonManagerLoader,
                referenceScannerLoader,
                searchLoader,
                lwfPrayersLoader,
                helpCenterHistoryItemLoader,
                aiAssistantPanelHistoryItemLoader);
    }
}
