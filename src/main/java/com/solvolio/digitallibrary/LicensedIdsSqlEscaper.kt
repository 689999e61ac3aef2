/*
 * Quotes a value as an SQLite string literal, doubling embedded quotes.
 */
package com.solvolio.digitallibrary

import android.database.DatabaseUtils

private object LicensedIdsSqlEscaper : (String) -> String {
  override fun invoke(value: String): String = DatabaseUtils.sqlEscapeString(value)
}
