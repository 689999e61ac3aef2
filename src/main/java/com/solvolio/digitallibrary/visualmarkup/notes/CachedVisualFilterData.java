package com.solvolio.digitallibrary.visualmarkup.notes;

/**
 * Has no fields or methods; instances carry no data.
 */
public class CachedVisualFilterData
{
}
