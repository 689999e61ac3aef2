/*
 * Converts a comparison response into guide items, one for each verse-content comparison. For each
 * verse it keeps only the requested resources, builds a TextCompareBlock for each one, lays the
 * blocks out as rich text and serializes that text to XML. The first kept resource, and any
 * resource whose primary language differs from it, become plain text blocks. Every other resource
 * has its diff segments rebuilt into ordered SAME, BASE and VARIANT runs. References come from the
 * data type manager, the layout from TextComparisonLayoutUtility, and the XML from a serializer
 * obtained through Hilt.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.guides.textcomparison3.model.CompareBlockLayoutSettings
import com.solvolio.commonlogos.guides.textcomparison3.model.CompareRun
import com.solvolio.commonlogos.guides.textcomparison3.model.CompareRunType
import com.solvolio.commonlogos.guides.textcomparison3.model.Comparison
import com.solvolio.commonlogos.guides.textcomparison3.model.TextCompareBlock
import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3Item
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.biblecomparisonapi.models.ComparisonKind
import com.solvolio.data.network.biblecomparisonapi.models.ComparisonResourceDto
import com.solvolio.data.network.biblecomparisonapi.models.GetComparisonV2ResponseDto
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors

/**
 * All three collaborators are resolved from the application context when an instance is
 * constructed, so that context must already be available.
 */
@Suppress("LongMethod")
class DataItemConverter {
    /**
     * Parses raw reference strings into data type references, both for the verse and for each
     * resource.
     */
    private val dataTypeManager: IDataTypeManager = LogosServices.getDataTypeManager(
        ApplicationUtility.getApplicationContext()
    )

    /**
     * Builds the rich-text row layout from the finished compare blocks of one verse.
     */
    private val textComparisonLayoutUtility = TextComparisonLayoutUtility()

    /**
     * Turns each verse's generated rich text into the XML string stored in its item.
     */
    private val serializer = EntryPointAccessors.fromApplication<ResourceDisplayServices>(
        ApplicationUtility.getApplicationContext()
    ).resourceRichTextSerializer()

    @SuppressWarnings("NestedBlockDepth", "ComplexMethod")
    fun convertResponseToCompareBlocks(
        response: GetComparisonV2ResponseDto,
        resourceIds: List<String>,
        titleForResourceId: Map<String, String>
    ): MutableList<TextComparison3Item> {
        // Gets one item per verse comparison, in response order. It stays empty when comparisons
        // is null or none has kind verseContent.
        val guideContent = mutableListOf<TextComparison3Item>()
        // for each comparison item
        response.comparisons?.filter { it.kind == ComparisonKind.verseContent }?.forEach { comparisonData ->
            // create the text compare items
            val compareBlocks = mutableListOf<TextCompareBlock>()
            // Kept resources in response order. The first entry is the baseline that later
            // resources are compared against, and this order also supplies the ids passed to the
            // layout.
            val segmentResources = mutableListOf<ComparisonResourceDto>()

            // load the verse reference
            val dataTypeRef = dataTypeManager.tryLoadReference(comparisonData.verseContent?.reference?.raw)

            // A resource is kept only if its id appears in resourceIds, but kept resources follow
            // the response's order, not the order of resourceIds.
            comparisonData.verseContent?.resources?.filter {
                // filter here if the resource id is in the list of ids for this compare request
                resourceIds.any { id ->
                    it.resourceId == id
                }
            }?.forEach resource@{ resource ->
                    segmentResources.add(resource)
                    // Every block below applies !! to this reference, so a resource whose
                    // reference fails to load throws.
                    val resDataTypeRef = dataTypeManager.tryLoadReference(
                        resource.resourceReference?.raw
                    )
                    // Add first resource
                    if (resource.resourceId === segmentResources.first().resourceId) {
                        // Just add the same text to the comparison
                        compareBlocks.add(
                            TextCompareBlock(
                                resource.text ?: "",
                                null,
                                resDataTypeRef!!
                            )
                        )
                        // Add subsequent resources. Different languages...add raw text
                    } else if (resource.primaryResourceLanguage != segmentResources.first().primaryResourceLanguage) {
                        // Like the baseline block, this block carries no Comparison and no
                        // percentDifference.
                        compareBlocks.add(
                            TextCompareBlock(
                                resource.text ?: "",
                                null,
                                resDataTypeRef!!
                            )
                        )
                    } else { // all other resources. We want to find the run differences
                        // get the resource diff run segments
                        // need to oppose the diff....so replace with removed and added ranges
                        val segments = mutableListOf<CompareRun>()
                        // mark is the index in resource.text up to which runs have already been
                        // emitted. Segments are processed in list order, so the runs follow text
                        // order only when offsets increase.
                        var mark = 0
                        val diffSegments = resource.diffSegments ?: listOf()
                        diffSegments.forEach { segment ->
                            val offset = segment.offset ?: 0
                            // A null length does not equal 0, so it takes the insertion branch and
                            // adds an empty VARIANT run without moving mark.
                            val length = segment.length

                            // If segment is empty (for removals)
                            if (length == 0) {
                                // A zero-length segment stands for text that is only in the
                                // baseline. For example, with text "the fox", offset 4 and removed
                                // "quick ", this adds SAME "the " and then BASE "quick ", leaving
                                // mark at 4.
                                if (offset != 0) {
                                    // Same text
                                    segments.add(
                                        CompareRun(
                                        CompareRunType.SAME,
                                        resource.text?.substring(mark, offset) ?: ""
                                    ))
                                    mark = offset
                                }
                                // Add removed text
                                segments.add(
                                    CompareRun(
                                    CompareRunType.BASE,
                                    segment.removed ?: ""
                                ))
                            } else {
                                // Same text
                                if (offset > mark) {
                                    // Example: for text "the quick fox" with offset 4 and length
                                    // 5, this adds SAME "the ", then VARIANT "quick", and mark
                                    // becomes 9.
                                    segments.add(
                                        CompareRun(
                                        CompareRunType.SAME,
                                        (resource.text ?: "").substring(mark, offset)
                                    ))
                                    mark = offset
                                }
                                // Add Variant text
                                segments.add(
                                    CompareRun(
                                    CompareRunType.VARIANT,
                                    resource.text?.substring(offset, offset + (length ?: 0)) ?: ""
                                ))

                                // mark ends just after the variant text only when offset was not
                                // behind mark, because only then did the step above move mark to
                                // offset.
                                mark += length ?: 0
                            }
                        }
                        // Add remaining text to last segment
                        with(resource.text) {
                            // Adds the tail when unconsumed text remains. In the example, mark 9
                            // is below the length 13, so SAME " fox" is added. The !! throws when
                            // the resource has no text.
                            if (mark <= this!!.length - 1) {
                                segments.add(
                                    CompareRun(
                                        CompareRunType.SAME,
                                        this.substring(mark)))
                            }
                        }

                        // Word and difference totals stay at 0; the block's percentDifference
                        // comes from the response instead.
                        val comparison = Comparison(segments, 0, 0)
                        compareBlocks.add(
                            TextCompareBlock(
                                resource.text!!,
                                comparison,
                                resDataTypeRef!!,
                                resource.percentDifference
                            )
                        )
                    }
                }
            // Generate rich text for the comparisons
            val resourceIds = segmentResources.mapNotNull { it.resourceId }
            // The resourceIds used here are rebuilt from the kept resources, so they line up with
            // compareBlocks; resources without an id are left out of this list only. The layout
            // uses default CompareBlockLayoutSettings.
            val richText = textComparisonLayoutUtility.generateRowRichTextLayout(
                compareBlocks.toList(), resourceIds, titleForResourceId, CompareBlockLayoutSettings()
            )
            // If the XML result is null or the verse reference did not load, the !! on the next
            // line throws and ends the whole conversion.
            val contentText = serializer.writeRichTextToXml(richText)
            // create tci with proper references
            guideContent.add(TextComparison3Item(contentText!!, dataTypeRef!!))
        }
        return guideContent
    }
}
