/*
 * Maps a verse-of-the-day DTO to a large dashboard card by copying each file's width, height and
 * URI into image entries and turning the reference into raw and localized forms.
 */
package com.solvolio.commonlogos.dashboard

import com.solvolio.commonlogos.votd.VerseOfTheDayDto
import com.solvolio.data.dashboard.models.VerseOfTheDayCard
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.CardSize
import com.solvolio.data.webcomponent.homepage.models.VerseOfTheDayImageDto
import com.solvolio.data.webcomponent.homepage.models.VerseOfTheDayReferenceDto
import com.solvolio.datatypes.DataTypeUtility

fun VerseOfTheDayDto.toVerseOfTheDayCard(): VerseOfTheDayCard {
    // A null id or file URI becomes an empty string, while the reference's value goes through
    // tryLoadReferenceFromUri and the result is both saved to a string and rendered as plain text
    // for the current locale.
    return VerseOfTheDayCard(
        CardKind.verseOfTheDay,
        null,
        id = this.id ?: "",
        size = CardSize.large,
        images = this.files.map { file ->
            VerseOfTheDayImageDto(
                width = file.width,
                height = file.height,
                url = file.uri ?: ""
            )
        },
        reference = this.reference.let { reference -> DataTypeUtility.tryLoadReferenceFromUri(reference?.value) }
            .let { bibleReference ->
                VerseOfTheDayReferenceDto(
                    raw = bibleReference.saveToString(),
                    rendered = bibleReference.renderCurrentLocalePlainText()
                )
            }
    )
}
