/*
 * One search hit, filled by LogosResourceSearcher.getData with resource identity, titles,
 * location, preview and text range.
 */
package com.solvolio.digitallibrary.search;

import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.utility.UsedByNative;

@KeepForProguard
@UsedByNative
public class SearchResultData {

	public String resourceId;

	public String resourceVersion;

	public String resourceTitle;

	public String resourceAbbreviatedTitle;

	public String articleId;

	public String title;

	/**
	 * Set only for Bible-style results; otherwise null.
	 */
	public String reference;

	public String preview;

	public ResourceTextRange textRange;
}
