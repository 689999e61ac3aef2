package com.solvolio.documents.contracts.notes

import android.graphics.Color
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import com.solvolio.digitallibrary.ResourceTextRange

/** The properties of a note, including the anchor ID and style, in a range of text. */
class NoteInfo(
  /**
   * The ID of the note represented by this object.
   */
  val noteId: String,

  /**
   * The desired type of note indicator to present.
   */
  val indicatorKind: NoteIndicatorKind,

  /**
   * The color to use for the note indicator.
   */
  val color: Int,

  /**
   * The type of markup, e.g. Solid, to apply, or [NoteMarkupKind.None] if no markup should be applied.
   */
  val markupKind: NoteMarkupKind,

  /**
   * The note text range.
   */
  val textRange: ResourceTextRange,

  /**
   * Styling info for the note.
   */
  val style: NoteStyleDto?,

  /**
   * The anchors of the note.
   */
  val anchors: List<NoteAnchorDto>?,
) {

  /**
   * Returns the path to a color preset that defines the colors used for markup, or null if no markup
   * should be applied.
   */
  val markupStylePath: String?
    get() = style?.markupStyle

  /**
   * Returns true if the note has a markup kind other than None or a non-empty markup style path,
   * or false if it does not.
   */
  val isHighlight: Boolean
    get() {
      val markupKind = markupKind
      return when {
        // Any markup kind other than None makes this a highlight, whatever the style holds.
        markupKind != NoteMarkupKind.None -> true
        // With kind None, a null or "" path gives false. A path like "x" gives true.
        markupStylePath.isNullOrEmpty() -> false
        else -> true
      }
    }

  companion object {
    /** The default indicator color. */
    private val DEFAULT_INDICATOR_COLOR: Int = Color.argb(255, 238, 238, 0) // #FFEEEE00
  }

  /**
   * Compares every constructor field. markupStylePath and isHighlight come from these fields, so
   * they need no separate check.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NoteInfo) return false
    if (noteId != other.noteId) return false
    if (indicatorKind != other.indicatorKind) return false
    if (color != other.color) return false
    if (markupKind != other.markupKind) return false
    if (textRange != other.textRange) return false
    if (style != other.style) return false
    if (anchors != other.anchors) return false
    return true
  }

  /**
   * Must stay in step with equals. A null style or anchors list hashes as 0.
   */
  override fun hashCode(): Int {
    var result = noteId.hashCode()
    result = 31 * result + indicatorKind.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + markupKind.hashCode()
    result = 31 * result + textRange.hashCode()
    result = 31 * result + (style?.hashCode() ?: 0)
    result = 31 * result + (anchors?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "NoteInfo(noteId=$noteId, indicatorKind=$indicatorKind, color=$color, markupKind=$markupKind, textRange=$textRange, style=$style, anchors=$anchors)"
  }


}
