package com.solvolio.commonlogos

import com.google.common.collect.Lists
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.PassageGuideAppCommand
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetColumn
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorksheetTile
import com.solvolio.workspace.model.Workspace
import com.solvolio.workspace.model.WorkspaceManager
import java.util.Locale

/**
 * Builds a starter workspace chosen by the device's default locale and, for some languages, by
 * display size.
 */
class LocalizedLogosWorkspace(
  private val display: Display,
  private val productConfiguration: ISharedProductConfiguration,
) {
  /**
   * Return the resource ID of the default Bible translation resource, which may vary based on language.
   */
  fun defaultBibleResourceId(): String {
    // The locale is read on every call. Only the language code is compared; the country matters
    // only for Chinese.
    val deviceLanguage = Locale.getDefault().language
    return if (deviceLanguage == Locale.GERMAN.language) {
      "LLS:NEU" // German
    }
    else if (deviceLanguage == Locale("es").language) {
      "LLS:BBLLPLBRDCNLTNM" // Spanish
    }
    else if (deviceLanguage == Locale.FRENCH.language) {
      "LLS:1.0.520" // French
    }
    else if (deviceLanguage == Locale.KOREAN.language) {
      "LLS:1.0.544" // Korean
    }
    else if (deviceLanguage == Locale("pt").language) {
      "LLS:1.0.3002" // Portuguese
    }
    else if (deviceLanguage == Locale.CHINESE.language) {
      // Only the country of Locale.TRADITIONAL_CHINESE (TW) selects traditional; any other Chinese
      // country, or none, gets simplified.
      if (Locale.getDefault().country == Locale.TRADITIONAL_CHINESE.country) {
        // Traditional Chinese
        "LLS:HLYBBLTRDSHNDTN"
      }
      else {
        // Simplified Chinese
        "LLS:HLYBBLSMPSHNDTN"
      }
    }
    else {
      "LLS:LEB" // English
    }
  }

  /**
   * Create a localized default starter layout for a new workspace with content chosen based on the
   * device locale. Languages without a specific layout get the English layout.
   */
  fun createWorkspace(): Workspace {
    val deviceLanguage = Locale.getDefault().language
    // Uses the same language tests as defaultBibleResourceId. A language added there without a
    // branch here gets the English layout.
    return if (deviceLanguage == Locale.GERMAN.language) {
      germanLayout()
    }
    else if (deviceLanguage == Locale("es").language) {
      spanishLayout()
    }
    else if (deviceLanguage == Locale.FRENCH.language) {
      frenchLayout()
    }
    else if (deviceLanguage == Locale.KOREAN.language) {
      koreanLayout()
    }
    else if (deviceLanguage == Locale("pt").language) {
      portugueseLayout()
    }
    else if (deviceLanguage == Locale.CHINESE.language) {
      if (Locale.getDefault().country == Locale.TRADITIONAL_CHINESE.country) {
        traditionalChineseLayout()
      }
      else {
        simplifiedChineseLayout()
      }
    }
    else {
      // use the default English layout for any other language
      englishLayout()
    }
  }

  private fun englishLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val studyBibleSection = bibleStudySection(
      productConfiguration.studyBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    // Null, so the English layout has no passage guide sheet at either size.
    val passageGuideSection = null

    // Small display gives two sheets: Bible, then study Bible. Otherwise the dictionary sheet
    // comes first, followed by the split Bible sheet.
    return if (display.isSmall()) {
      // on small devices, show Bible and study Bible
      layoutWithBibleSection(defaultBibleSection, studyBibleSection, passageGuideSection)
    }
    else {
      // on large devices, put the Logos Bible Dictionary on its own sheet before the split Bible sheet
      val logosBibleDictionary = dictionarySection("LLS:LBD", "John,_Gospel_of")
      // Passing the dictionary as the additional section makes it sheet 0 and the split Bible
      // sheet the primary one, index 1.
      tabletLayoutWithBibleSection(defaultBibleSection, studyBibleSection, passageGuideSection, logosBibleDictionary)
    }
  }

  //** Create the German starter workspace layout. */
  private fun germanLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val bibleDictionary = dictionarySection("LLS:DEPDBIBLEN", "Johannes der Apostel")
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    // Small display gives three sheets: Bible, dictionary, passage guide. Large display gives a
    // split sheet plus a passage guide sheet.
    return if (display.isSmall()) {
      // on small devices, show Bible, dictionary, and passage guide
      layoutWithBibleSection(defaultBibleSection, bibleDictionary, passageGuide)
    }
    else {
      // on large devices, show Bible and dictionary together and a second sheet with the Passage Guide
      tabletLayoutWithBibleSection(
        defaultBibleSection,
        bibleDictionary,
        passageGuide,
        additionalResourceSection = null
      )
    }
  }

  //** Create the Spanish starter workspace layout. */
  private fun spanishLayout(): Workspace {
    val spanishBible = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val logosBibleDictionaryESP = dictionarySection("LLS:LBDES", "Juan, Evangelio de")
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    return if (display.isSmall()) {
      // on small devices, show Bible, dictionary, and passage guide
      layoutWithBibleSection(spanishBible, logosBibleDictionaryESP, passageGuide)
    }
    else {
      // on large devices, show Bible and dictionary together and a second sheet with the Passage Guide
      tabletLayoutWithBibleSection(
        spanishBible,
        logosBibleDictionaryESP,
        passageGuide,
        additionalResourceSection = null
      )
    }
  }

  //** Create the French starter workspace layout. */
  private fun frenchLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    // show the Bible and passage guide
    return layoutWithBibleSection(defaultBibleSection, resourceSection = null, passageGuide)
  }

  //** Create the Korean starter workspace layout. */
  private fun koreanLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val logosBibleDictionaryKO = dictionarySection("LLS:LBDCONCISE-KO", "성경, 고대 판본들")
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    // Korean, Portuguese and both Chinese layouts ignore display size and always produce three
    // single-tile sheets.
    return layoutWithBibleSection(defaultBibleSection, logosBibleDictionaryKO, passageGuide)
  }

  //** Create the Portuguese starter workspace layout. */
  private fun portugueseLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val biblePT = dictionarySection("LLS:LBDCONCISE-PT", "Bíblia, Versões Antigas da")
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    return layoutWithBibleSection(defaultBibleSection, biblePT, passageGuide)
  }

  //** Create the simplified Chinese starter workspace layout. */
  private fun simplifiedChineseLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    val logosBibleDictionaryCHS = dictionarySection("LLS:LBDCONCISE-SC", "道")
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    return layoutWithBibleSection(defaultBibleSection, logosBibleDictionaryCHS, passageGuide)
  }

  //** Create the traditional Chinese starter workspace layout. */
  private fun traditionalChineseLayout(): Workspace {
    val defaultBibleSection = bibleStudySection(
      productConfiguration.defaultBibleResourceId,
      productConfiguration.defaultBibleReference,
    )
    // Same headword as simplified Chinese; only the resource differs.
    val logosBibleDictionaryCHT = dictionarySection("LLS:LBDCONCISE-TC", "道")
    val passageGuide = passageGuideSection(productConfiguration.defaultBibleReference)

    return layoutWithBibleSection(defaultBibleSection, logosBibleDictionaryCHT, passageGuide)
  }

  //** Create a main Bible study Worksheet section (a Bible panel with links and a reference). */
  private fun bibleStudySection(bibleResourceId: String, bibleReference: String): WorksheetSection {
    // create the WorksheetSection with contextual information for opening the requested resource
    val companion = WorkspaceManager.Companion
    // The default link set's value is read once, when the section is created.
    return companion.createSection(bibleResourceId, bibleReference, companion.defaultLinkSet.value)
  }

  //** Create a dictionary Worksheet section for a resource and headword. */
  private fun dictionarySection(resourceId: String, headword: String): WorksheetSection {
    val dictionary = ParametersDictionary()
    dictionary.put("", "Resource")
    dictionary.put("Id", resourceId)
    dictionary.put("hw", headword)
    // The section holds the dictionary's string form, as passageGuideSection does.
    return WorksheetSection(dictionary.toString())
  }

  //** Create a passage guide Worksheet section. */
  private fun passageGuideSection(reference: String): WorksheetSection {
    // The saved command is stored as a string, like a dictionary section.
    val dictionary = PassageGuideAppCommand(reference).save()
    return WorksheetSection(dictionary.toString())
  }

  private fun layoutWithBibleSection(
    bibleSection: WorksheetSection,
    resourceSection: WorksheetSection?,
    featureSection: WorksheetSection?,
  ): Workspace {
    // Each sheet is one full-width column holding one full-height tile. Sheets are ordered Bible,
    // resource, feature; null sections are left out, giving one to three sheets.
    val sheets = ArrayList<Worksheet>()

    // the Bible section is always shown on the first sheet
    sheets.add(
      Worksheet(
        Lists.newArrayList(
          WorksheetColumn(
          Lists.newArrayList(
            WorksheetTile(Lists.newArrayList(bibleSection), 1.0f)
          ), 1.0f)
        )
      )
    )

    if (resourceSection != null) {
      // if a dictionary is included, show it on the second sheet
      sheets.add(
        Worksheet(
          Lists.newArrayList(
            WorksheetColumn(
              Lists.newArrayList(
                WorksheetTile(Lists.newArrayList(resourceSection), 1.0f)
              ), 1.0f)
          )
        )
      )
    }
    if (featureSection != null) {
      // if a feature section like the passage guide is included, show it on a sheet of its own
      sheets.add(
        Worksheet(
          Lists.newArrayList(
            WorksheetColumn(
              Lists.newArrayList(
                WorksheetTile(Lists.newArrayList(featureSection), 1.0f)
              ), 1.0f)
          )
        )
      )
    }

    val workspaceId = WorkspaceManager.createId()
    // The primary sheet is index 0, the Bible sheet, which is always first.
    return Workspace(workspaceId, "", 0, sheets, null)
  }

  /**
   * resourceSection is required because the split Bible sheet always needs its right column.
   */
  private fun tabletLayoutWithBibleSection(
    bibleSection: WorksheetSection,
    resourceSection: WorksheetSection,
    featureSection: WorksheetSection?,
    additionalResourceSection: WorksheetSection?,
  ): Workspace {
    // Sheet order: optional additional sheet, split Bible sheet, optional feature sheet.
    val sheets = ArrayList<Worksheet>()

    // show an additional full sheet section first if one was provided
    if (additionalResourceSection != null) {
      sheets.add(Worksheet(
        Lists.newArrayList(
          WorksheetColumn(
        Lists.newArrayList(
          WorksheetTile(Lists.newArrayList(additionalResourceSection), 1.0f)
        ), 1.0f)
        )
      ))
    }

    // the Bible sheet is always a split view with Bible on the left and resource section on the right
    sheets.add(Worksheet(
      Lists.newArrayList(
        WorksheetColumn(
          Lists.newArrayList(
            WorksheetTile(Lists.newArrayList(bibleSection), 1.0f)
          ), 0.5f),
        WorksheetColumn(
          Lists.newArrayList(
            WorksheetTile(Lists.newArrayList(resourceSection), 1.0f)
          ), 0.5f),
      )
    ))

    if (featureSection != null) {
      // if a feature section like the passage guide is included, show it on a sheet of its own
      sheets.add(Worksheet(
        Lists.newArrayList(
          WorksheetColumn(
            Lists.newArrayList(
              WorksheetTile(Lists.newArrayList(featureSection), 1.0f)
            ), 1.0f)
            )
          ))
    }

    // Points at the split Bible sheet. In the English tablet layout the sheets are dictionary then
    // split, so this is 1.
    val primarySheet: Int = if (additionalResourceSection == null) 0 else 1
    val workspaceId = WorkspaceManager.createId()
    return Workspace(workspaceId, "", primarySheet, sheets, null)
  }
}
