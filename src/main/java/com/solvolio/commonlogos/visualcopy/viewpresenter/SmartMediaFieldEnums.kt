/*
 * Converts the loosely typed strings of a smart media field DTO into enums, and turns a field's
 * name enum into a localized label for the user interface. SmartMediaFieldData calls each
 * fromString once while it is built, passing DTO values that may be null. Every fromString
 * compares case-insensitively and never throws: null or unrecognized text falls through to a fixed
 * default, so unexpected server data still yields a usable field. The outer class only groups the
 * enums and holds no state.
 */
package com.solvolio.commonlogos.visualcopy.viewpresenter

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString

class SmartMediaFieldEnums {
    enum class Name {
        ABBREVIATED_TITLE,
        AUTHOR,
        BODY_TEXT,
        CITATION,
        GLOSS,
        LEMMA,
        PASSAGE_REFERENCE,
        QUOTE,
        REFERENCE,
        TITLE,
        TRANSLITERATION;

        companion object {
            /**
             * Each branch uses Kotlin's nullable String.equals with ignoreCase set, so "Author"
             * and "AUTHOR" both give AUTHOR, and a null name matches no branch. Most keys are
             * camelCase, for example "bodyText".
             */
            fun fromString(name: String?): Name {
                return when {
                    name.equals("abbreviatedTitle", true) -> {
                        ABBREVIATED_TITLE
                    }
                    name.equals("author", true) -> {
                        AUTHOR
                    }
                    name.equals("bodyText", true) -> {
                        BODY_TEXT
                    }
                    name.equals("citation", true) -> {
                        CITATION
                    }
                    name.equals("gloss", true) -> {
                        GLOSS
                    }
                    name.equals("lemma", true) -> {
                        LEMMA
                    }
                    // This key contains a space and matches only that spelling, ignoring case.
                    name.equals("passage reference", true) -> {
                        PASSAGE_REFERENCE
                    }
                    name.equals("quote", true) -> {
                        QUOTE
                    }
                    name.equals("reference", true) -> {
                        REFERENCE
                    }
                    name.equals("title", true) -> {
                        TITLE
                    }
                    name.equals("transliteration", true) -> {
                        TRANSLITERATION
                    }
                    else -> {
                        // Null or unknown names, such as "subtitle", become BODY_TEXT.
                        BODY_TEXT // Default
                    }
                }
            }

            /**
             * The when has no else branch, so a new Name constant does not compile until it gets a
             * label here. Some constants share a resource: ABBREVIATED_TITLE and TITLE both show
             * the title string, and PASSAGE_REFERENCE and REFERENCE both show the reference
             * string.
             */
            fun toLocale(name: Name): String {
                return when (name) {
                    ABBREVIATED_TITLE ->
                        getString(R.string.visual_copy_smart_media_field_title)
                    AUTHOR ->
                        getString(R.string.visual_copy_smart_media_field_author)
                    BODY_TEXT ->
                        getString(R.string.visual_copy_smart_media_field_bodyText)
                    CITATION ->
                        getString(R.string.visual_copy_smart_media_field_citation)
                    GLOSS ->
                        getString(R.string.visual_copy_smart_media_field_gloss)
                    LEMMA ->
                        getString(R.string.visual_copy_smart_media_field_lemma)
                    PASSAGE_REFERENCE ->
                        getString(R.string.visual_copy_smart_media_field_reference)
                    QUOTE ->
                        getString(R.string.visual_copy_smart_media_field_quote)
                    REFERENCE ->
                        getString(R.string.visual_copy_smart_media_field_reference)
                    TITLE ->
                        getString(R.string.visual_copy_smart_media_field_title)
                    TRANSLITERATION ->
                        getString(R.string.visual_copy_smart_media_field_transliteration)
                }
            }
        }
    }

    enum class Kind {
        SINGLELINE,
        MULTILINE;

        companion object {
            /**
             * Only "multiline", in any case, gives MULTILINE. "singleline", null and anything else
             * all give SINGLELINE.
             */
            fun fromString(kind: String?): Kind {
                return when {
                    kind.equals("singleline", true) -> {
                        SINGLELINE // Default
                    }
                    kind.equals("multiline", true) -> {
                        MULTILINE
                    }
                    else -> {
                        SINGLELINE // Default
                    }
                }
            }
        }
    }

    enum class HorizontalAlignment {
        LEFT,
        RIGHT,
        CENTER,
        JUSTIFIED,
        NATURAL;

        companion object {
            /**
             * Null or unknown text, for example "start", gives LEFT, the same value as an explicit
             * "left".
             */
            fun fromString(alignment: String?): HorizontalAlignment {
                return when {
                    alignment.equals("left", true) -> {
                        LEFT  // Default
                    }
                    alignment.equals("right", true) -> {
                        RIGHT
                    }
                    alignment.equals("center", true) -> {
                        CENTER
                    }
                    alignment.equals("justified", true) -> {
                        JUSTIFIED
                    }
                    alignment.equals("natural", true) -> {
                        NATURAL
                    }
                    else -> {
                        LEFT  // Default
                    }
                }
            }
        }
    }

    enum class VerticalAlignment {
        TOP,
        CENTER,
        BOTTOM;

        companion object {
            /**
             * Unlike the horizontal default, a null or unknown vertical alignment gives CENTER.
             * For example, "middle" gives CENTER, while "Bottom" gives BOTTOM because case is
             * ignored.
             */
            fun fromString(alignment: String?): VerticalAlignment {
                return when {
                    alignment.equals("top", true) -> {
                        TOP
                    }
                    alignment.equals("center", true) -> {
                        CENTER // Default
                    }
                    alignment.equals("bottom", true) -> {
                        BOTTOM
                    }
                    else -> {
                        CENTER // Default
                    }
                }
            }
        }
    }

}
