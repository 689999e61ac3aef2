package com.solvolio.digitallibrary;

/**
 * The entries of one table of contents, as loadTableOfContents reads them from the TOC file.
 */
public class TableOfContentsData
{
	public TableOfContentsEntryData[] entries;
}
