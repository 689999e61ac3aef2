/*
 * Turns one note's info into markup ranges on a resource markup target. Unless the note is hidden,
 * it adds an inline indicator before the note's text range, and it adds one styling effect chosen
 * by the note's markup kind. The indicator is a rich-text sequence: a link to the note, an image
 * whose logos-image URI carries the indicator kind and color, and an end element. All of these
 * functions live on the companion object and keep no state.
 */
package com.solvolio.digitallibrary.visualmarkup.notes

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import androidx.core.graphics.ColorUtils
import com.google.common.collect.Lists
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.notes.NoteEmbeddedResourceDisplayUri
import com.solvolio.digitallibrary.visualmarkup.BorderResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.LineOptions
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange
import com.solvolio.digitallibrary.visualmarkup.TextEffect
import com.solvolio.digitallibrary.visualmarkup.TextEffectResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkupPlacement
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette
import com.solvolio.documents.contracts.notes.NoteIndicatorKind
import com.solvolio.documents.contracts.notes.NoteInfo
import com.solvolio.documents.contracts.notes.NoteMarkupKind
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextUriLink
import com.solvolio.richtext.RichTextUriMedia
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class NotesVisualFilterUtility {
	companion object {
		/**
		 * The color is formatted as lowercase hex with no padding, so a color int of 0xFF00FF00
		 * becomes "#ff00ff00", which URL-encodes to "%23ff00ff00". If UTF-8 encoding throws, the
		 * error is logged and null is returned.
		 */
		fun createIndicatorUri(noteInfo: NoteInfo) : Uri? {
			return try {
				val indicatorKind =
					URLEncoder.encode(noteInfo.indicatorKind.toString(), "UTF-8")
				@SuppressLint("DefaultLocale")
				val color = URLEncoder.encode(
					String.format("#%x", noteInfo.color),
					"UTF-8"
				)
				Uri.parse("logos-image://note/?kind=$indicatorKind&color=$color")
			} catch (e: UnsupportedEncodingException) {
				Log.e(
					"NotesVisualFilterUtil",
					"Failed to encode node indicator URI parameters with exception: ${e.message}"
				)
				null
			}
		}

		fun addTextRangeMarkup(target: ResourceMarkupTarget, info: NoteInfo) {
			// A hidden note gets no indicator, but it still gets its markup effect below.
			if (info.indicatorKind != NoteIndicatorKind.Hidden) {
				target.addMarkupRange(
					ResourceMarkupTextRange(
						info.textRange,
						createNoteIndicatorMarkup(info)
					)
				)
			}

			when (info.markupKind) {
				NoteMarkupKind.Highlight -> {
					// The note color's own alpha is replaced with 80 of 255, about 31 percent
					// opacity.
					val highlightColor =
						ColorUtils.setAlphaComponent(info.color, 80)
					val textMarkup = TextEffectResourceMarkup(
						highlightColor,
						0.0f,
						TextEffect.Highlight
					)
					target.addMarkupRange(
						ResourceMarkupTextRange(
							info.textRange,
							textMarkup
						)
					)
				}
				NoteMarkupKind.Glow -> {
					val glowMarkup = TextEffectResourceMarkup(info.color, 0F, TextEffect.Glow)
					target.addMarkupRange(ResourceMarkupTextRange(info.textRange, glowMarkup))
				}
				NoteMarkupKind.Underline -> {
					// Underline and double underline differ only in the last argument, 1 versus 2.
					val underlineMarkup = BorderResourceMarkup(
						info.color, 1F, LineOptions.Underline.value, 1
					)
					target.addMarkupRange(
						ResourceMarkupTextRange(
							info.textRange,
							underlineMarkup
						)
					)
				}
				NoteMarkupKind.DoubleUnderline -> {
					val doubleUnderlineMarkup = BorderResourceMarkup(
						info.color, 1F, LineOptions.Underline.value, 2
					)
					target.addMarkupRange(
						ResourceMarkupTextRange(
							info.textRange,
							doubleUnderlineMarkup
						)
					)
				}
				NoteMarkupKind.Custom -> {
					val stylePath = info.markupStylePath
					// A null style path, or a style that is not found or has no markup, falls back
					// to the palette's fallback style markup.
					val style: VisualMarkupNamedStyle? = stylePath?.let {
						LogosServices.getHighlightingManager().getStyleByStylePath(stylePath)
					}
					val customMarkup = style?.resourceMarkup
						?: VisualMarkupPalette.getFallbackStyle().resourceMarkup
					target.addMarkupRange(
						ResourceMarkupTextRange(
							info.textRange,
							customMarkup
						)
					)
				}
				// No effect is added here, so at most the indicator appears.
				NoteMarkupKind.None -> {
				}
			}
		}

		/**
		 * Creates the embedded resource markup for the Note indicator,
		 * which is a link to the note followed by an image of the indicator.
		 */
		fun createNoteIndicatorMarkup(noteInfo: NoteInfo): TextInsertResourceMarkup {
			val noteLink = NoteEmbeddedResourceDisplayUri(noteInfo.noteId)
			val linkElement = RichTextUriLink()
			linkElement.setUri(noteLink.toUri())
			linkElement.isLink = true

			// This URI is null if encoding failed, and the media element is given it anyway.
			val indicatorImageUri = createIndicatorUri(noteInfo)
			val indicatorMediaElement = RichTextUriMedia()
			indicatorMediaElement.setUri(indicatorImageUri)

			val endElement = RichTextEndElement.instance

			// The list keeps the order link, image, end element, and the Before placement puts the
			// whole sequence ahead of the note's text range.
			val markupElements: List<RichTextElement> = Lists.newArrayList(
				linkElement,
				indicatorMediaElement,
				endElement
			)

			return TextInsertResourceMarkup(
				markupElements,
				TextInsertResourceMarkupPlacement.Before
			)
		}
	}
}
