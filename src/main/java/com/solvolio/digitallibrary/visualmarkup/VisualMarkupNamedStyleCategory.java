/*
 * Lists the style categories, each with the string resource used for its display name; Custom has
 * no such resource, and its localizedName throws IllegalStateException.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.content.Context;

import androidx.annotation.Nullable;

import com.solvolio.sharedresourcedisplay.R;

public enum VisualMarkupNamedStyleCategory
{
    /**
     * Resource id 0 is never looked up, because this constant overrides localizedName.
     */
    Custom(0)
        {
            @Override
            public String localizedName(Context context)
            {
                throw new IllegalStateException("Custom highlights should get their palette name " +
                    "from the title property");
            }
        },
    SolidColor(R.string.note_solid_colors),
    Emphasis(R.string.note_emphasis_markup),
    Highlighter(R.string.note_highlight),
    Inductive(R.string.note_inductive);

    private final int m_resId;

    VisualMarkupNamedStyleCategory(int resId)
    {
        m_resId = resId;
    }

    public String localizedName(Context context)
    {
        return context.getString(m_resId);
    }

    /**
     * Returns null for every other category, including Custom with its id of 0.
     */
    @Nullable
    public String localizedLegacyName(Context context)
    {
        // Only the Inductive category has a legacy name.
        if (m_resId == R.string.note_inductive)
            return context.getString(R.string.note_inductive_legacy);
        else
            return null;
    }
}
