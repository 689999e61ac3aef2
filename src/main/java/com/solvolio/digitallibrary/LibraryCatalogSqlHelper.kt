/*
 * Builds SQL WHERE fragments and sort keys for catalog queries. Each clause method returns an
 * empty string when it adds no condition, and append skips null or empty fragments while joining
 * the rest with " and ", so clauses chain without checks. A filter such as "author:smith" is
 * handled in two steps: getSearchAttrFromFilter picks the column from the prefix and
 * removeFilterPrefix strips the prefix.
 */
package com.solvolio.digitallibrary

import android.database.DatabaseUtils
import com.solvolio.data.library.models.CommonResourceType
import java.util.Locale
import java.util.regex.Pattern

object LibraryCatalogSqlHelper {
  /**
   * Matches optional leading punctuation and one leading English or Spanish article, e.g. "...The
   * Bible" loses "...The " and sorts as "BIBLE".
   */
  private val LEADING_PUNCTUATION_AND_SHORT_WORDS =
    Pattern.compile("^\\s*(\\p{P}+\\s*)?((the|a|an|el|la|un|una|unos|unas|las|los)\\s+)?", Pattern.CASE_INSENSITIVE)

  fun append(where: StringBuilder, newClause: String?) {
    if (newClause != null && newClause.isNotEmpty()) {
      if (where.isNotEmpty()) {
        where.append(" and ")
      }
      where.append(newClause)
    }
  }

  fun getTypeClause(types: Collection<CommonResourceType>): String {
    if (types.isEmpty()) return ""
    return types.joinToString(",", prefix = "Type in (", postfix = ")") {
      // Each type is quoted by sqlEscapeString, giving a literal IN list.
      DatabaseUtils.sqlEscapeString(it.toString())
    }
  }

  fun getAudioClause(onlyAudio: Boolean): String {
    if (onlyAudio) {
      return "Type Like 'lbx.media%' AND (Traits Like '%audio-source%' OR Traits Like '%media-type:audio%' OR ResourceId Like '%AUDIO' OR ResourceId Like '%:AUD%')"
    }
    return ""
  }

  fun getLicensedClause(includeUnlicensed: Boolean): String {
    return if (includeUnlicensed) "" else "License = 1"
  }

  fun getSearchAttrFromFilter(filter: String): String {
    // Only text before the first colon is checked; without a colon the key is "" and falls to
    // SearchText, e.g. "Author:x" gives Authors.
    return when (filter.lowercase(Locale.US).substringBefore(':', "")) {
      "title" -> "Title"
      "abbrev" -> "AbbreviatedTitle"
      "author" -> "Authors"
      "subject" -> "Subjects"
      "series" -> "Series"
      "rating" -> "UserRating"
      "mytag" -> "UserTags"
      "pubdate" -> "PublicationDate"
      "epubdate" -> "ElectronicPublicationDate"
      "lang" -> "Languages"
      "type" -> "Type"
      "publisher" -> "Publishers"
      else -> "SearchText"
    }
  }

  fun removeFilterPrefix(filter: String, searchAttr: String): String {
    // Filters routed to SearchText keep their full text, colon included.
    return if (filter.contains(':') && searchAttr != "SearchText") {
      filter.substringAfter(':')
    } else filter
  }

  fun createSortTitle(title: String): String {
    val m = LEADING_PUNCTUATION_AND_SHORT_WORDS.matcher(title)
    val match = m.replaceFirst("")

    // Upper-cases with Locale.ROOT, independent of the device locale.
    return match.uppercase()
  }
}
