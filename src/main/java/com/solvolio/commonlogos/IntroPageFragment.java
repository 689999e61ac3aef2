/*
 * Adds a page position to intro fragments. onCreate reads and checks Page and PageCount from the
 * arguments, and onContentViewCreated sets the circle indicator from them. The pager calls the
 * empty setIsActive and setPartiallyInView hooks, which subclasses override.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;
import android.view.View;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.view.CircleIndicator;

public abstract class IntroPageFragment extends IntroFragmentBase
{
	private int m_page;
	private int m_pageCount;

	public void setIsActive(boolean isActive)
	{
	}

	public void setPartiallyInView(boolean isPartiallyInView)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Page defaults to -1 when absent so the check below fails, and a missing PageCount reads
		// 0 and fails likewise.
		m_page = args.getInt("Page", -1);
		m_pageCount = args.getInt("PageCount");
		Preconditions.checkArgument(m_page >= 0);
		Preconditions.checkArgument(m_pageCount > 0);
	}

	@Override
	public void onContentViewCreated(View view)
	{
		CircleIndicator indicator = (CircleIndicator)view.findViewById(R.id.indicator);
		indicator.setItemCount(m_pageCount);
		indicator.setCurrentItem(m_page);
	}

	protected int getPage()
	{
		return m_page;
	}
}
