/*
 * Action popup item whose view is a text label taken from a string resource; a click on the view
 * calls fireOnItemSelected, which hands this item to the callback given to the constructor.
 */
package com.solvolio.commonlogos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolio.utility.RunnableOfT;

public class TextSelectionActionItem extends SelectionActionItem
{
	private final View.OnClickListener m_onClickListener;
	private int m_titleId;
	
	public TextSelectionActionItem(RunnableOfT<SelectionActionItem> onItemSelected, int titleId)
	{
		super(onItemSelected);
		// One listener is made here and shared by every view that createView returns.
		m_onClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				fireOnItemSelected();
			}
		};
		m_titleId = titleId;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent, int verticalPaddingPixels, int leftPaddingPixels, int rightPaddingPixels)
	{
		// The view is inflated without attaching it, so the caller adds it to the parent.
		final View result = inflater.inflate(com.solvolio.sharedresourcedisplay.R.layout.action_popup_text_item, parent, false);
		final TextView textView = (TextView) result.findViewById(com.solvolio.sharedresourcedisplay.R.id.action_popup_item);
		// The same vertical padding goes on the top and the bottom.
		textView.setPadding(leftPaddingPixels, verticalPaddingPixels, rightPaddingPixels, verticalPaddingPixels);
		// The id is a string resource, which setText(int) resolves.
		textView.setText(getTitleId());
		result.setOnClickListener(m_onClickListener);
		// Focus and clicks go to the whole inflated row, not just the text.
		result.setFocusable(true);
		result.setClickable(true);
		return result;
	}
	
	private int getTitleId()
	{
		return m_titleId;
	}
}
