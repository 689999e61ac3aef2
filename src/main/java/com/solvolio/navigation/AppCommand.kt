package com.solvolio.navigation

import com.solvolio.utility.ParametersDictionary

/**
 * Defines a command that can be executed by the app i.e. navigate to a resource.
 */
abstract class AppCommand(val name: String) {
    /**
     * Loads AppCommand from a [ParametersDictionary] containing parameters of the AppCommand
     * TODO: Might be better to have the params in a regular dictionary destructured directly in
     * TODO: the constructor of individual specialized app commands.
     */
    fun load(parameters: ParametersDictionary) {
        // The name is not read back here; it comes only from the constructor.
        loadCore(parameters)
    }

    // TODO: Should we rename to "toParametersDictionary"?
    fun save(): ParametersDictionary {
        val result = ParametersDictionary()
        // The command name is stored under the empty key, so a saved dictionary carries the name
        // beside its parameters.
        result[""] = name
        // Runs after the name is written, so a subclass that writes the empty key replaces the
        // name.
        saveCore(result)
        return result
    }
    fun canExecute(): Boolean = canExecuteCore()
    fun execute(): Unit = executeCore()

    protected abstract fun loadCore(parameters: ParametersDictionary)
    protected abstract fun saveCore(parameters: ParametersDictionary)
    abstract fun canExecuteCore(): Boolean
    abstract fun executeCore()
}
