/*
 * Dagger factory that builds a new SwipeDragSelection on each get call, with nothing injected into
 * it.
 */
package com.solvolio.commonlogos.resourcedisplay;

import dagger.internal.Factory;

public final class SwipeDragSelection_Factory implements Factory<SwipeDragSelection>
{
    @Override
    public SwipeDragSelection get() {
        return newInstance();
    }

    public static SwipeDragSelection newInstance()
    {
        return new SwipeDragSelection();
    }
}
