/*
 * Declares an empty internal marker interface with no members.
 */
package com.solvolio.digitallibrary.resource.summary

internal interface ArticleSummaryModule
