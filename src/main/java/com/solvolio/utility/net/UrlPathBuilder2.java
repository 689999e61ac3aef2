/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvolio.utility.net;

public final class UrlPathBuilder2
{
}
