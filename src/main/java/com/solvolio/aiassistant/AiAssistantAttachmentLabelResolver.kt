/*
 * Builds display labels for AI assistant attachments, each a text range in a library resource.
 * resolveAttachmentLabels first runs createAttachmentLabelData per attachment, which reads catalog
 * info, checks the label cache or the receiver, and opens the resource locally to build a preview
 * and a milestone-based label. Attachments that could not be opened, or that lack a milestone
 * index and any cached or receiver label, become RemoteTextRangeRequests. fetchRemoteTextRanges
 * sends these as one batch, and the results are merged back by attachment index. Labels resolved
 * locally or remotely go into a shared, synchronized LRU cache keyed by range and format locale,
 * so later calls can skip this work.
 */
package com.solvolio.aiassistant

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApiClient
import com.solvolio.data.network.libraryresourcesapi.models.ArticleSettingsDto
import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.MilestoneSettingsDto
import com.solvolio.data.network.libraryresourcesapi.models.PositionSettingsDto
import com.solvolio.data.network.libraryresourcesapi.models.ResourceContentSettingsDto
import com.solvolio.data.network.libraryresourcesapi.models.ResourceContentTruncateSettingsDto
import com.solvolio.data.network.libraryresourcesapi.models.ResourceIdDto
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeDto
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeIdDto
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeSettingsDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.AttachmentLabelDto
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.Milestone
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.richtext.filterRichText
import com.solvolio.richtext.filters.RichTextRemoveFontSizeFilter
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no per-call state except cachedLabelsByKey, which is shared across calls and guarded only
 * by the synchronized wrapper.
 */
internal class AiAssistantAttachmentLabelResolver(
	private val receiver: IAiAssistantInteropReceiver,
	private val openResourceHelper: IOpenResourceHelper,
	private val libraryResourcesApi: LibraryResourcesApiClient,
	private val richTextSerializer: ResourceRichTextSerializer,
) {
	// access-ordered map that evicts the least recently used label once full
	private val cachedLabelsByKey = Collections.synchronizedMap(
		object : LinkedHashMap<CacheKey, String>(100, 0.75f, true) {
			override fun removeEldestEntry(eldest: MutableMap.MutableEntry<CacheKey, String>?): Boolean {
				// Runs after each insert, so the 101st distinct key evicts the entry read or
				// written longest ago, leaving exactly MAX_CACHE_SIZE entries.
				return size > MAX_CACHE_SIZE
			}
		}
	)

	/**
	 * Runs on the IO dispatcher because the catalog lookup and resource reads block; the returned
	 * list matches the input in size and order.
	 */
	suspend fun resolveAttachmentLabels(
		attachments: List<LibraryTextRangeDto>,
	): List<AttachmentLabelDto> = withContext(Dispatchers.IO) {
		val resolvedAttachmentLabels = attachments.mapIndexed { index, attachment ->
			createAttachmentLabelData(index, attachment)
		}

		// A single batch call covers every attachment needing remote data; indices absent from the
		// returned map (failed or skipped) read as null below.
		val remoteTextRangesByIndex = fetchRemoteTextRanges(
			resolvedAttachmentLabels.mapNotNull { data -> data?.remoteRequest }
		)

		resolvedAttachmentLabels.mapIndexed { index, attachmentLabelData ->
			if (attachmentLabelData == null) {
				// A catalog miss gives a blank label, but the licence flag still comes from the
				// attachment.
				unresolvedAttachmentLabel(isUnlicensed = attachments[index].isUnlicensed)
			} else {
				val textRange = remoteTextRangesByIndex[index]
				// A non-blank remote label is cached under the attachment's own range, so a later
				// call finds it through label() and skips the remote fetch.
				val remoteContextSourceLabel = textRange
					?.let { TextRangeMetadata.from(textRange).contextSourceLabel() }
					?.takeIf { label -> label.isNotBlank() }?.also { resolvedContextSourceLabel ->
						cacheLabel(
							label = resolvedContextSourceLabel,
							resourceId = attachmentLabelData.attachment.resourceId,
							resourceVersion = attachmentLabelData.attachment.resourceVersion,
							indexedOffset = attachmentLabelData.attachment.indexedOffset,
							indexedLength = attachmentLabelData.attachment.indexedLength,
						)
					}

				// A locally rendered preview takes priority over the truncated remote content.
				val resolvedPreviewRichTextXml = attachmentLabelData.previewRichTextXml
					?: textRange?.content?.richTextXml
				// Label priority is the cached or receiver label, then the remote label, then the
				// local label, which may be "" or the resource id.
				AttachmentLabelDto(
					previewRichTextXml = resolvedPreviewRichTextXml,
					attachmentTitle = attachmentLabelData.info.bestTitle ?: "",
					contextSourceLabel = attachmentLabelData.contextSourceLabel
						?: remoteContextSourceLabel
						?: attachmentLabelData.localContextSourceLabel,
					isBible = attachmentLabelData.info.type == CommonResourceType.Bible.toString(),
					isLicensed = attachmentLabelData.attachment.isUnlicensed != true,
				)
			}
		}
	}

	/**
	 * A null isUnlicensed is treated as licensed, the same as in the resolved path.
	 */
	internal fun unresolvedAttachmentLabel(isUnlicensed: Boolean?): AttachmentLabelDto {
		return AttachmentLabelDto(
			attachmentTitle = "",
			contextSourceLabel = "",
			isBible = false,
			isLicensed = isUnlicensed != true,
		)
	}

	/**
	 * Returns null only when the catalog has no entry for the resource; in every other case the
	 * result carries whatever the local pass produced.
	 */
	internal suspend fun createAttachmentLabelData(
		attachmentIndex: Int,
		attachment: LibraryTextRangeDto,
	): AttachmentLabelData? {
		val attachmentResourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(
			resourceId = attachment.resourceId,
			fields = ResourceFieldSet(
				ResourceField.TITLE,
				ResourceField.CUSTOM_TITLE,
				ResourceField.ABBREVIATED_TITLE,
				ResourceField.CUSTOM_ABBREVIATED_TITLE,
				ResourceField.TYPE,
			),
		) ?: return null

		// The cache is consulted before the receiver, so a cached label wins even if the receiver
		// would return a different one.
		val contextSourceLabel = label(
			resourceId = attachment.resourceId,
			resourceVersion = attachment.resourceVersion,
			indexedOffset = attachment.indexedOffset,
			indexedLength = attachment.indexedLength,
		) ?: receiver.getContextSourceLabel(attachment)

		// use closes the resource after the block; a null result here means it could not be
		// opened, which forces a remote request below.
		val localAttachmentTextRangeData = openResourceHelper.openResource(attachment.resourceId)?.use { resource ->
			val textRange = tryCreateAttachmentTextRange(
				resource = resource,
				attachment = attachment,
			)

			val previewRichTextXml = textRange
				?.let { actualTextRange ->
					SinaiLock.lock(actualTextRange.resource.resourceId).use {
						actualTextRange.getRichTextContent(WorkState.NONE)
					}
				}
				?.let { richTextDocument ->
					richTextSerializer.filterRichText(richTextDocument, filters = ATTACHMENT_PREVIEW_FILTERS)
				}
			// Also called when textRange is null, which yields "" and requests remote metadata.
			val contextSourceLabelResult = getContextSourceLabel(
				textRange = textRange,
				attachment = attachment,
			)

			LocalAttachmentTextRangeData(
				previewRichTextXml = previewRichTextXml,
				contextSourceLabel = contextSourceLabelResult.label,
				shouldFetchRemoteMetadata = contextSourceLabelResult.shouldFetchRemoteMetadata,
			)
		}

		return AttachmentLabelData(
			attachment = attachment,
			info = attachmentResourceInfo,
			previewRichTextXml = localAttachmentTextRangeData?.previewRichTextXml,
			contextSourceLabel = contextSourceLabel,
			localContextSourceLabel = localAttachmentTextRangeData?.contextSourceLabel.orEmpty(),
			remoteRequest = when {
				// An unopened resource always gets a remote request, whether or not a cached or
				// receiver label exists, since the preview still needs content.
				localAttachmentTextRangeData == null -> RemoteTextRangeRequest(
					attachmentIndex = attachmentIndex,
					attachment = attachment,
				)

				// An opened resource with no milestone index gets a remote request only when no
				// cached or receiver label was found.
				localAttachmentTextRangeData.shouldFetchRemoteMetadata && contextSourceLabel == null -> RemoteTextRangeRequest(
					attachmentIndex = attachmentIndex,
					attachment = attachment,
				)

				else -> null
			},
		)
	}

	/**
	 * Derives a label from local milestones and reports whether remote metadata is still wanted.
	 */
	private fun getContextSourceLabel(
		textRange: ResourceTextRange?,
		attachment: LibraryTextRangeDto,
	): ContextSourceLabelResult {
		return when (textRange) {
			null -> ContextSourceLabelResult("", shouldFetchRemoteMetadata = true)
			else -> SinaiLock.lock(textRange.resource.resourceId).use {
				val localMilestoneIndex = textRange.resource.localMilestoneIndex

				// Milestones come from three overlapping queries, so duplicates are expected;
				// references are deduplicated in the selection below.
				val milestones = buildList {
					localMilestoneIndex
						?.getAllMilestonesStartingAtExactPosition(textRange.start)
						?.let(::addAll)

					localMilestoneIndex
						?.getMilestonesAtPosition(textRange.start)
						?.let(::addAll)

					// Adds, for every data type in the index, the milestones inside the
					// attachment's indexed range; the flatMap result itself is discarded.
					localMilestoneIndex?.let { milestoneIndex ->
						milestoneIndex.getDataTypeNames().flatMap { typeName ->
							milestoneIndex.getMilestonesInRange(
								typeName, textRange.indexedOffset, textRange.indexedLength,
							).map(::add)
						}
					}
				}

				// the shortest verse-level Bible reference whose range overlaps the attachment
				val bestContextSourceLabel = milestones
					.asSequence()
					.mapNotNull { milestone -> milestone.reference as? IBibleReference }
					.distinct()
					.mapNotNull { reference ->
						localMilestoneIndex
							?.getMilestoneTextRange(reference, false)
							?.let { milestoneTextRange ->
								val startOffset = milestoneTextRange.indexedOffset
								// Ranges are half-open. Example: milestone offset 100 length 50
								// covers [100,150); an attachment at 140 length 20 covers
								// [140,160) and overlaps, while one starting at 150 does not.
								val endOffset = startOffset + milestoneTextRange.indexedLength
								val attachmentStartOffset = textRange.indexedOffset
								val attachmentEndOffset = attachmentStartOffset + textRange.indexedLength
								if (attachmentStartOffset < endOffset && attachmentEndOffset > startOffset) {
									reference to milestoneTextRange.indexedLength
								} else {
									null
								}
							}
					}
					.filterNot { (reference) ->
						reference.verse.isNullOrBlank()
					}
					.minByOrNull { (_, milestoneTextRangeLength) ->
						milestoneTextRangeLength
					}?.first

				(bestContextSourceLabel?.renderCurrentLocalePlainText()?.takeIf { label -> label.isNotBlank() }
					?: Milestone.firstBibleReference(milestones)?.renderCurrentLocalePlainText()
						?.takeIf { label -> label.isNotBlank() }
					?: milestones.firstNotNullOfOrNull { milestone ->
						milestone.reference?.renderCurrentLocalePlainText()
							?.takeIf { label -> label.isNotBlank() }
					}
					?: textRange.start?.articleName?.takeIf { label -> label.isNotBlank() }
					?: textRange.resource.resourceId).let { contextSourceLabel ->
					// only labels derived from a local milestone index are cached
					if (localMilestoneIndex != null) {
						cacheLabel(
							label = contextSourceLabel,
							resourceId = attachment.resourceId,
							resourceVersion = attachment.resourceVersion,
							indexedOffset = attachment.indexedOffset,
							indexedLength = attachment.indexedLength,
						)
					}

					// Remote metadata is wanted only when no milestone index exists, in which case
					// the label came from the article name or the resource id.
					ContextSourceLabelResult(
						label = contextSourceLabel,
						shouldFetchRemoteMetadata = localMilestoneIndex == null,
					)
				}
			}
		}
	}

	/**
	 * Returns null when anything throws, which leads to a remote request; both branches widen a
	 * zero length to 1 so the range is never empty.
	 */
	private fun tryCreateAttachmentTextRange(
		resource: Resource,
		attachment: LibraryTextRangeDto,
	): ResourceTextRange? {
		return runCatching {
			SinaiLock.lock(resource.resourceId).use {
				// With the same version, offsets apply directly; otherwise the stored offsets are
				// mapped from the attachment's version to the resource's current one.
				if (attachment.resourceVersion == resource.version) {
					resource.createTextRangeFromIndexedOffset(
						attachment.indexedOffset,
						attachment.indexedLength.coerceAtLeast(1),
						WorkState.NONE,
					)
				} else {
					resource.upgradeVersionedAbsoluteOffsetLength(
						attachment.resourceVersion,
						attachment.indexedOffset,
						attachment.indexedLength.coerceAtLeast(1),
					)
				}
			}
		}.getOrNull()
	}

	/**
	 * Blank labels are skipped, so every value in the cache is non-blank and a lookup yields
	 * either a usable label or null.
	 */
	internal fun cacheLabel(
		label: String,
		resourceId: String,
		resourceVersion: String,
		indexedOffset: Int,
		indexedLength: Int,
	) {
		if (label.isBlank()) {
			return
		}

		cachedLabelsByKey[CacheKey(
			resourceId = resourceId,
			resourceVersion = resourceVersion,
			indexedOffset = indexedOffset,
			indexedLength = indexedLength,
		)] = label
	}

	/**
	 * Because the map is access-ordered, a successful lookup also marks the entry as recently
	 * used.
	 */
	private fun label(
		resourceId: String,
		resourceVersion: String,
		indexedOffset: Int,
		indexedLength: Int,
	): String? {
		return cachedLabelsByKey[CacheKey(
			resourceId = resourceId,
			resourceVersion = resourceVersion,
			indexedOffset = indexedOffset,
			indexedLength = indexedLength,
		)]
	}

	/**
	 * Results are matched to requests by list position. Example: requests for attachments 0 and 3
	 * with results [success, failure] give {0: range}. A failed call as a whole yields an empty
	 * map.
	 */
	internal suspend fun fetchRemoteTextRanges(
		requests: List<RemoteTextRangeRequest>,
	): Map<Int, TextRangeDto?> {
		if (requests.isEmpty()) {
			return emptyMap()
		}

		return libraryResourcesApi.getTextRangeBatch(
			GetTextRangeBatchRequestDto(
				items = requests.map { request ->
					request.attachment.toTextRangeId()
				},
				settings = createTextRangeSettings(
					includeContent = true,
					includeMetadata = true,
				),
			),
		).getOrNull()
			?.results
			.orEmpty()
			.mapIndexedNotNull { index, result ->
				result.value?.takeIf { success -> result.isSuccess }
					?.let { textRange -> requests.getOrNull(index)?.attachmentIndex?.to(textRange) }
			}
			.toMap()
	}

	/**
	 * Length is widened to at least 1, matching the local path, and the indexed version is the
	 * attachment's own resource version.
	 */
	private fun LibraryTextRangeDto.toTextRangeId(): TextRangeIdDto {
		return TextRangeIdDto(
			resource = ResourceIdDto(
				id = resourceId,
				version = resourceVersion,
			),
			indexedOffset = indexedOffset,
			indexedLength = indexedLength.coerceAtLeast(1),
			indexedVersion = resourceVersion,
		)
	}

	/**
	 * The request language uses the same format-locale tag that CacheKey defaults to, so remote
	 * labels are cached under the matching locale.
	 */
	private fun createTextRangeSettings(
		includeContent: Boolean,
		includeMetadata: Boolean,
	): TextRangeSettingsDto {
		val positionSettings = if (includeMetadata) {
			PositionSettingsDto(
				articleSettings = ArticleSettingsDto(
					titleField = true,
				),
			)
		} else {
			null
		}
		val contentSettings = if (includeContent) {
			// Content is truncated to 500 characters, which is enough for a preview.
			ResourceContentSettingsDto(
				truncateSettings = ResourceContentTruncateSettingsDto(
					charCount = 500,
				),
			)
		} else {
			null
		}
		val milestoneSettings = if (includeMetadata) {
			MilestoneSettingsDto(
				referenceField = true,
				referencesField = true,
				headwordField = true,
				headwordsField = true,
			)
		} else {
			null
		}

		return TextRangeSettingsDto(
			positionSettings = positionSettings,
			contentSettings = contentSettings,
			milestoneSettings = milestoneSettings,
			language = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag(),
		)
	}

	/**
	 * MAX_CACHE_SIZE bounds the LRU cache; the filter list strips font sizes from local previews.
	 */
	private companion object {
		const val MAX_CACHE_SIZE: Int = 100
		val ATTACHMENT_PREVIEW_FILTERS = listOf(RichTextRemoveFontSizeFilter())
	}

	/**
	 * contextSourceLabel is the cached or receiver label and may be null; localContextSourceLabel
	 * is "" when the resource was not opened; remoteRequest is non-null when a batch fetch is
	 * needed.
	 */
	internal data class AttachmentLabelData(
		val attachment: LibraryTextRangeDto,
		val info: IResourceInfo,
		val previewRichTextXml: String?,
		val contextSourceLabel: String?,
		val localContextSourceLabel: String,
		val remoteRequest: RemoteTextRangeRequest?,
	)

	/**
	 * Result of getContextSourceLabel: the label plus whether remote metadata should still be
	 * fetched.
	 */
	private data class ContextSourceLabelResult(
		val label: String,
		val shouldFetchRemoteMetadata: Boolean,
	)

	/**
	 * What the local pass over an opened resource yields; the preview is null when no text range
	 * could be built.
	 */
	private data class LocalAttachmentTextRangeData(
		val previewRichTextXml: String?,
		val contextSourceLabel: String,
		val shouldFetchRemoteMetadata: Boolean,
	)

	/**
	 * Keeps the attachment's position in the original list so batch results can be mapped back to
	 * it.
	 */
	internal data class RemoteTextRangeRequest(
		val attachmentIndex: Int,
		val attachment: LibraryTextRangeDto,
	)

	/**
	 * The language default is evaluated each time a key is built, so the same range under a
	 * different format locale is a separate entry.
	 */
	internal data class CacheKey(
		private val resourceId: String,
		private val resourceVersion: String,
		private val indexedOffset: Int,
		private val indexedLength: Int,
		private val language: String = Locale.getDefault(Locale.Category.FORMAT).toLanguageTag(),
	)

	/**
	 * Milestone and article fields taken from a remote text range, used to pick a label.
	 */
	internal data class TextRangeMetadata(
		private val articleTitle: String?,
		private val milestoneReferences: List<String>,
		private val milestoneHeadword: String?,
		private val milestoneHeadwords: List<String>,
	) {
		/**
		 * References that fail to parse are dropped. Any Bible references are merged into one
		 * approximated range; otherwise the first renderable reference is used, then the headword,
		 * the first non-blank headword and the article title. The result is null when all are
		 * blank.
		 */
		fun contextSourceLabel(): String? {
			val dataTypeManagerInstance = DataTypeUtility.getDataTypeManagerInstance()
			val milestoneSourceReferences = milestoneReferences.mapNotNull { reference ->
				runCatching {
					dataTypeManagerInstance.tryLoadReference(reference)
				}.getOrNull()
			}

			return milestoneSourceReferences.filterIsInstance<IBibleReference>().distinct()
				.takeIf { bibleReferences -> bibleReferences.isNotEmpty() }
				?.let(DataTypeUtility::tryCreateApproximatedBibleReferenceRangeWithConversion)
				?.renderCurrentLocalePlainText()
				?.takeIf { label -> label.isNotBlank() }
				?: milestoneSourceReferences.firstNotNullOfOrNull { reference ->
					reference.renderCurrentLocalePlainText()?.takeIf { label -> label.isNotBlank() }
				}
				?: milestoneHeadword?.takeIf { label -> label.isNotBlank() }
				?: milestoneHeadwords.firstOrNull { label -> label.isNotBlank() }
				?: articleTitle?.takeIf { label -> label.isNotBlank() }
		}

		companion object {
			/**
			 * The singular reference comes before the plural list, blank entries are removed, and
			 * missing headwords become an empty list.
			 */
			fun from(textRange: TextRangeDto): TextRangeMetadata {
				return TextRangeMetadata(
					articleTitle = textRange.position
						?.article
						?.title
						?.takeIf { title -> title.isNotBlank() },
					milestoneReferences = buildList {
						textRange.milestone
							?.reference
							?.let(::add)

						textRange.milestone
							?.references
							.orEmpty()
							.let(::addAll)
					}.filter { reference -> reference.isNotBlank() },
					milestoneHeadword = textRange.milestone
						?.headword,
					milestoneHeadwords = textRange.milestone
						?.headwords
						.orEmpty(),
				)
			}
		}
	}
}
