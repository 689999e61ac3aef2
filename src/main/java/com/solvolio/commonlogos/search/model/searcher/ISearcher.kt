/*
 * Marker interface with no members, implemented here by FactbookSearcher.
 */
package com.solvolio.commonlogos.search.model.searcher

interface ISearcher
