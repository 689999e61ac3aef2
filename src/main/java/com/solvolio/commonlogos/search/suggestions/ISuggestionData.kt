/*
 * Marker type for the payload that each SuggestionViewData row carries.
 */
package com.solvolio.commonlogos.search.suggestions

interface ISuggestionData
