/*
 * Defines the alert entries of the insights list, each of which turns itself into display text
 * taken from the string resources of the Context it is given. Every concrete alert here is a
 * singleton data object except EmptyWordInfo, which carries a flag, and each getText returns one
 * fixed string. The two failure cases are grouped under InsightsError, which keeps them apart from
 * the empty-content notices that follow. Neither interface is sealed, so other types may also
 * implement them.
 */
package com.solvolio.insights.models

import android.content.Context
import com.solvolio.commonlogos.R

interface InsightsAlert: InsightsListItem {
    /**
     * The return type allows null, but every alert shown returns a non-null text, and
     * Resources.getText keeps any styling spans in that string.
     */
    fun getText(context: Context): CharSequence?

    interface InsightsError : InsightsAlert {
        data object ServerError : InsightsError {
            override fun getText(context: Context): CharSequence {
                return context.resources.getText(R.string.generic_error_anchored)
            }
        }

        data object NetworkError : InsightsError {
            override fun getText(context: Context): CharSequence {
                return context.resources.getText(R.string.generic_error_network_anchored)
            }
        }
    }

    //Empty Info cards

    data object EmptyFactbookSentence : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_factbook_sentence)
        }
    }

    data object EmptyFactbookWord : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_factbook_word)
        }
    }

    data object EmptyNotesSentence : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_notes_highlights_sentence)
        }
    }

    data object EmptyNotesWord : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_notes_highlights_word)
        }
    }

    /**
     * Unlike the other alerts, this is a class, so two instances are equal only when their flags
     * match. The flag defaults to true and does not change the text.
     */
    data class EmptyWordInfo(val wasEvaluatedWhileOnline: Boolean = true) : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_word)
        }
    }

    data object EmptyRelatedBooks : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_related_books)
        }
    }

    data object EmptyRelatedPassages : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_related_passages)
        }
    }

    data object EmptySermonsAndBibleStudies : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_sermons_and_bible_studies)
        }
    }

    data object EmptyDebugInfo : InsightsAlert {
        override fun getText(context: Context): CharSequence {
            return context.resources.getText(R.string.insights_empty_debug_info_card)
        }
    }

}
