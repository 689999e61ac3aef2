package com.solvolio.commonlogos.resourcelistprovider

/**
 * Indicates the type of a resource list provider.
 */
enum class ResourceListType { ALL, COLLECTION, OPEN, SINGLE, TOP, TOP_10 }
