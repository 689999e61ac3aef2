package com.solvolio.commonlogos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvolio.commonlogos.resourcedisplay.IWordLookupFragment;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.android.LengthUtility;

import java.util.List;

/**
 * A helper class containing state for displaying a selection action popup.
 *
 */
public final class SelectionActionPopup {

	private Activity m_activity;
	private View m_popupArea;
	private PopupWindow m_popup;
	private View showArrow;
    private OurFunction<Boolean, Void> m_touchSelectionHandler;
    private IWordLookupFragment m_wordLookupFragment;

    public SelectionActionPopup(OurFunction<Boolean, Void> touchSelectionHandler) {
        this.m_touchSelectionHandler = touchSelectionHandler;
    }

    /**
     * Returns the view where the popup will appear
     */
    public View getPopupArea() {
        return m_popupArea;
    }

    /**
     * Hides the popup, if it is currently visible
     * 
     * @return True iff the popup was visible and has been hidden
     */
    public boolean hidePopup() {
        if (m_popup != null) {
            dismissWordLookupFragment();
            m_popup.dismiss();
            m_popup = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dismiss the entire selection
     */
    public void dismissSelection() {
        m_touchSelectionHandler.apply(false);
    }

    /**
     * Attach to an activity. This method must be called before any other on this object.
     */
    public void attachActivity(Activity activity, View popupArea) {
        m_activity = activity;
        m_popupArea = popupArea;
    }

    /**
     * Detach from an activity. This method must be called before the activity is destroyed and gc'd, or else you risk leaking it.
     */
    public void releaseActivity() {
        hidePopup();
        m_activity = null;
        m_popupArea = null;
    }
    
	/**
	 * Show the popup
	 * 
	 * @param anchor Content anchor rectangle
	 * @param leftRect Left handle rectangle
	 * @param rightRect Right handle rectangle
     * @param items The list of SelectionActionItem objects to be shown
     * @param wordLookupFragment the fragment associated with the first word lookup item, if it exists and is in our hierarchy, else null
	 */
	public void showPopup(final Rect anchor, final Rect leftRect, final Rect rightRect, final List<SelectionActionItem> items, IWordLookupFragment wordLookupFragment) {
		
		// Hide any previous popup first. This also dismisses the previous word lookup fragment, so
		// the new fragment must be stored only after this call, or it would be dismissed at once.
		hidePopup();
		
		m_wordLookupFragment = wordLookupFragment;

		// initialize the popup
		m_popup = new PopupWindow(m_activity);
		m_popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		m_popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		m_popup.setOutsideTouchable(true);
		m_popup.setBackgroundDrawable(null);
		// The system can dismiss the popup without hidePopup, for example on an outside touch.
		// Clearing the state here lets hidePopup return false afterwards and keeps the fragment
		// from being dismissed twice.
		m_popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
                dismissWordLookupFragment();
				m_popup = null;
			}
        });
		
		// initialize the view
        LayoutInflater inflater = m_activity.getLayoutInflater();
		View popupView = inflater.inflate(com.solvolio.sharedresourcedisplay.R.layout.action_popup, null);
		popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		m_popup.setContentView(popupView);
		final ViewGroup track = (ViewGroup)popupView.findViewById(com.solvolio.sharedresourcedisplay.R.id.action_popup_tracks);

        int itemCount = items.size();
        int buttonsLeftRightPadding = LengthUtility.scaleDipToPx(8);
        for (int i = 0; i < itemCount; i++) {
            SelectionActionItem item = items.get(i);

            // A divider goes before every item except the first, so n items get n - 1 dividers.
            if (i != 0) {
                View divider = new View(m_activity);
                LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                dividerLayoutParams.setMargins(0, buttonsLeftRightPadding, 0, buttonsLeftRightPadding);
                divider.setLayoutParams(dividerLayoutParams);
                divider.setBackgroundResource(com.solvolio.sharedresourcedisplay.R.drawable.abc_list_divider_holo_dark);
                track.addView(divider);
            }

            // Every item gets the base padding on both sides, and the outer edges get an extra
            // half. For example, if 8dp scales to 21px, the first item's left edge gets 21 + 10 =
            // 31px. With a single item, both of its edges get the extra half.
            int itemLeftPadding = buttonsLeftRightPadding;
            if (i == 0) {
                itemLeftPadding += buttonsLeftRightPadding / 2;
            }
            int itemRightPadding = buttonsLeftRightPadding;
            if (i == itemCount - 1) {
                itemRightPadding += buttonsLeftRightPadding / 2;
            }
            track.addView(item.createView(m_activity.getLayoutInflater(), track, buttonsLeftRightPadding, itemLeftPadding, itemRightPadding));
        }

		// display the popup
		final Point p = layoutPopup(anchor, leftRect, rightRect);
		// The rects are now in popup area coordinates, so touches are shifted the same way
		final int[] areaOffset = new int[2];
		m_popupArea.getLocationOnScreen(areaOffset);
		final int areaShiftX = -areaOffset[0] - m_popupArea.getScrollX();
		final int areaShiftY = -areaOffset[1] - m_popupArea.getScrollY();
		// Positioning has to come after the items are added, because layoutPopup measures the
		// inflated content.
		m_popup.showAtLocation(m_popupArea, Gravity.NO_GRAVITY, p.x, p.y);

        // dismiss the selection when a touch goes down outside of it
        m_popup.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // dismiss the selection popup
                if (m_touchSelectionHandler != null) {

                    // find out if the touch was on selection
                    int touchX = (int)event.getRawX();
                    int touchY = (int)event.getRawY();
                    int areaX = touchX + areaShiftX;
                    int areaY = touchY + areaShiftY;
                    boolean onSelection = (anchor.contains(areaX, areaY) ||
                                           leftRect.contains(areaX, areaY) ||
                                           rightRect.contains(areaX, areaY) ||
                                           isTouchWithinView(track, touchX, touchY));

                    // dismiss the selection if the touch was on down and not on selection
                    if ((event.getAction() == MotionEvent.ACTION_DOWN ||
                         event.getAction() == MotionEvent.ACTION_OUTSIDE) &&
                         !onSelection) 
                    {
                        m_touchSelectionHandler.apply(false);
                    }
                }
                // Returning false only observes the touch, so the popup still handles it as usual.
                return false;
            }
        });
	}

    /**
     * The field is cleared after dismissing, so the hide path and the dismiss listener dismiss a
     * given fragment at most once.
     */
    private void dismissWordLookupFragment() {
        if (m_wordLookupFragment != null) {
            m_wordLookupFragment.dismissAllowingStateLoss();
            m_wordLookupFragment = null;
        }
    }

	/**
	 * Returns the popup origin relative to m_popupArea and mutates the three rects passed in.
	 */
	private Point layoutPopup(Rect anchor, Rect leftRect, Rect rightRect) {
		View popupContent = m_popup.getContentView();
		
		// Measure popup
		popupContent.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int popupHeight = popupContent.getMeasuredHeight();
        final int popupWidth = popupContent.getMeasuredWidth();
		
		// Get necessary dimensions
		final int viewWidth = m_popupArea.getWidth();
        final int viewHeight = m_popupArea.getHeight();
		final int offsetRootY = -m_popupArea.getScrollY();
		final int offsetRootX = -m_popupArea.getScrollX();
        final int[] windowOffset = new int[2];
		m_popupArea.getLocationOnScreen(windowOffset);

		// Transform from the coordinate system of the screen to activity content view
		anchor.offset(-windowOffset[0] + offsetRootX, -windowOffset[1] + offsetRootY);
        leftRect.offset(-windowOffset[0] + offsetRootX, -windowOffset[1] + offsetRootY);
        rightRect.offset(-windowOffset[0] + offsetRootX, -windowOffset[1] + offsetRootY);
		
		// Calculate popup horizontal location
		final int MARGIN = 0;
		// Center on the anchor, then clamp into the view. The min is applied before the max, so a
		// popup wider than the view is pinned to 0. Example: centerX 100, popupWidth 300,
		// viewWidth 1080 gives -50, then min(780, -50) = -50, then 0.
		int xPos = anchor.centerX() - popupWidth / 2;
		xPos = Math.min(viewWidth - popupWidth, xPos);
		xPos = Math.max(0, xPos);
		
		// Calculate popup location
		boolean visibleAboveSelection = true;
		// visibleRect is the handle whose bottom is higher up and hiddenRect is the lower one. On
		// a tie, leftRect counts as visible.
		Rect visibleRect = (leftRect.bottom <= rightRect.bottom) ? leftRect : rightRect;
		Rect hiddenRect = (leftRect.bottom <= rightRect.bottom) ? rightRect : leftRect;
        int yPos;
        // Placement is tried in this order: above the anchor, between the two handles, below the
        // lower handle. Otherwise the popup is pinned to the top edge if there is at least as much
        // room above the upper handle as below the lower one, and to the bottom edge if not.
        if (anchor.top >= popupHeight + MARGIN) {
            yPos = anchor.top - popupHeight - MARGIN;
        } else if (hiddenRect.top - visibleRect.bottom >= popupHeight + MARGIN) {
            yPos = visibleRect.bottom + MARGIN;
            visibleAboveSelection = false;
        } else if (hiddenRect.bottom + popupHeight + MARGIN <= viewHeight) {
            yPos = hiddenRect.bottom + MARGIN;
            visibleAboveSelection = false;
        } else if (visibleRect.top >= viewHeight - hiddenRect.bottom) {
            yPos = 0;
        } else {
            yPos = viewHeight - popupHeight;
            visibleAboveSelection = false;
        }

        // Show the definition
        if (m_wordLookupFragment != null) {
            int gravity;
            // A selection starting at or below the middle of the area gives TOP gravity, and one
            // above the middle gives BOTTOM.
            if (anchor.top >= m_popupArea.getHeight() / 2) {
                gravity = Gravity.TOP;
            } else {
                gravity = Gravity.BOTTOM;
            }
            m_wordLookupFragment.setGravity(gravity);
            m_wordLookupFragment.setHeight(m_popupArea.getHeight());
        }

		// Show appropriate arrows
        View arrowDown = (ImageView)popupContent.findViewById(com.solvolio.sharedresourcedisplay.R.id.action_popup_arrow_down);
        View arrowUp = (ImageView)popupContent.findViewById(com.solvolio.sharedresourcedisplay.R.id.action_popup_arrow_up);
        // A popup above the selection points down at it; one below points up. The other arrow
        // stays INVISIBLE, so it still occupies its layout space.
        showArrow = visibleAboveSelection ? arrowDown : arrowUp;
		showArrow.setVisibility(View.VISIBLE);
		(visibleAboveSelection ? arrowUp : arrowDown).setVisibility(View.INVISIBLE);

        // Update arrow location
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
        int showArrowWidth = showArrow.getMeasuredWidth();
        // The left margin centers the arrow on the anchor. Example: centerX 400, xPos 250 and an
        // arrow width of 40 give a margin of 400 - 250 - 20 = 130.
        layoutParams.leftMargin = anchor.centerX() - xPos - showArrowWidth/2;

        // Return the result
        return new Point(xPos, yPos);
    }

    // Returns true iff the touch is within the bounds of a view, extended by the arrow height above and below
    private boolean isTouchWithinView(View view, int touchX, int touchY) {
        // Store the location of the view in a location array
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Create a rect covering the view, extended vertically by the arrow height on both sides
        int x = location[0];
        // The hit area is the view's screen bounds, extended by the arrow height above and below.
        // This requires showArrow to have been set by layoutPopup.
        int y = location[1] - showArrow.getHeight();
        Rect viewRect = new Rect(x, y, x + view.getWidth(), location[1] + view.getHeight() + showArrow.getHeight());
        // Return whether or not the touch is within the view
        return viewRect.contains(touchX, touchY);
    }
}
