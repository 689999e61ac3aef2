/*
 * Declares an empty interface with no members in this package.
 */
package com.solvolio.data.network.machinetranslationapi.v1.client

interface Module
