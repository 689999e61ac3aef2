/*
 * Abstracts reading a version string for display, which implementations may return as null.
 */
package com.solvolio.core.utility

interface AppVersionProvider {
    val versionText: String?
}
