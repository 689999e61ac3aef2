/*
 * Converts Bible study documents and detected Bible references between the API models and the web
 * component models. Each mapper copies its fields one for one, with no checks or defaults.
 */
package com.solvolio.biblestudybuilder.mappers

import com.solvolio.data.webcomponent.biblestudybuilder.models.BibleReferenceDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.DetectedReferenceDto
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropBibleStudyDto
import com.solvolio.data.xamarin.biblestudybuilderapi.models.BibleStudyDocumentDto

fun BibleStudyDocumentDto.toWebModel() =
    InteropBibleStudyDto(
        id = id,
        title = title,
        content = content,
        metadata = metadata,
    )

/**
 * This is the reverse of the mapper above. It copies the same four fields, so a document mapped to
 * the web model and back keeps its id, title, content and metadata.
 */
fun InteropBibleStudyDto.toDocument() =
    BibleStudyDocumentDto(
        id = id,
        title = title,
        content = content,
        metadata = metadata,
    )

/**
 * The nested reference is mapped by the BibleReferenceDto mapper below, and offset and length pass
 * through unchanged. Qualified names are needed because both model packages define classes with
 * these names.
 */
fun com.solvolio.data.xamarin.mobilereaderapi.models.DetectedReferenceDto.toWebModel() =
    DetectedReferenceDto(
        reference = reference.toWebModel(),
        offset = offset,
        length = length
    )

fun com.solvolio.data.xamarin.mobilereaderapi.models.BibleReferenceDto.toWebModel() =
    BibleReferenceDto(
        raw = raw,
        text = text
    )
