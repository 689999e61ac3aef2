/*
 * Declares an empty interface, with no members, in the resource-type package.
 */
package com.solvolio.digitallibrary.resource.type

interface ResourceTypeModule
