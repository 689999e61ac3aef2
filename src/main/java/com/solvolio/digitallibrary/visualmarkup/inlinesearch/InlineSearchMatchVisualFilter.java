/*
 * Adds a highlight to each inline search match that falls in the region a visual filter target
 * shows. The filter keeps the match list it was built with, and for each target adds one highlight
 * markup range per match in the same resource, compared by reference, whose start lies in the
 * target's text range.
 */
package com.solvolio.digitallibrary.visualmarkup.inlinesearch;

import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTextRange;
import com.solvolio.digitallibrary.visualmarkup.TextEffect;
import com.solvolio.digitallibrary.visualmarkup.TextEffectResourceMarkup;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;

import java.util.List;

/** Highlights the matched terms of an inline search in the displayed resource.
 */
public final class InlineSearchMatchVisualFilter extends VisualFilter
{
    private final List<InlineSearchMatchItem> m_matches;

    public InlineSearchMatchVisualFilter(List<InlineSearchMatchItem> matches)
    {
        m_matches = matches;
    }

    @Override
    public void generateMarkupForTarget(ResourceMarkupTarget target)
    {
        // A null list adds no markup to any target.
        if (m_matches == null)
            return;

        ResourceTextRange targetRange = target.getTargetRegion().getTextRange();
        for (InlineSearchMatchItem match : m_matches)
        {
            // Only matches that start within the target's range are marked.
            if (targetRange.getResource() == match.getTextRange().getResource()
                    && targetRange.contains(match.getTextRange().getStart()))
            {
                // The whole match range is passed, not clipped, so a match that starts in the
                // target but runs past its end is added in full.
                target.addMarkupRange(new ResourceMarkupTextRange(match.getTextRange(), new TextEffectResourceMarkup(TextEffect.Highlight)));
            }
        }
    }
}
