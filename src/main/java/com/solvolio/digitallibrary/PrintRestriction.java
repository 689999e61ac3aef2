package com.solvolio.digitallibrary;

/**
 * One of the DRM restrictions of a resource (see DrmRestrictions); native code gives its ordinal.
 */
public enum PrintRestriction
{
    NoRestriction
}
