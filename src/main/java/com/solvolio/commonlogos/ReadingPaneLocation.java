/*
 * Groups a resource id, a saved position, a saved reference and optional inline search arguments
 * into one object with final public fields. The three-argument constructor chains to the
 * four-argument one with null search arguments.
 */
package com.solvolio.commonlogos;

import com.solvolio.commonlogos.resourcedisplay.InlineSearchArguments;

public class ReadingPaneLocation
{
    public final String resourceId;
    public final String savedPosition;
    public final String savedReference;
    public final InlineSearchArguments inlineSearchArgs;

    public ReadingPaneLocation(String resourceId, String savedPosition,
            String savedReference)
    {
        this(resourceId, savedPosition, savedReference, null);
    }


    public ReadingPaneLocation(String resourceId, String savedPosition,
            String savedReference, InlineSearchArguments inlineSearchArgs)
    {
        this.resourceId = resourceId;
        this.savedPosition = savedPosition;
        this.savedReference = savedReference;
        this.inlineSearchArgs = inlineSearchArgs;
    }
}
