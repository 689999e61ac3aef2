/*
 * Declares an empty abstract base class with no members.
 */
package com.solvolio.data.network.librarycatalogapi.v2.client

abstract class Module
