package com.solvolio.digitallibrary;

/**
 * Receives the text of a macro that the resource display runs.
 */
public interface MacroListener
{
    void handleMacro(String macroText);
}
