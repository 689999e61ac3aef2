/*
 * Two reading directions, FORWARD and BACKWARD; invert swaps one for the other.
 */
package com.solvolio.digitallibrary;

public enum DisplayDirection
{
    FORWARD,
    BACKWARD;

    public DisplayDirection invert()
    {
        return this == FORWARD ? BACKWARD : FORWARD;
    }
}
