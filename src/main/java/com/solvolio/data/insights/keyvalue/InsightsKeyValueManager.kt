/*
 * Keeps Insights display state in one private SharedPreferences file: the expanded word and verse
 * sections, the maximized word and verse cards, and the lookup option. Each getter and setter runs
 * its preference access inside withContext on the injected dispatcher. Section lists are stored as
 * comma-joined persisted names, cards as Moshi JSON and the lookup option as its persisted name.
 * Constructing the class first removes two keys that no getter reads.
 */
package com.solvolio.data.insights.keyvalue

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.insights.models.InsightsLookupOption
import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.insights.models.MaximizedInsightsCard
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * This class is responsible for managing and persisting simple values and models to
 * [SharedPreferences].
 */
class InsightsKeyValueManager(
  private val context: Context,
  @IODispatcher private val dispatcher: CoroutineDispatcher,
  private val moshi: Moshi
) : InsightsKeyValueStore {

  // Clears stored preferred sections, which this class no longer reads.
  init {
    // This runs on the constructing thread, not the dispatcher; the androidx edit block applies
    // asynchronously by default.
    getPreferences().edit {
      remove(PersistenceKeys.PREFERRED_WORD_SECTION)
      remove(PersistenceKeys.PREFERRED_VERSE_SECTION)
    }
  }

  private object DefaultValues {
    val LOOKUP_OPTION = InsightsLookupOption.SIMPLE
  }

  override suspend fun getExpandedWordSections(): List<InsightsSection> {
    return withContext(dispatcher) {
      // The empty default goes through split as a single empty token, which is kept only if
      // fromPersistedName maps it to a section.
      getPreferences()
        .getString(PersistenceKeys.EXPANDED_WORD_SECTIONS, "")
        ?.toInsightsSections()
        .orEmpty()
    }
  }

  override suspend fun setExpandedWordSections(sections: List<InsightsSection>) {
    withContext(dispatcher) {
      getPreferences().edit {
        // For sections with persisted names "a" and "b" this stores "a,b"; an empty list stores
        // "".
        putString(PersistenceKeys.EXPANDED_WORD_SECTIONS, sections.toCommaSeparatedString())
      }
    }
  }

  override suspend fun getExpandedVerseSections(): List<InsightsSection> {
    return withContext(dispatcher) {
      getPreferences()
        .getString(PersistenceKeys.EXPANDED_VERSE_SECTIONS, "")
        ?.toInsightsSections()
        .orEmpty()
    }
  }

  override suspend fun setExpandedVerseSections(sections: List<InsightsSection>) {
    withContext(dispatcher) {
      getPreferences().edit {
        putString(PersistenceKeys.EXPANDED_VERSE_SECTIONS, sections.toCommaSeparatedString())
      }
    }
  }

  override suspend fun getMaximizedWordCard(): MaximizedInsightsCard? {
    return withContext(dispatcher) {
      // A missing key or an empty string yields null, and malformed JSON also yields null because
      // runCatching turns the parse failure into getOrNull.
      getPreferences()
        .getString(PersistenceKeys.MAXIMIZED_SECTIONS, null)
        ?.takeIf { it.isNotEmpty() }
        ?.let { json ->
          runCatching {
            moshi
              .adapter(MaximizedInsightsCard::class.java)
              .nullSafe()
              .fromJson(json)
          }.getOrNull()
        }
    }
  }

  override suspend fun setMaximizedWordCard(maximizedInsightsCard: MaximizedInsightsCard?) {
    withContext(dispatcher) {
      getPreferences().edit {
        // Passing a null card writes a null value, which SharedPreferences treats as removing the
        // key, so the getter then returns null.
        putString(
          PersistenceKeys.MAXIMIZED_SECTIONS,
          maximizedInsightsCard?.let {
            moshi
              .adapter(MaximizedInsightsCard::class.java)
              .toJson(maximizedInsightsCard)
          }
        )
      }
    }
  }

  override suspend fun getMaximizedVerseCard(): MaximizedInsightsCard? {
    return withContext(dispatcher) {
      getPreferences()
        .getString(PersistenceKeys.MAXIMIZED_VERSE_SECTIONS, null)
        ?.takeIf { it.isNotEmpty() }
        ?.let { json ->
          runCatching {
            moshi
              .adapter(MaximizedInsightsCard::class.java)
              .nullSafe()
              .fromJson(json)
          }.getOrNull()
        }
    }
  }

  override suspend fun setMaximizedVerseCard(maximizedInsightsCard: MaximizedInsightsCard?) {
    withContext(dispatcher) {
      getPreferences().edit {
        putString(
          PersistenceKeys.MAXIMIZED_VERSE_SECTIONS,
          maximizedInsightsCard?.let {
            moshi
              .adapter(MaximizedInsightsCard::class.java)
              .toJson(maximizedInsightsCard)
          }
        )
      }
    }
  }

  override suspend fun getLookupOption(): InsightsLookupOption {
    return withContext(dispatcher) {
      // A stored name that fromPersistedName does not recognise falls back to SIMPLE through the
      // elvis operator.
      getPreferences()
        .getString(PersistenceKeys.LOOKUP_OPTION, DefaultValues.LOOKUP_OPTION.persistedName)
        ?.let { InsightsLookupOption.fromPersistedName(it) }
        ?: DefaultValues.LOOKUP_OPTION
    }
  }

  override suspend fun setLookupOption(option: InsightsLookupOption) {
    withContext(dispatcher) {
      getPreferences().edit {
        putString(PersistenceKeys.LOOKUP_OPTION, option.persistedName)
      }
    }
  }

  private fun getPreferences(): SharedPreferences {
    // Every accessor reaches the file through this method, so all keys share one MODE_PRIVATE
    // file.
    return context.getSharedPreferences(PersistenceKeys.FILE, Context.MODE_PRIVATE)
  }

  private fun List<InsightsSection>.toCommaSeparatedString(): String {
    return joinToString(separator = ",") { section -> section.persistedName }
  }

  private fun String.toInsightsSections(): List<InsightsSection> {
    // For "a,x,b", only tokens that fromPersistedName resolves survive, in their stored order;
    // unrecognised names are dropped silently.
    return split(",")
      .mapNotNull { InsightsSection.fromPersistedName(it) }
  }

  companion object {
    private object PersistenceKeys {
      const val FILE = "com.solvolio.insights.preferences"
      const val PREFERRED_WORD_SECTION = "PREFERRED_WORD_SECTION"
      const val PREFERRED_VERSE_SECTION = "PREFERRED_VERSE_SECTION"
      const val EXPANDED_WORD_SECTIONS = "EXPANDED_WORD_SECTIONS"
      const val EXPANDED_VERSE_SECTIONS = "EXPANDED_VERSE_SECTIONS"
      /**
       * This key holds the word card, while the verse card uses MAXIMIZED_VERSE_SECTIONS.
       */
      const val MAXIMIZED_SECTIONS = "MAXIMIZED_SECTIONS"
      const val MAXIMIZED_VERSE_SECTIONS = "MAXIMIZED_VERSE_SECTIONS"
      const val LOOKUP_OPTION = "LOOKUP_OPTION"
    }
  }
}
