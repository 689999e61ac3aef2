package com.solvolio.utility.android;

/**
 * Provides utility functionality for Bundles.
 * 
 */
public final class BundleUtility
{
    /**
     * Prevents construction since this class provides only static helper functions.
     */
    private BundleUtility()
    {
    }
}
