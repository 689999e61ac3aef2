/*
 * Converts surface text models from the mobilereaderapi package into the equivalent
 * mobileservicesapi models. Only the surface text conversion is public; it walks down through
 * original texts, their info entries, and each entry's lemma, root, morph with its fields, and
 * Strongs data, copying fields one to one. Nullable lists and nested objects stay null rather than
 * becoming empty.
 */
package com.solvolio.data.insights.models

import com.solvolio.data.network.mobileservicesapi.models.MorphFieldDto
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextInfoDto
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextInfoKind
import com.solvolio.data.network.mobileservicesapi.models.SurfaceTextDto
import com.solvolio.data.xamarin.mobilereaderapi.models.LemmaInfoDto
import com.solvolio.data.xamarin.mobilereaderapi.models.MorphInfoDto
import com.solvolio.data.xamarin.mobilereaderapi.models.OriginalTextDto
import com.solvolio.data.xamarin.mobilereaderapi.models.RootInfoDto
import com.solvolio.data.xamarin.mobilereaderapi.models.StrongsInfoDto
import com.solvolio.data.network.mobileservicesapi.models.LemmaInfoDto as MobileLemmaInfoDto
import com.solvolio.data.network.mobileservicesapi.models.MorphInfoDto as MobileMorphInfoDto
import com.solvolio.data.network.mobileservicesapi.models.OriginalTextDto as MobileOriginalTextDto
import com.solvolio.data.network.mobileservicesapi.models.RootInfoDto as MobileRootInfoDto
import com.solvolio.data.network.mobileservicesapi.models.StrongsInfoDto as MobileStrongsInfoDto
import com.solvolio.data.xamarin.mobilereaderapi.models.MorphFieldDto as XamarinMorphFieldDto
import com.solvolio.data.xamarin.mobilereaderapi.models.OriginalTextInfoDto as XamarinOriginalTextInfoDto
import com.solvolio.data.xamarin.mobilereaderapi.models.OriginalTextInfoKind as XamarinOriginalTextInfoKind
import com.solvolio.data.xamarin.mobilereaderapi.models.SurfaceTextDto as XamarinSurfaceTextDto

/**
 * Each original text is converted in order, and a null list yields a null list.
 */
fun XamarinSurfaceTextDto.mapToMobileApiModel() =
    SurfaceTextDto(
        text = text,
        isRtl = isRtl,
        originalText = originalText?.map { it.map() }
    )

private fun OriginalTextDto.map() =
    MobileOriginalTextDto(
        text = text,
        isRtl = isRtl,
        transliteration = transliteration,
        info = info?.map { it.map() },
        shouldAutoExpand = shouldAutoExpand
    )

/**
 * Arguments are positional, so their order must follow the target constructor's parameter order;
 * the seventh slot is always passed as null, so it is never filled from the source.
 */
private fun XamarinOriginalTextInfoDto.map() =
    OriginalTextInfoDto(
        kind.map(),
        name,
        lemma?.map(),
        root?.map(),
        morph?.map(),
        strongs?.map(),
        null,
        wordNumberReference,
        articleReference
    )

/**
 * Lemma and root conversions copy the same five fields into their mobile types.
 */
private fun LemmaInfoDto.map() =
    MobileLemmaInfoDto(
        reference = reference,
        text = text,
        isRtl = isRtl,
        transliteration = transliteration,
        gloss = gloss
    )

private fun RootInfoDto.map() =
    MobileRootInfoDto(
        reference = reference,
        text = text,
        isRtl = isRtl,
        transliteration = transliteration,
        gloss = gloss
    )

/**
 * A null field list stays null; each field copies name, reference and title.
 */
private fun MorphInfoDto.map() =
    MobileMorphInfoDto(
        reference = reference,
        morphFields = morphFields?.map { it.map() }
    )

private fun XamarinMorphFieldDto.map() =
    MorphFieldDto(
        name = name,
        reference = reference,
        title = title
    )

private fun StrongsInfoDto.map() =
    MobileStrongsInfoDto(
        reference = reference,
        text = text
    )

/**
 * The when covers every source kind, so adding a source kind breaks compilation until it is mapped
 * here; unknown is folded into none, so the two can't be told apart after conversion.
 */
private fun XamarinOriginalTextInfoKind.map() =
    when (this) {
        XamarinOriginalTextInfoKind.lemma -> OriginalTextInfoKind.lemma
        XamarinOriginalTextInfoKind.root -> OriginalTextInfoKind.root
        XamarinOriginalTextInfoKind.morph -> OriginalTextInfoKind.morph
        XamarinOriginalTextInfoKind.strongs -> OriginalTextInfoKind.strongs
        XamarinOriginalTextInfoKind.none -> OriginalTextInfoKind.none
        XamarinOriginalTextInfoKind.unknown -> OriginalTextInfoKind.none
    }
