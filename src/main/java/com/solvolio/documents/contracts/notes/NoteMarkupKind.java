/*
 * Lists the markup kinds, each stored as a number by its declaration index and read from JSON by
 * its name, matched without regard to case.
 */
package com.solvolio.documents.contracts.notes;

import android.util.Log;

/**
 * The kind of markup.
 */
public enum NoteMarkupKind
{
    Highlight,
    Glow,
    Underline,
    DoubleUnderline,
    Custom,
    None;

    public int getValue()
    {
        return ordinal();
    }

    public static NoteMarkupKind forValue(int value)
    {
        NoteMarkupKind[] values = values();
        // Values outside 0 to 5 throw ArrayIndexOutOfBoundsException; e.g. 2 gives Underline, so
        // reordering the constants changes what stored numbers mean.
        return values[value];
    }

    public static NoteMarkupKind fromJson(String markupKindString)
    {
        for (NoteMarkupKind markupKind : NoteMarkupKind.values())
        {
            if (markupKind.toString().equalsIgnoreCase(markupKindString))
            {
                return markupKind;
            }
        }
        // A null or unrecognized string is logged and read as Highlight.
        Log.w("NoteMarkupKind", "No such markup kind: " + markupKindString);
        return NoteMarkupKind.Highlight;
    }
}
