/*
 * Declares an interface with no members, so implementing it needs no code.
 */
package com.solvolio.commonlogos.search.searchkind

interface ISearchKindListItemFactory {
}
