/*
 * Builds one image-only entry for an action popup. createView inflates a shared item layout, pads
 * and labels its image, and sends any click on the whole view to the inherited fireOnItemSelected,
 * which works with the callback passed to the superclass constructor.
 */
package com.solvolio.commonlogos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvolio.utility.RunnableOfT;

public final class ImageSelectionActionItem extends SelectionActionItem
{
	private final int m_contentDescriptionResId;
	private final int m_drawablResId;

	/**
	 * One listener instance is shared by every view this item creates, so each click reports this
	 * same item.
	 */
	private final View.OnClickListener m_clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			fireOnItemSelected();
		}
	};

	public ImageSelectionActionItem(RunnableOfT<SelectionActionItem> fireOnItemSelected, int contentDescriptionResId, int drawableResId)
	{
		super(fireOnItemSelected);

		m_contentDescriptionResId = contentDescriptionResId;
		m_drawablResId = drawableResId;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent, int itemVerticalPadding, int itemHorizontalPadding, int lastItemHorizontalPadding)
	{
		View view = inflater.inflate(com.solvolio.sharedresourcedisplay.R.layout.action_popup_image_item, parent, false);
		ImageView button = (ImageView) view.findViewById(com.solvolio.sharedresourcedisplay.R.id.action_popup_item);
		// The right edge uses lastItemHorizontalPadding instead of the normal horizontal value, so
		// the caller can give a trailing item a different gap; top and bottom share
		// itemVerticalPadding.
		button.setPadding(itemHorizontalPadding, itemVerticalPadding, lastItemHorizontalPadding, itemVerticalPadding);
		// A resource id of 0 means no description, so the getText lookup is skipped.
		if(m_contentDescriptionResId != 0)
			button.setContentDescription(inflater.getContext().getText(m_contentDescriptionResId));
		button.setImageResource(m_drawablResId);
		// The listener sits on the inflated root rather than the ImageView, so the padded area
		// around the image also takes taps.
		view.setOnClickListener(m_clickListener);
		view.setFocusable(true);
		view.setClickable(true);

		return view;
	}
}
