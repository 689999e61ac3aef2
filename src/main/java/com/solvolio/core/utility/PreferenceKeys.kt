/*
 * Declares an empty singleton object that holds no preference keys.
 */
package com.solvolio.core.utility

object PreferenceKeys {
}
