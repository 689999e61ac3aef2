/*
 * Builds the list of lectionary cards shown on the home page, one card per lectionary resource.
 * The resource ids come either from the settings' override list or from catalog resources that
 * have "ymd" milestones, ordered by priority. For each id, the resource is opened and the first
 * reading on or after today is found. That reading's rich text supplies the topic, color, year and
 * season. The companion object holds the catalog, the data type manager and the date format that
 * every card shares.
 */
package com.solvolio.commonlogos.homepage.domain.factory.client.lectionary

import android.util.Log

import com.solvolio.commonlogos.LogosServices
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.library.models.TextRange
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextField
import com.solvolio.richtext.RichTextResourceMedia
import com.solvolio.richtext.RichTextRun
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.XmlReadException
import com.solvolio.utility.injection.ResourceDisplayServices

import dagger.hilt.android.EntryPointAccessors

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LectionaryManager {

    companion object {
        private val libraryCatalog = LogosServices.getLibraryCatalog()
        private val dataTypeManager: IDataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
        private const val LOG_TAG = "LectionaryManager"
        /**
         * The quoted 'ymd' is literal text, so the output is "ymd." followed by a four-digit year,
         * then a two-digit month and day, all separated by dots. This is the reference form the
         * lookup expects.
         */
        private val YMD_REFERENCE_DATE_FORMAT = (SimpleDateFormat("'ymd'.yyyy.MM.dd", Locale.US))
    }

    /**
     * A non-empty override list wins outright, and the limit is ignored in that case.
     */
    suspend fun generateLectionaryCardModels(settings: LectionaryCardGeneratorSettings): List<LectionaryCardModel> {
        if (settings.overrideResourceIds.isNotEmpty()) {
            return generateCards(settings.overrideResourceIds)
        }

        val resourceIds = getLectionaryResourceIds(settings.limit)
        return generateCards(resourceIds)
    }

    /**
     * Cards are built one after another in input order. An id that fails still adds an empty
     * LectionaryCardModel instead of being dropped, so the output has the same size as the input.
     */
    private suspend fun generateCards(resourceIds: List<String>): List<LectionaryCardModel> {
        val lectionaryCardModels: MutableList<LectionaryCardModel> = mutableListOf()
        resourceIds.forEach {
            lectionaryCardModels.add(generateCard(it))
        }

        return lectionaryCardModels
    }

    private suspend fun generateCard(resourceId: String): LectionaryCardModel {
        // A null result or a non-LogosResource result gives an empty card.
        val resource = LogosServices.getOpenResourceHelper().openResource(resourceId) as? LogosResource
            ?: return LectionaryCardModel()

        // Starts at the current time and is moved forward by the loop. Its final value becomes the
        // card's Date.
        val rangeDate = Calendar.getInstance()
        var rangeDateLookupString = ""

        // This is null when the resource has no "ymd" milestone type. The loop below is then
        // skipped, textRange stays null, and an empty card is returned.
        val referenceRangeLookup = getReferenceRangeLookup(resource, "ymd")

        var textRange: TextRange? = null
        referenceRangeLookup?.also {
            // start the lookup at the current date and move forward one day at a time, for up to a week
            for (dayBefore in 1..7) {
                rangeDateLookupString = YMD_REFERENCE_DATE_FORMAT.format(rangeDate.time)

                val foundRange = referenceRangeLookup.textRangeForDatatypeReference(rangeDateLookupString)
                // A zero offset or a zero length counts as no entry for that day. For example, if
                // today has no entry but tomorrow does, the second pass matches, and both
                // rangeDate and rangeDateLookupString are left on tomorrow.
                if (foundRange.indexedOffset == 0L || foundRange.indexedLength == 0L) {
                    rangeDate.add(Calendar.DATE, 1)
                } else {
                    textRange = foundRange
                    break
                }
            }
        }

        // if there was nothing, show nothing
        if (textRange == null) {
            return LectionaryCardModel()
        } else {
            // If we did find a range from the lookup, get the range from the open resource.
            val milestoneIndex = textRange?.indexedOffset?.toInt() ?: 0
            val headwayIndex = textRange?.indexedLength?.toInt() ?: 0

            val openResourceFoundRange =
                resource.createTextRangeFromIndexedOffset(milestoneIndex, headwayIndex, WorkState.NONE)

            // if that failed, show nothing
            if (openResourceFoundRange == null) {
                return LectionaryCardModel()
            }

            val richTextString = openResourceFoundRange.getRichTextContent(WorkState.NONE)

            // on a parse error, continue with no rich text
            val richTextElements: List<RichTextElement> = try {
                // The serializer is fetched from the Hilt application entry point each time a card
                // is built.
                val rsri = EntryPointAccessors.fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    ResourceDisplayServices::class.java
                ).resourceRichTextSerializer()

                rsri.readRichTextFromXmlFragment(richTextString, null)
            } catch (e: XmlReadException) {
                Log.e(LOG_TAG, "Error serializing xml for Lectionary", e)
                emptyList()
            }

            // The field must carry both "heading" and "day". The topic is the first run of text
            // after that field.
            val topic = findRunTextFollowingFieldsValue(listOf("heading", "day"), richTextElements)
            val liturgicalColor = findLiturgicalSeasonColor(richTextElements)
            val liturgicalYear = findRunTextFollowingFieldsValue(listOf("year"), richTextElements)
            val liturgicalSeason = findRunTextFollowingFieldsValue(listOf("season"), richTextElements)

            // Example: the resource id "LLS:Abc" gives "logosres:abc;ref=" followed by the matched
            // ymd string.
            val appCommandUrl =
                "logosres:" + trimLllsFromResourceId(resourceId) + ";ref=" + rangeDateLookupString

            // Uses the best of the title and custom title, or an empty string when there is none.
            val name = IResourceInfoUtility.getBestTitle(libraryCatalog.getResource(
                resourceId,
                ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE)
            )) ?: ""

            val lectionaryCardModel = LectionaryCardModel()
            lectionaryCardModel.apply {
                Reference = rangeDateLookupString
                ResourceId = resourceId
                LectionaryName = name
                Topic = topic
                LiturgicalColor = liturgicalColor
                Date = rangeDate.time
                LiturgicalYear = liturgicalYear
                LiturgicalSeason = liturgicalSeason
                AppCommandUrlString = appCommandUrl
            }

            return lectionaryCardModel
        }
    }

    /**
     * The id is lowercased first so that an upper-case "LLS:" prefix is also removed. For example,
     * "LLS:Foo" becomes "foo".
     */
    private fun trimLllsFromResourceId(resourceId: String): String {
        var returnString = resourceId
        returnString = returnString.lowercase()
        returnString = returnString.removePrefix("lls:")

        return returnString
    }

    /**
     * Retrieve the color from the media verse (ResourceMedia) :
     *
     * <resourceMedia mediaPath="liturgical_season_green.png" dataType="Picture" href="Pictures/liturgical_season_green.png" width="" height="" align="right" />
     */
    private fun findLiturgicalSeasonColor(richText: List<RichTextElement>): String {
        // Only the first resource media element is examined. If the path has no underscore or no
        // dot, that step keeps the whole string, so "purple.png" gives "purple".
        val foundResourceMedia = richText.find { it is RichTextResourceMedia }
        if (foundResourceMedia != null) {
            val mediaPath = (foundResourceMedia as RichTextResourceMedia).mediaPath ?: ""

            // example: liturgical_season_green.png
            // we just want green

            return mediaPath.substringAfterLast("_").substringBeforeLast(".")
        }

        return ""
    }

    /**
     * Returns the text of the first RichTextRun after the first RichTextField whose names include
     * every requested name. It returns an empty string if there is no such field or no such run.
     */
    private fun findRunTextFollowingFieldsValue(fields: List<String>, richText: List<RichTextElement>): String {
        // finds a RichTextField that matches the desired set
        val fieldIndex = richText.indexOfFirst {
            val theField = (it as? RichTextField)
            // fields is the passed in strings
            // theField the richtext field

            theField != null && theField.fields.containsAll(fields)
        }

        // If no field holds all of the requested names, there is no value to read.
        if (fieldIndex == -1) return ""
        // When the matching field is the last element, this sublist is empty and the result is an
        // empty string.
        val x = richText.subList(fieldIndex + 1, richText.size)
        val targetRun = x.find { it is RichTextRun } as RichTextRun?

        return targetRun?.text ?: ""
    }

    private suspend fun getReferenceRangeLookup(resource: LogosResource, requiredDataType: String): IReferenceRangeLookup? {
        // The first milestone type that equals the required one is used. The resource's local
        // milestone index is preferred; without it, the lookup goes through the library API.
        for (datatype in libraryCatalog.getResourceMilestoneDataTypes(resource.resourceId)) {
            if (datatype == requiredDataType) {
                val localMilestoneIndex = resource.localMilestoneIndex
                if (localMilestoneIndex != null) {
                    return LocalReferenceRangeLookup(datatype, localMilestoneIndex, dataTypeManager)
                } else {
                    val libApiReferenceRangeLookup = LibApiReferenceRangeLookup
                    return LibApiReferenceRangeLookup(datatype, resource.resourceId)
                }
            }
        }

        return null
    }

    private suspend fun getLectionaryResourceIds(limit: Int): List<String> {
        // Int.MAX_VALUE asks the catalog for every "ymd" resource. The list is sorted by ascending
        // milestonePriority, and sortedBy keeps ties in their original order.
        val sortedResources = libraryCatalog.getPrioritizedResourcesForDataType("ymd", Int.MAX_VALUE)
            .sortedBy { it.milestonePriority }
        val lectionaryResourceIds = allLectionaryResources()
        // The priority order survives the filter. The limit is applied after filtering, so a limit
        // of 0 returns an empty list and a negative limit makes take throw
        // IllegalArgumentException.
        val allLectionaryResources = sortedResources
            .filter { lectionaryResourceIds.contains(it.resourceId) } // filter to only lectionary resources
            .map { it.resourceId }
            .take(limit)

        return allLectionaryResources
    }

    private suspend fun allLectionaryResources(): List<String> {
        // Ids of both lectionary types are concatenated. An id present in both appears twice,
        // which does not affect the membership check in getLectionaryResourceIds.
        val lectionaryResources = libraryCatalog.getInfoForResourcesWithType(CommonResourceType.Lectionary, ResourceFieldSet.RESOURCE_ID)
        val bibleLectionaryResources = libraryCatalog.getInfoForResourcesWithType(CommonResourceType.BibleLectionary, ResourceFieldSet.RESOURCE_ID)

        val mergedResources: MutableList<String> = mutableListOf()
        mergedResources.addAll(lectionaryResources.map { it.resourceId })
        mergedResources.addAll(bibleLectionaryResources.map { it.resourceId })

        return mergedResources
    }
}
