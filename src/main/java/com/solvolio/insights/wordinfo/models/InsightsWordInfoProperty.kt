/*
 * Models each kind of row in a word's info details as a closed hierarchy: a key-article entry plus
 * the original-text entries for lemma, root, morph, search count and Strong's number. Every
 * variant exposes a reference, a word number reference and a hidden flag. Original-text variants
 * also supply a title string resource and an icon drawable resource through getters. Each title ID
 * lives in a companion object, so getTitles can resolve the labels without building any instance.
 * Because the interfaces are sealed, a `when` over them can be exhaustive without an else branch.
 */
package com.solvolio.insights.wordinfo.models

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvolio.commonlogos.R
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.insights.factbook.models.InsightsKeyArticle

/**
 * Models a property shown in the word info details.
 */
sealed interface InsightsWordInfoProperty {
    /**
     * Nullable across the hierarchy; KeyArticleProperty always returns null here, so callers that
     * navigate by reference must handle that case.
     */
    val reference: IDataTypeReference?
    val wordNumberReference: String?
    val isHidden: Boolean

    data class KeyArticleProperty(
        override val wordNumberReference: String?,
        override val isHidden: Boolean = false,
        val keyArticle: InsightsKeyArticle? = null,
        val lemmaReference: ILemmaReference?,
        val lemmaText: String?,
        val referenceString: String?
    ) : InsightsWordInfoProperty {
        /**
         * A computed getter rather than a constructor parameter, so the property never enters
         * equals, hashCode or copy; the entry's targets are held in keyArticle, lemmaReference and
         * referenceString instead.
         */
        override val reference: IDataTypeReference?
            get() = null
    }

    sealed interface OriginalTextInfo : InsightsWordInfoProperty {
        /**
         * Kept separate from reference so one entry can point at both the word's data type and the
         * article containing it; Search always returns null here.
         */
        val articleReference: IDataTypeReference?
        @get:StringRes val titleStringRes: Int
        /**
         * Each variant returns a fixed drawable that does not depend on any constructor field.
         */
        @get:DrawableRes val iconDrawableRes: Int
        /**
         * Defaults to false in every variant that takes it as a parameter.
         */
        val isGrouped: Boolean

        /**
         * Lemma and Root share text, transliteration and gloss through this interface, so code can
         * render either one without telling them apart.
         */
        sealed interface BaseWord : OriginalTextInfo {
            val gloss: String?
            val text: String?
            val transliteration: String?

            /**
             * @property reference The lemma of the base word.
             * @property articleReference The data type reference for the article containing the base word.
             */
            data class Lemma(
                override val reference: ILemmaReference?,
                override val articleReference: IDataTypeReference?,
                override val text: String?,
                override val transliteration: String?,
                override val gloss: String?,
                override val wordNumberReference: String?,
                override val isHidden: Boolean = false,
                override val isGrouped: Boolean = false,
                val isExpanded: Boolean = false,
                val isPreviewAllowed: Boolean = false,
                val referenceString: String?,
                val shouldAutoExpand: Boolean = false
            ) : BaseWord {
                // Reads the companion value, so this getter and getTitles always resolve the same
                // resource.
                override val titleStringRes: Int @StringRes get() = title

                override val iconDrawableRes: Int @DrawableRes get() = R.drawable.ic_autocomplete_lemma

                companion object {
                    /**
                     * Shared by titleStringRes and getTitles; changing it changes both the row
                     * title and the title list.
                     */
                    val title = R.string.word_lookup_property_lemma
                }
            }

            /**
             * Unlike Lemma, which narrows reference to ILemmaReference, Root keeps the general
             * IDataTypeReference and carries its lemma separately in lemmaReference.
             */
            data class Root(
                override val reference: IDataTypeReference?,
                override val articleReference: IDataTypeReference?,
                override val text: String?,
                override val transliteration: String?,
                override val gloss: String?,
                override val wordNumberReference: String?,
                override val isHidden: Boolean = false,
                override val isGrouped: Boolean = false,
                val lemmaReference: ILemmaReference?
            ) : BaseWord {
                override val titleStringRes: Int @StringRes get() = title

                override val iconDrawableRes: Int @DrawableRes get() = R.drawable.ic_autocomplete_root

                companion object {
                    val title = R.string.word_lookup_property_root
                }
            }
        }

        /**
         * fields has no default, so every Morph needs an explicit list, which may be empty.
         */
        data class Morph(
            override val reference: IDataTypeReference?,
            override val articleReference: IDataTypeReference?,
            override val wordNumberReference: String?,
            override val isHidden: Boolean = false,
            override val isGrouped: Boolean = false,
            val fields: List<MorphField>,
            val lemmaReference: ILemmaReference?
        ) : OriginalTextInfo {
            override val titleStringRes: Int @StringRes get() = title

            override val iconDrawableRes: Int @DrawableRes get() = R.drawable.ic_autocomplete_morph

            companion object {
                val title = R.string.word_lookup_property_morph
            }
        }

        /**
         * Narrows reference to ILemmaReference; count is stored as given with no range check.
         */
        data class Search(
            override val reference: ILemmaReference?,
            val count: Int,
            override val isHidden: Boolean = false,
            override val isGrouped: Boolean = false,
            val lemmaReference: ILemmaReference?
        ) : OriginalTextInfo {
            /**
             * Always null, so a Search entry has no article to open.
             */
            override val articleReference: IDataTypeReference?
                get() = null
            /**
             * Always null because a count is not tied to one word position.
             */
            override val wordNumberReference: String?
                get() = null

            override val titleStringRes: Int @StringRes get() = title

            override val iconDrawableRes: Int @DrawableRes get() = R.drawable.ic_bible_word_study_count

            companion object {
                val title = R.string.word_lookup_property_count
            }
        }

        /**
         * number is the only non-null string field among these variants.
         */
        data class Strongs(
            override val reference: IDataTypeReference?,
            override val articleReference: IDataTypeReference?,
            override val wordNumberReference: String?,
            override val isHidden: Boolean = false,
            override val isGrouped: Boolean = false,
            val number: String,
            val lemmaReference: ILemmaReference?
        ) : OriginalTextInfo {
            override val titleStringRes: Int @StringRes get() = title

            override val iconDrawableRes: Int @DrawableRes get() = R.drawable.ic_autocomplete_datatypereference

            companion object {
                val title = R.string.word_lookup_property_strongs
            }
        }

        /**
         * Resolves the strings through the given Context, so they follow that context's locale.
         * The Search title is not part of the list.
         */
        companion object {
            /**
             * Returns the titles of the lemma, root, morph and Strong's details, in that order.
             */
            fun getTitles(context: Context): List<String> = listOf(
                context.getString(BaseWord.Lemma.title),
                context.getString(BaseWord.Root.title),
                context.getString(Morph.title),
                context.getString(Strongs.title)
            )
        }
    }
}
