/*
 * Builds a ParametersDictionary that describes a reading panel, choosing the conversion by the
 * panel kind, and can also return that dictionary as a string. Resource panels rebuild their
 * settings from the request URI. Document-backed kinds store a type name with a document id. Guide
 * kinds load their guide key into a guide app command and save it. Most other kinds hand off to
 * their arguments' own conversion or to an app command's save. Search is the only kind that goes
 * through the injected factory, and most branches yield null when the panel arguments are not the
 * type that branch expects.
 */
package com.solvolio.workspace.model

import android.util.Log

import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.guides.ReferenceGuideKey
import com.solvolio.commonlogos.guides.UnparsedGuideKey
import com.solvolio.commonlogos.guides.WordGuideKey
import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.reading.DocumentPanelArguments
import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelArguments
import com.solvolio.commonlogos.readingplan.view.ReadingPlanFeatureArguments
import com.solvolio.commonlogos.reports.ReportsPanelArguments
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.notes.model.NotesPanelArguments
import com.solvolio.referencescanner.ReferenceScannerPanelArguments
import com.solvolio.utility.navigation.BibleWordStudyAppCommand
import com.solvolio.utility.navigation.ExegeticalGuideAppCommand
import com.solvolio.utility.navigation.FactbookAppCommand
import com.solvolio.utility.navigation.GuideAppCommand
import com.solvolio.utility.navigation.ISearchAppCommandFactory
import com.solvolio.utility.navigation.NotesAppCommand
import com.solvolio.utility.navigation.PassageGuideAppCommand
import com.solvolio.utility.navigation.PrayersAppCommand
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.TextComparisonAppCommand
import com.solvolio.utility.navigation.TopicGuideAppCommand

/**
 * The injected search factory is the only state, so calls do not depend on one another or on their
 * order.
 */
class WorksheetSettingsMapper(private val searchAppCommandFactory: ISearchAppCommandFactory) {
    /**
     * Yields null whenever the dictionary mapping does; otherwise the string is whatever
     * ParametersDictionary.toString produces.
     */
    fun worksheetSettingsFromReadingFeatureArguments(readingFeatureArguments: ReadingFeatureArguments): String? {
        return parametersDictionaryFromReadingFeatureArguments(readingFeatureArguments)?.toString()
    }

    fun parametersDictionaryFromReadingFeatureArguments(readingFeatureArguments: ReadingFeatureArguments): ParametersDictionary? {
        // The when is used as an expression over an enum plus null, so it must stay exhaustive: a
        // new ReadingPanelKind constant will not compile until it gets a branch here.
        return when (readingFeatureArguments.panelKind) {
            // A null panel kind is treated the same as a resource panel.
            ReadingPanelKind.RESOURCE, null -> {
                val parametersDictionaryFromLogosResUri: ParametersDictionary?
                val stringExtra = readingFeatureArguments.requestUri
                // A missing request URI, or one LogosResUri cannot parse, makes the result null
                // even when resource panel arguments are present.
                if (stringExtra == null) {
                    parametersDictionaryFromLogosResUri = null
                } else {
                    val uri = LogosResUri.tryCreate(stringExtra)
                    if (uri == null) {
                        parametersDictionaryFromLogosResUri = null
                    } else {
                        // The dictionary is built from the URI alone; panel arguments only add the
                        // optional inline search entry below.
                        var dictionary =
                            Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(uri)
                        val panelArguments = readingFeatureArguments.panelArguments
                        if (panelArguments is ResourcePanelArguments) {
                            // The inline search arguments are saved into their own dictionary and
                            // then nested as a single string value under one key.
                            val searchArgsDict = ParametersDictionary()
                            val searchArgs = panelArguments.inlineSearchArgs
                            if (searchArgs != null) {
                                searchArgs.save(searchArgsDict)
                                // When the URI yields no dictionary, the inline search arguments
                                // are dropped and the branch returns null.
                                if (dictionary != null) {
                                    dictionary.put(
                                        "InlineSearchFeatureArguments",
                                        searchArgsDict.toString()
                                    )
                                }
                            }
                        }
                        parametersDictionaryFromLogosResUri = dictionary
                    }

                }
                parametersDictionaryFromLogosResUri

            }
            // The request URI is ignored here; only the requested resource id is used, with the
            // other two arguments passed as null.
            ReadingPanelKind.MEDIA_OVERVIEW -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is ResourcePanelArguments) {
                    ResourcePanelUtility.createLogos4AppCommand(
                        panelArguments.requestedResourceId,
                        null,
                        null
                    )
                } else {
                    null
                }
            }
            // The four document kinds differ only in the type name written; the type name is
            // unused when the arguments are reading plan arguments.
            ReadingPanelKind.READING_PLAN_DOCUMENT -> parametersForDocument(
                readingFeatureArguments,
                "ReadingPlan"
            )
            ReadingPanelKind.CLIPPINGS_DOCUMENT -> parametersForDocument(
                readingFeatureArguments,
                "Clippings"
            )
            ReadingPanelKind.PASSAGE_LIST_DOCUMENT -> parametersForDocument(
                readingFeatureArguments,
                "PassageList"
            )
            ReadingPanelKind.SERMON_DOCUMENT -> parametersForDocument(
                readingFeatureArguments,
                "Sermon"
            )
            ReadingPanelKind.PRAYERS -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is DocumentPanelArguments) {
                    // A document id selects the "PrayerList" type; without one the "Prayers" type
                    // is written with a null Id.
                    if (panelArguments.documentId != null) parametersForDocument(
                        readingFeatureArguments,
                        "PrayerList"
                    ) else parametersForDocument(readingFeatureArguments, "Prayers")
                } else {
                    if (panelArguments is PrayersFeatureArguments) {
                        PrayersAppCommand(panelArguments).save()
                    } else {
                        null
                    }
                }
            }
            // A null from populateGuideAppCommand skips save through the safe call, so the branch
            // yields null.
            ReadingPanelKind.TOPIC_GUIDE -> populateGuideAppCommand(
                readingFeatureArguments,
                TopicGuideAppCommand()
            )?.save()
            ReadingPanelKind.WORD_STUDY_GUIDE -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is GuidePanelArguments) {
                    val command = BibleWordStudyAppCommand()
                    val guideKey = panelArguments.guideKey
                    // WordGuideKey copies word, lemma and word number; UnparsedGuideKey copies
                    // only its text into word; a null key saves an empty command. Any other key
                    // type returns null from the whole method, not just from this branch.
                    when (guideKey) {
                        is WordGuideKey -> {
                            command.word = guideKey.word
                            command.lemma = guideKey.lemma
                            command.wordNumber = guideKey.wordNumber
                        }
                        is UnparsedGuideKey -> {
                            command.word = guideKey.text
                        }
                        null -> {
                        }
                        else -> return null
                    }
                    command.save()
                } else null
            }
            // The three reference guide kinds share one helper and differ only in which command
            // the lambda builds from the reference string.
            ReadingPanelKind.PASSAGE_GUIDE -> referenceGuideSettingsFrom(
                readingFeatureArguments
            ) { passageRefString ->
                PassageGuideAppCommand(
                    passageRefString
                )
            }
            ReadingPanelKind.TEXT_COMPARISON_GUIDE -> referenceGuideSettingsFrom(
                readingFeatureArguments
            ) { passageRefString ->
                TextComparisonAppCommand(
                    passageRefString
                )
            }
            ReadingPanelKind.EXEGETICAL_GUIDE -> referenceGuideSettingsFrom(
                readingFeatureArguments
            ) { passageRefString ->
                ExegeticalGuideAppCommand(
                    passageRefString
                )
            }
            ReadingPanelKind.FACTBOOK -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is ReportsPanelArguments) {
                    // These branches make no checks beyond the argument type and pass the
                    // arguments straight to the command or factory.
                    FactbookAppCommand.fromFeatureArguments(panelArguments).save()
                } else {
                    null
                }
            }
            ReadingPanelKind.NOTES_TNG -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is NotesPanelArguments) {
                    NotesAppCommand(panelArguments).save()
                } else {
                    null
                }
            }
            ReadingPanelKind.SEARCH -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is SearchPanelArguments) {
                    searchAppCommandFactory.createFromPanelArguments(panelArguments).save()
                } else {
                    null
                }
            }
            ReadingPanelKind.HELP_CENTER -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is HelpCenterPanelArguments) {
                    panelArguments.toParametersDictionary()
                } else null
            }
            ReadingPanelKind.AI_ASSISTANT -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is AiAssistantPanelArguments) {
                    panelArguments.toParametersDictionary()
                } else null
            }
            ReadingPanelKind.REFERENCE_SCANNER -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is ReferenceScannerPanelArguments) {
                    panelArguments.toParametersDictionary()
                } else null
            }
            ReadingPanelKind.BIBLE_STUDY_BUILDER -> {
                val panelArguments = readingFeatureArguments.panelArguments

                if (panelArguments is DocumentPanelArguments) {
                    // The panel takes document-based arguments, stored as a plain document
                    // reference.
                    parametersForDocument(readingFeatureArguments, "BibleStudy")
                } else {
                    null
                }
            }
            ReadingPanelKind.READING_PLAN_MANAGER -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is ReadingPlanManagerPanelArguments) {
                    panelArguments.toParametersDictionary()
                } else {
                    null
                }
            }
            ReadingPanelKind.SERMON_MANAGER -> {
                val panelArguments = readingFeatureArguments.panelArguments
                if (panelArguments is SermonManagerPanelArguments) {
                    // Only the type name is written; nothing is read from the sermon manager
                    // arguments.
                    ParametersDictionary("", "SermonManager")
                } else {
                    null
                }
            }
            // An empty panel has no settings to store.
            ReadingPanelKind.EMPTY -> null
        }
    }

    private fun parametersForDocument(
        readingFeatureArguments: ReadingFeatureArguments,
        logos4Type: String
    ): ParametersDictionary? {
        val panelArguments = readingFeatureArguments.panelArguments
        // For example, a CLIPPINGS_DOCUMENT whose arguments are ReadingPlanFeatureArguments
        // produces a ReadingPlanAppCommand dictionary, because logos4Type is not used on that
        // path.
        return if (panelArguments is DocumentPanelArguments) {
            ParametersDictionary("", logos4Type, "Id", panelArguments.documentId)
        } else if (panelArguments is ReadingPlanFeatureArguments) {
            ReadingPlanAppCommand(panelArguments).save()
        } else null
    }

    /**
     * Mutates and returns the same command it receives, so each call site must pass a fresh
     * instance.
     */
    private fun populateGuideAppCommand(
        request: ReadingFeatureArguments,
        command: GuideAppCommand
    ): GuideAppCommand? {
        val panelArguments = request.panelArguments
        // Non-guide arguments are logged at info level and mapped to null rather than thrown.
        if (panelArguments !is GuidePanelArguments) {
            Log.i(
                "WorksheetSettingsMapper",
                "Unhandled feature: ${request.panelKind}"
            )
            return null
        }
        (panelArguments.guideKey)?.save()?.let { command.load(it) }
        return command
    }

    /**
     * The lambda receives the reference as a string, or null, and must build the command to save.
     */
    private fun referenceGuideSettingsFrom(
        readingFeatureArguments: ReadingFeatureArguments,
        command: (String?) -> GuideAppCommand
    ): ParametersDictionary? {
        val panelArguments = readingFeatureArguments.panelArguments
        // This uses the same log-and-null rule as populateGuideAppCommand, with a different
        // message.
        if (panelArguments !is GuidePanelArguments) {
            Log.i(
                "WorksheetSettingsMapper",
                "Reference not found: ${readingFeatureArguments.panelKind}"
            )
            return null
        }

        // For example, PASSAGE_GUIDE with an UnparsedGuideKey whose text is "John 3:16" calls
        // PassageGuideAppCommand("John 3:16") and saves it.
        val guideKey = panelArguments.guideKey
        return command(
            when (guideKey) {
                is ReferenceGuideKey -> {
                    // A ReferenceGuideKey with a null reference still builds and saves a command,
                    // with a null string.
                    guideKey.reference?.saveToString()
                }
                is UnparsedGuideKey -> {
                    guideKey.text
                }
                // A null key also builds a command with null. Any other key type returns null from
                // this helper without calling the lambda.
                null -> null
                else -> return null
            }
        ).save()
    }

    companion object
}
