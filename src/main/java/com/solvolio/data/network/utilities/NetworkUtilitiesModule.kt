/*
 * Declares an empty interface that has no members for implementers to supply.
 */
package com.solvolio.data.network.utilities

interface NetworkUtilitiesModule
