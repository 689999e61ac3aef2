/*
 * Describes what a guide panel should show: a guide key, an optional resource id and navigation
 * arguments. Two static parsers turn command dictionaries into a pair of panel kind and arguments.
 * The favorites parser forwards "Guides" entries to the app-command parser and builds a text
 * comparison key itself for "ComparisonTool" entries. The app-command parser picks the panel kind
 * from the template name, then builds the key from the "word"/"lemma" entries or from "ref". Both
 * parsers return null, rather than a pair with a null kind, when no panel kind is chosen.
 */
package com.solvolio.commonlogos.reading;

import android.util.Log;
import android.util.Pair;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.guides.GuideKey;
import com.solvolio.commonlogos.guides.ReferenceGuideKey;
import com.solvolio.commonlogos.guides.TopicGuideKey;
import com.solvolio.commonlogos.guides.UnparsedGuideKey;
import com.solvolio.commonlogos.guides.WordGuideKey;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.Map;

public class GuidePanelArguments
    extends ReadingPanelArguments
{
    /**
     * All three values are null: no navigation arguments, no guide key and no resource id.
     */
    public GuidePanelArguments()
    {
        this(null,  // panelNavigationArguments
            null,   // guideKey
            null);  // resourceId
    }

    public GuidePanelArguments(
        ReadingPanelNavigationArguments panelNavigationArguments,
        GuideKey defaultGuideKey,
        String defaultResourceId)
    {
        super(panelNavigationArguments);
        // Keeps its own reference to the same navigation arguments passed to super, because
        // getPanelNavigationArguments overrides the base getter to return this field.
        m_panelNavigationArguments = panelNavigationArguments;
        m_guideKey = defaultGuideKey;
        m_resourceId = defaultResourceId;
    }

    /**
     * Overload that passes null navigation arguments.
     */
    public static Pair<ReadingPanelKind, GuidePanelArguments> createFromLogos4FavoritesItemDictionary(ParametersDictionary favoritesItemDictionary)
    {
        return createFromLogos4FavoritesItemDictionary(favoritesItemDictionary, null);
    }

    public static Pair<ReadingPanelKind, GuidePanelArguments> createFromLogos4FavoritesItemDictionary(
        ParametersDictionary favoritesItemDictionary,
        ReadingPanelNavigationArguments panelNavigationArguments)
    {
        // Stays null unless a recognized command yields a key, and a null kind makes the method
        // return null.
        ReadingPanelKind panelKind = null;
        GuideKey guideKey = null;

        if (favoritesItemDictionary != null)
        {
            // The favorite's command selects which branch, if any, builds the key.
            String command = favoritesItemDictionary.get("");

            if ("Guides".equals(command))
            {
                // The "TemplateName" entry picks the guide type, and the "Key" string is turned
                // into a ParametersDictionary to serve as the guide dictionary. The app-command
                // parser's result, null included, is returned as is.
                return createFromLogos4AppCommandDictionary(
                    favoritesItemDictionary.get("TemplateName"),
                    new ParametersDictionary(favoritesItemDictionary.get("Key")),
                    panelNavigationArguments);
            }
            else if ("ComparisonTool".equals(command))
            {
                IDataTypeManager dataTypeManager =
                    LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());
                // The "Reference" entry is loaded through the data type manager; a null result
                // means it could not be loaded.
                IDataTypeReference reference = dataTypeManager.tryLoadReference(
                    favoritesItemDictionary.get("Reference"));
                ReferenceGuideKey referenceGuideKey = null;
                if (reference != null)
                {
                    referenceGuideKey = new ReferenceGuideKey(reference, dataTypeManager);
                }
                else
                {
                    // Only a warning is logged; panelKind stays null, so the caller gets null
                    // rather than an exception.
                    Log.w(
                        "GuidePanelArguments",
                        "Could not load TextComparison reference from favorites: " + favoritesItemDictionary);
                }

                if (referenceGuideKey != null)
                {
                    // The panel kind is set only after a key exists, so a "ComparisonTool" result
                    // never has a null key.
                    panelKind = ReadingPanelKind.TEXT_COMPARISON_GUIDE;
                    guideKey = referenceGuideKey;
                }
            }
        }

        // The resource id from this path is always null.
        GuidePanelArguments guidePanelArguments = new GuidePanelArguments(
            panelNavigationArguments,
            guideKey,
            null);

        // Example: a favorite whose command is neither "Guides" nor "ComparisonTool" leaves
        // panelKind null, so null is returned.
        Pair<ReadingPanelKind, GuidePanelArguments> result =
            panelKind != null
            ? Pair.create(panelKind, guidePanelArguments)
            : null;

        return result;
    }

    /**
     * Overload that passes null navigation arguments.
     */
    public static Pair<ReadingPanelKind, GuidePanelArguments> createFromLogos4AppCommandDictionary(
        String guideTemplateName,
        Map<String, String> guideDictionary)
    {
        return createFromLogos4AppCommandDictionary(
            guideTemplateName,
            guideDictionary,
            null);
    }

    public static Pair<ReadingPanelKind, GuidePanelArguments> createFromLogos4AppCommandDictionary(
            String guideTemplateName,
            Map<String, String> guideDictionary,
            ReadingPanelNavigationArguments panelNavigationArguments)
    {
        Pair<ReadingPanelKind, GuidePanelArguments> result = null;

        // If either input is null the method returns null without reaching the data type manager.
        if (guideTemplateName != null && guideDictionary != null)
        {
            ReadingPanelKind panelKind = null;
            GuideKey guideKey = null;

            // Fetched before the template is known, so it is read even for word study, which does
            // not use it.
            IDataTypeManager dataTypeManager =
                LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext());

            if ("BibleWordStudy".equals(guideTemplateName))
            {
                // Word study panel
                panelKind = ReadingPanelKind.WORD_STUDY_GUIDE;

                String word = guideDictionary.get("word");
                String lemma = guideDictionary.get("lemma");
                String wordNumber = guideDictionary.get("wordNumber");

                // A word key needs a word or a lemma, because wordNumber alone is not enough. With
                // neither, the kind is still WORD_STUDY_GUIDE but the key is null; for example, a
                // dictionary holding only wordNumber "3" gives that pair with a null key.
                if (word != null || lemma != null)
                {
                    guideKey = new WordGuideKey(word, lemma, wordNumber);
                }
            }
            else if ("PassageGuide".equals(guideTemplateName))
            {
                // Passage guide panel
                panelKind = ReadingPanelKind.PASSAGE_GUIDE;

                String referenceString = guideDictionary.get("ref");
                // "ref" is parsed as a reference URI. If parsing fails, the raw text is kept in an
                // UnparsedGuideKey. If "ref" is absent, the key stays null, yet the panel kind is
                // still returned.
                IDataTypeReference reference =
                    referenceString == null
                    ? null
                    : DataTypeUtility.tryLoadReferenceFromUri(referenceString);
                if (reference != null)
                {
                    guideKey = new ReferenceGuideKey(reference, dataTypeManager);
                }
                else if (referenceString != null)
                {
                    guideKey = new UnparsedGuideKey(referenceString);
                }
            }
            else if ("TopicGuide".equals(guideTemplateName))
            {
                // Topic guide panel
                panelKind = ReadingPanelKind.TOPIC_GUIDE;

                String referenceString = guideDictionary.get("ref");
                IDataTypeReference reference =
                    referenceString == null
                    ? null
                    : DataTypeUtility.tryLoadReferenceFromUri(referenceString);
                if (reference != null)
                {
                    // Topic guides wrap the parsed reference in a TopicGuideKey instead of a
                    // ReferenceGuideKey; unparsed and missing refs are handled as in the passage
                    // guide.
                    guideKey = new TopicGuideKey(reference, dataTypeManager);
                }
                else if (referenceString != null)
                {
                    guideKey = new UnparsedGuideKey(referenceString);
                }
            }
            else if ("ExegeticalGuide".equals(guideTemplateName))
            {
                // Exegetical guide panel
                panelKind = ReadingPanelKind.EXEGETICAL_GUIDE;

                String referenceString = guideDictionary.get("ref");
                IDataTypeReference reference =
                    referenceString == null
                    ? null
                    : DataTypeUtility.tryLoadReferenceFromUri(referenceString);
                if (reference != null)
                {
                    // Same ref handling as the passage guide, with only the panel kind differing.
                    guideKey = new ReferenceGuideKey(reference, dataTypeManager);
                }
                else if (referenceString != null)
                {
                    guideKey = new UnparsedGuideKey(referenceString);
                }
            }
            else if ("TextComparison".equals(guideTemplateName))
            {
                // Text comparison panel
                panelKind = ReadingPanelKind.TEXT_COMPARISON_GUIDE;

                String referenceString = guideDictionary.get("ref");
                IDataTypeReference reference =
                    referenceString == null
                        ? null
                        : DataTypeUtility.tryLoadReferenceFromUri(referenceString);
                if (reference != null)
                {
                    // Same ref handling again, here for text comparison, which the favorites
                    // "ComparisonTool" branch also produces.
                    guideKey = new ReferenceGuideKey(reference, dataTypeManager);
                }
                else if (referenceString != null)
                {
                    guideKey = new UnparsedGuideKey(referenceString);
                }
            }

            // An unrecognized template name, such as "Foo", leaves panelKind null, so these
            // arguments are discarded and null is returned.
            GuidePanelArguments guidePanelArguments = new GuidePanelArguments(
                panelNavigationArguments,
                guideKey,
                null);

            if (panelKind != null)
            {
                result = Pair.create(panelKind, guidePanelArguments);
            }
        }

        return result;
    }

    /**
     * Returns this class's field, which holds the same object given to the base constructor.
     */
    @Override
    public ReadingPanelNavigationArguments getPanelNavigationArguments()
    {
        return m_panelNavigationArguments;
    }

    public GuideKey getGuideKey()
    {
        return m_guideKey;
    }

    public String getResourceId()
    {
        return m_resourceId;
    }

    private final ReadingPanelNavigationArguments m_panelNavigationArguments;
    private final GuideKey m_guideKey;
    /**
     * Only the three-argument constructor can make this non-null; both parsers pass null.
     */
    private final String m_resourceId;
}
