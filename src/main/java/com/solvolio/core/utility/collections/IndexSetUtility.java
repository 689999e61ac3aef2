/*
 * Declares an empty public class with no members in the collections package.
 */
package com.solvolio.core.utility.collections;

public class IndexSetUtility
{
}
