package com.solvolio.aiassistant

import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.collections.ParametersDictionary

/**
 * Adds the app command as a favorite unless a favorite with the same command already exists.
 */
internal suspend fun AiAssistantFragment.addToFavorites(
    appCommand: ParametersDictionary,
    favoriteTitle: String
) {
    try {
        val commandString = appCommand.toString()
        // getOrThrow turns a failed lookup into an exception, so the catch reports an error and
        // nothing is added.
        val existingFavorites = favoritesRepository.getFavorites().getOrThrow()
        // Duplicates are matched on the command's string form, the same form passed to
        // createFavorite.
        val existing = existingFavorites.firstOrNull { it.appCommand.toString() == commandString }
        if (existing != null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.favorite_existing_document, favoriteTitle),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The returned result is not inspected; only thrown exceptions are reported.
        favoritesRepository.createFavorite(
            favoriteTitle,
            commandString,
            null
        )
        Toast.makeText(
            requireContext(),
            getString(R.string.favorite_added_message, favoriteTitle),
            Toast.LENGTH_SHORT
        ).show()
    } catch (error: Exception) {
        // Any failure, lookup or create, shows only this generic error.
        Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
    }
}
