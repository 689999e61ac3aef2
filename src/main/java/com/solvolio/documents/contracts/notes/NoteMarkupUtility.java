/*
 * Translates a named visual markup style into a markup kind, an optional custom style path and an
 * optional color, returned together in a ParamForMarkupStyle. Internal highlight styles map to
 * Highlight with the active note color, and the internal no-highlight style maps to None. Other
 * internal styles stay Highlight, while any non-internal style with a style path becomes Custom
 * with that path.
 */
package com.solvolio.documents.contracts.notes;

import com.solvolio.commonlogos.notes.NoteIndicatorPreferences;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;

/**
 * Note markup utilities.
 */
public final class NoteMarkupUtility
{
    /**
     * Gets the markup kind, style path and color for a named markup style.
     */
    public static ParamForMarkupStyle getMarkupAttributesForMarkupStyle(VisualMarkupNamedStyle namedMarkupStyle)
    {
        ParamForMarkupStyle result = new ParamForMarkupStyle();

        // With a null style the result comes back with every out field still null, including
        // outMarkupKind, rather than Highlight.
        if (namedMarkupStyle != null)
        {
            // Initialize OUT parameters to their defaults.
            result.outMarkupColor = null;
            result.outStylePath = null;
            result.outMarkupKind = NoteMarkupKind.Highlight;

            final String stylePath = namedMarkupStyle.getStylePath();

            // A null or empty path leaves the Highlight default with no color and no path.
            if (!StringUtility.isNullOrEmpty(stylePath))
            {
                if (VisualMarkupInternalStyle.isInternalHighlightStyle(namedMarkupStyle))
                {
                    // Always true when reached from here, since the result is built with the
                    // no-argument constructor.
                    if (result.inMarkupColor)
                    {
                        // The color comes from the current note indicator preference, read through
                        // the application context.
                        result.outMarkupColor = NoteIndicatorPreferences.INSTANCE.getActiveNoteColor(ApplicationUtility.getApplicationContext());
                    }
                }
                else
                {
                    // Check for the special "no-highlight" style:
                    if (namedMarkupStyle instanceof VisualMarkupInternalStyle)
                    {
                        VisualMarkupInternalStyle internalStyle = (VisualMarkupInternalStyle) namedMarkupStyle;

                        // Compared by reference against the single NoHighlightStyle instance; any
                        // other internal style that is not a highlight style keeps Highlight.
                        if (internalStyle == VisualMarkupInternalStyle.NoHighlightStyle)
                        {
                            result.outMarkupKind = NoteMarkupKind.None;
                        }
                    }
                    else
                    {
                        result.outStylePath = namedMarkupStyle.getStylePath();
                        result.outMarkupKind = NoteMarkupKind.Custom;
                    }
                }
            }
        }
        return result;
    }

    public static final class ParamForMarkupStyle
    {
        // If true, outMarkupColor is populated for internal highlight styles.
        public final boolean inMarkupColor;
        public final boolean inMarkupKind;
        public final boolean inStylePath;

        public Integer outMarkupColor;
        public NoteMarkupKind outMarkupKind;
        public String outStylePath;

        public ParamForMarkupStyle()
        {
            this(true, true, true);
        }

        /**
         * Arguments come in kind, path, color order, unlike the field order, so swapping two
         * booleans still compiles but changes which flag is set.
         */
        public ParamForMarkupStyle(boolean inMarkupKind, boolean inStylePath, boolean inMarkupColor)
        {
            this.inMarkupColor = inMarkupColor;
            this.inMarkupKind = inMarkupKind;
            this.inStylePath = inStylePath;
        }
    }
}
