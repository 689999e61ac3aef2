/*
 * Applies the Bible-text-only options to one resource's display by switching matching display
 * features on or off before markup is generated; it adds no markup of its own. Each instance
 * registers one listener on every shared option when constructed and removes it in close. It
 * raises its own change only when a reported list of changed IDs contains its resource.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.collect.ImmutableMap;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.utility.RunnableOfT;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BibleTextOnlyVisualFilter extends VisualFilter {
  /**
   * Option kinds absent from this map are skipped in preGenerateMarkupForTarget.
   */
  private static final Map<BibleTextOnlyUserVisualFilterOptionKind, ResourceDisplaySettings.DisplayFeature> s_optionKindToFeatureMap =
      ImmutableMap.of(
          BibleTextOnlyUserVisualFilterOptionKind.BibleTextFormatting, ResourceDisplaySettings.DisplayFeature.REMOVE_BIBLE_TEXT_FORMATTING,
          BibleTextOnlyUserVisualFilterOptionKind.ChapterVerseNumbers, ResourceDisplaySettings.DisplayFeature.HIDE_CHAPTER_VERSE_NUMBERS,
          BibleTextOnlyUserVisualFilterOptionKind.FootnoteIndicators, ResourceDisplaySettings.DisplayFeature.HIDE_FOOTNOTE_INDICATORS,
          BibleTextOnlyUserVisualFilterOptionKind.NonBibleText, ResourceDisplaySettings.DisplayFeature.HIDE_NON_BIBLE_TEXT,
          BibleTextOnlyUserVisualFilterOptionKind.OneVersePerLine, ResourceDisplaySettings.DisplayFeature.SHOW_VERSIFIED_PARAGRAPHS);

  private final String m_resourceId;
  private final RunnableOfT<List<String>> m_changedListener;

  public BibleTextOnlyVisualFilter(String resourceId) {
    m_resourceId = resourceId;
    m_changedListener = new RunnableOfT<List<String>>() {
      @Override
      public void run(List<String> changedResourceIds) {
        if (changedResourceIds.contains(m_resourceId)) {
          raiseChanged();
        }
      }
    };
    // Without the matching removal in close, every option would keep referencing this filter and
    // keep calling its listener.
    for(BibleTextOnlyUserVisualFilterOption option : BibleTextOnlyUserVisualFilterOptions.getOptions()) {
      option.addChangedListener(m_changedListener);
    }
  }

  @Override
  public void preGenerateMarkupForTarget(ResourceDisplay display) {
    String resourceId = display.getResource().getResourceId();
    EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures = display.getEnabledDisplayFeatures();
    for(BibleTextOnlyUserVisualFilterOption option : BibleTextOnlyUserVisualFilterOptions.getOptions()) {
      ResourceDisplaySettings.DisplayFeature displayFeature = s_optionKindToFeatureMap.get(option.getKind());
      if (displayFeature == null) {
        continue;
      }

      boolean enabledForResource = option.isEnabledForResourceId(resourceId);
      // The feature is on when enabled XOR inverse. An inverse option that is enabled removes its
      // feature, and a disabled inverse option adds it.
      if(enabledForResource != option.isInverse()) {
        displayFeatures.add(displayFeature);
      } else {
        displayFeatures.remove(displayFeature);
      }
    }
    // The edited set is handed back to the display so the feature changes take effect for markup
    // generation.
    display.setEnabledDisplayFeatures(displayFeatures);
  }

  @Override
  public void generateMarkupForTarget(ResourceMarkupTarget target) {
  }

  @Override
  public void close() {
    for(BibleTextOnlyUserVisualFilterOption option : BibleTextOnlyUserVisualFilterOptions.getOptions()) {
      option.removeChangedListener(m_changedListener);
    }
    super.close();
  }

}
