package com.solvolio.digitallibrary

import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.datatypes.IDataTypeReference

/**
 * What to key link: a data type reference, text to parse as one, or a headword, optionally in a
 * given resource ([overrideResource]).
 *
 * [allowFallback] lets a reference link to the nearest milestone when there is no exact one;
 * [allowResourceFallback] lets the link go to another resource (such as the preferred Bible) when
 * the given one has no match; [allowRemoteFallback] lets the link be resolved by the key link web
 * service when no local resource has a match.
 */
class KeyLinkRequest private constructor(
    val reference: IDataTypeReference?,
    val overrideReference: IDataTypeReference?,
    val text: String?,
    val headword: String?,
    val language: String?,
    val overrideResource: Resource?,
    val allowFallback: Boolean,
    val allowResourceFallback: Boolean,
    val allowRemoteFallback: Boolean,
    val alreadyOpenThreadSafeResource: Resource?,
    val resourceTypes: List<CommonResourceType>?,
) {
    /**
     * Links a reference, preferably in [overrideResource]. [alreadyOpenThreadSafeResource] is an
     * open resource that may be used instead of opening the target again.
     */
    @JvmOverloads
    constructor(
        reference: IDataTypeReference?,
        overrideResource: Resource?,
        allowFallback: Boolean,
        allowResourceFallback: Boolean,
        alreadyOpenThreadSafeResource: Resource? = null,
    ) : this(
        reference = reference,
        overrideReference = null,
        text = null,
        headword = null,
        language = null,
        overrideResource = overrideResource,
        allowFallback = allowFallback,
        allowResourceFallback = allowResourceFallback,
        allowRemoteFallback = true,
        alreadyOpenThreadSafeResource = alreadyOpenThreadSafeResource,
        resourceTypes = null,
    )

    /**
     * Links text typed by the user: parsed as a reference of the data types of
     * [overrideResource] (or of the common data types), else taken as a headword of it.
     */
    constructor(
        text: String?,
        overrideResource: Resource?,
        allowFallback: Boolean,
        allowResourceFallback: Boolean,
    ) : this(
        reference = null,
        overrideReference = null,
        text = text,
        headword = null,
        language = null,
        overrideResource = overrideResource,
        allowFallback = allowFallback,
        allowResourceFallback = allowResourceFallback,
        allowRemoteFallback = true,
        alreadyOpenThreadSafeResource = null,
        resourceTypes = null,
    )

    /**
     * Links a headword in [resource]; with no resource, in any resource that has it.
     */
    constructor(
        resource: Resource?,
        headword: String?,
        headwordLanguageId: String?,
    ) : this(
        reference = null,
        overrideReference = null,
        text = null,
        headword = headword,
        language = headwordLanguageId,
        overrideResource = resource,
        allowFallback = false,
        allowResourceFallback = resource == null,
        allowRemoteFallback = true,
        alreadyOpenThreadSafeResource = null,
        resourceTypes = null,
    )

    /**
     * Links a lemma: in [overrideResource] when given, else in the lexica of [resourceTypes]. The
     * word number reference ([overrideReference]), when known, picks the exact entry.
     * [filterToReferenceResources] lets the link go to any resource of those types.
     */
    constructor(
        overrideResource: Resource?,
        headword: String?,
        language: String?,
        overrideReference: IDataTypeReference?,
        allowRemoteFallback: Boolean,
        filterToReferenceResources: Boolean,
        resourceTypes: List<CommonResourceType>? = null,
    ) : this(
        reference = null,
        overrideReference = overrideReference,
        text = null,
        headword = headword,
        language = language,
        overrideResource = overrideResource,
        allowFallback = false,
        allowResourceFallback = filterToReferenceResources,
        allowRemoteFallback = allowRemoteFallback,
        alreadyOpenThreadSafeResource = null,
        resourceTypes = resourceTypes,
    )
}
