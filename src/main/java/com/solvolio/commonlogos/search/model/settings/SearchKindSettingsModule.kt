/*
 * Declares an empty abstract class with no members in this package.
 */
package com.solvolio.commonlogos.search.model.settings

abstract class SearchKindSettingsModule {

}
