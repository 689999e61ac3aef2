/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.solvolio.data.favorites

interface FavoritesModule {
}
