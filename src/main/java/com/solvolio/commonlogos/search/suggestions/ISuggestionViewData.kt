/*
 * Marker type shared by the header and suggestion rows in the adapter's list.
 */
package com.solvolio.commonlogos.search.suggestions

interface ISuggestionViewData
