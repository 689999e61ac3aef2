/*
 * Runs each pending AppMigration and records its result in private shared preferences keyed by
 * migration name. Migrations already stored as true, or whose shouldMigrate returns false, are
 * skipped.
 */
package com.solvolio.data.infrastructure.migration

import android.content.Context
import android.util.Log

import androidx.core.content.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class AppMigrationManager(
    context: Context,
    private val migrations: Set<@JvmSuppressWildcards AppMigration>
) {
    private val preferences = context.getSharedPreferences(
        "com.solvolio.migration.preferences",
        Context.MODE_PRIVATE
    )

    suspend fun runMigrations() {
        migrations
            .filter {
                // A migration that returned false stores false, so it is retried on the next run.
                !preferences.getBoolean(it.name, false)
            }
            .filter {
                it.shouldMigrate()
            }
            .map {
                // coroutineScope waits for its launched job, so migrations run one at a time and
                // joinAll finds them finished.
                coroutineScope {
                    launch(Dispatchers.Default) {
                        Log.i(TAG, "Running migration: ${it.name}")
                        val success = it.migrate()
                        Log.i(TAG, "Migration ${it.name} has completed successfully: $success")
                        preferences.edit(commit = true) {
                            putBoolean(it.name, success)
                        }
                    }
                }
            }
            .joinAll()
    }

    companion object {
        val TAG: String = AppMigrationManager::class.java.simpleName
    }
}
