package com.solvolio.utility.navigation

import android.content.Context
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.CrashUtility
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch

/**
 * Represents a persistent app command. Use [save] and [load] to serialize and deserialize.
 */
abstract class AppCommand(val name: String) {

    open fun setOpenLocation(location: OpenLocation, context: Context) : Unit = Unit

    fun load(parameters: ParametersDictionary) {
        loadCore(parameters)
    }

    /**
     * The command name is written before saveCore, so every saved dictionary records which command
     * produced it.
     */
    fun save() = ParametersDictionary().apply {
        this.put("", name)
        saveCore(this)
    }

    protected abstract fun loadCore(parameters: ParametersDictionary)
    protected abstract fun saveCore(parameters: ParametersDictionary)

    abstract suspend fun executeCore()

    /**
     * Custom [canExecute] to check for particular conditions etc.
     */
    protected open suspend fun canExecute() = true

    /**
     * Executes the command on the main scope; the future completes with whether it was executed.
     */
    fun executeAsync(): CompletableFuture<Boolean> = coroutineScope.future { doExecute() }


    /**
     * Launches the command on the main scope without waiting for it.
     */
    fun execute() {
        // Runs without waiting for the command. A command that cannot run is reported but not
        // signalled to the caller.
        coroutineScope.launch { doExecute() }
    }

    /**
     * Returns true only if executeCore ran.
     */
    private suspend fun doExecute(): Boolean {
        if (canExecute()) {
            executeCore()
            return true
        } else {
            // Reported as a caught exception instead of thrown, so the caller sees only false.
            CrashUtility.reportCaughtException(IllegalStateException("Cannot execute command '$name'"))
            return false
        }
    }

    /**
     * MainScope, so commands run on the main dispatcher.
     */
    private val coroutineScope: CoroutineScope = MainScope()
}
