/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvolio.core.android;

public final class AssetZipContentExtractor
{
}
