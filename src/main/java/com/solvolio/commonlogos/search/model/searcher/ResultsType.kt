package com.solvolio.commonlogos.search.model.searcher

/**
 * Visible only within this module, unlike the public searchers beside it.
 */
enum class ResultsType { FIRST_RESOURCE_ONLY, ALL }
