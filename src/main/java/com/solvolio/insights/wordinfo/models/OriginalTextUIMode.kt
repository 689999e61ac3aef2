/*
 * Defines two constants, COMPACT and PREVIEW, for an original-text UI mode.
 */
package com.solvolio.insights.wordinfo.models

enum class OriginalTextUIMode { COMPACT, PREVIEW }
