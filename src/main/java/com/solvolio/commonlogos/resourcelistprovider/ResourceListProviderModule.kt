/*
 * Declares an empty abstract class with no members.
 */
package com.solvolio.commonlogos.resourcelistprovider

abstract class ResourceListProviderModule
