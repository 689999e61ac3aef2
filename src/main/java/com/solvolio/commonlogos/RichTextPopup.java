/*
 * Shows a popup window of rich text over a host view and keeps it placed next to an anchor
 * rectangle. A host first calls attachActivity to supply the activity and the popup area. A
 * subclass then calls showPopup to create the window with a progress indicator, and later either
 * setPopupContent to fill it or setPopupError to replace it with an error message. Links clicked
 * inside the popup are routed back to the abstract click handlers along with the anchor. The
 * single m_popup field is the shared state: hidePopup, the dismiss listener and releaseActivity
 * all clear it, and every other method that uses it checks it for null first.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvolio.architecture.UIContextHolder;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.FontManager;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.richtext.OnRichTextLinkClickedListener;
import com.solvolio.richtext.RichTextData;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.android.LengthUtility;
import com.solvolio.utility.android.OnSizeChangedLayout;
import com.solvolio.utility.android.OnSizeChangedListener;

// Handles dealing with showing and managing the resource popup
public abstract class RichTextPopup
{
	/**
	 * Read once at construction and used for the popup text's settings, its fallback font and the
	 * text scale.
	 */
	protected final DefaultSettingsModel m_settingsModel;
	
	protected Activity m_activity;
	/**
	 * Set from m_activity in attachActivity and cleared in releaseActivity.
	 */
	protected Context m_applicationContext;
	/**
	 * Non-null only while a popup exists; both hidePopup and the dismiss listener clear it, so it
	 * is null after any dismissal.
	 */
	protected PopupWindow m_popup;
	/**
	 * Host view the popup is placed within; its width caps the popup width and its height bounds
	 * the vertical placement.
	 */
	protected View m_popupArea;

	public RichTextPopup()
	{
		m_settingsModel = LogosServices.getDefaultSettingsModel(ApplicationUtility.getApplicationContext());
	}
	
	public abstract void handleRichTextDataClicked(RichTextData clickedContent, Rect anchor);
	public abstract void handleRichTextDataLongClicked(RichTextData clickedContent, Rect anchor);
	
	public boolean isPopupShowing()
	{
		return m_popup != null && m_popup.isShowing();
	}
	
	/**
	 * Returns true if a popup was dismissed, and false if none existed.
	 */
	public boolean hidePopup()
	{
		if (m_popup != null)
		{
			// The cast holds because showPopup sets the inflated OnSizeChangedLayout as the
			// content; clearing its listener keeps a late size change from calling update on a
			// dismissed window.
			OnSizeChangedLayout layout = (OnSizeChangedLayout)m_popup.getContentView();
			layout.setOnSizeChangedListener(null);
			m_popup.dismiss();
			m_popup = null;
			
			return true;
		}
		
		return false;
	}
	
	public boolean isInsidePopup(float x, float y)
	{
		// If a popup is not currently visible, return false
		if (m_popup == null)
			return false;
		
		View popupView = m_popup.getContentView();
				
		int[] location = new int[2];
		popupView.getLocationOnScreen(location);
		// Builds the content view's screen bounds so they can be compared with screen-space touch
		// coordinates.
		Rect popupRectangle = new Rect(location[0], location[1], location[0] + popupView.getWidth(), location[1] + popupView.getHeight());
		
		// Adding 0.5 before truncating rounds non-negative coordinates to the nearest pixel, e.g.
		// 10.6 becomes 11; Rect.contains excludes the right and bottom edges.
		return popupRectangle.contains((int)(x + 0.5), (int)(y + 0.5));
	}

	/**
	 * Hides the content, header, footers and progress indicator and shows only the error text;
	 * with no popup open it shows a short toast instead.
	 */
	public void setPopupError()
	{
		if (m_popup != null)
		{
			m_popup.getContentView().findViewById(R.id.popup_content_sinai).setVisibility(View.GONE);
			m_popup.getContentView().findViewById(R.id.popup_header).setVisibility(View.GONE);
			m_popup.getContentView().findViewById(R.id.popup_footer_left).setVisibility(View.GONE);
			m_popup.getContentView().findViewById(R.id.popup_footer_right).setVisibility(View.GONE);
			m_popup.getContentView().findViewById(R.id.popup_progress).setVisibility(View.GONE);
			
			TextView error = (TextView)m_popup.getContentView().findViewById(R.id.popup_error);
			error.setTypeface(FontManager.createFont("Sirba", Typeface.NORMAL));
			// Sizes the error text to the same pixel height that showPopup gives the progress
			// indicator.
			error.setTextSize(TypedValue.COMPLEX_UNIT_PX, getCurrentDefaultResourceTextFontHeightPixels());
			error.setVisibility(View.VISIBLE);
		}
		else
			Toast.makeText(UIContextHolder.INSTANCE.getContext(), R.string.resource_popup_content_not_available, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Must be called before showPopup, which reads m_activity and m_popupArea without null checks.
	 */
	public void attachActivity(Activity activity, View popupArea)
	{
		m_activity = activity;
		m_applicationContext = m_activity.getApplicationContext();
		m_popupArea = popupArea;
	}

	public void releaseActivity()
	{
		// Dismisses first so no popup outlives the activity it was created from.
		hidePopup();
		m_activity = null;
		m_applicationContext = null;
		m_popupArea = null;
	}
	
	/**
	 * Hook run by showPopup after any earlier popup is hidden and before the new one is built;
	 * does nothing by default.
	 */
	protected void onShowPopup() {}
	/**
	 * Fills the content view, or hides it when the passage is null; link clicks are forwarded with
	 * the Rect passed here as their anchor.
	 */
	protected void setPopupContent(String popupPassage, IDataTypeReference anchorReference, final Resource anchorResource, final Rect anchor)
	{
		// Check if we are shutting down the popup
		if (m_popup == null)
			return;
		
		LogosRichTextView popupContentView = (LogosRichTextView)m_popup.getContentView().findViewById(R.id.popup_content_sinai);
		if (popupPassage != null)
		{
			popupContentView.setSettings(m_settingsModel);
			popupContentView.setOnRichTextLinkClickedListener(new OnRichTextLinkClickedListener()
			{
				@Override
				public boolean onLinkClicked(android.graphics.Point at, RichTextData clickedContent)
				{
					handleRichTextDataClicked(clickedContent, anchor);
					return true;
				}

				@Override
				public boolean onLinkLongClicked(android.graphics.Point at, RichTextData clickedContent)
				{
					handleRichTextDataLongClicked(clickedContent, anchor);
					return true;
				}
			});
			
			popupContentView.setRichText(popupPassage);
			
			// Uses the font chosen for the anchor resource's language when one is found, and
			// otherwise the default font from settings; a null anchorResource always gets the
			// default.
			String anchorResourceFont = null;
			if (anchorResource != null)
				anchorResourceFont = FontManager.INSTANCE.getSelectedFontForLanguage(anchorResource.getLanguage());
			popupContentView.getEditorDisplay().setFont(anchorResourceFont != null ? anchorResourceFont : m_settingsModel.getDefaultFont());
			
			popupContentView.setVisibility(View.VISIBLE);
		}
		else
		{
			popupContentView.setVisibility(View.GONE);
		}
	}
		
	/**
	 * Replaces any current popup and shows the new one at the area's origin, leaving the size
	 * listener to move it beside the anchor. The anchor Rect is shifted in place, so the caller's
	 * Rect ends up in popup-area coordinates.
	 */
	protected void showPopup(final Rect anchor)
	{
		hidePopup();
		onShowPopup();
		
		m_popup = new PopupWindow(m_activity);
		m_popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		int popupAreaWidth = m_popupArea.getWidth();
		int preferredWidth = LengthUtility.scaleDipToPx(460);
		// The popup is 460 dp wide unless the area is narrower, in which case it takes the area's
		// width; e.g. an area of 1080 px, a popup of 900 px and anchor.left 400 give offsetX =
		// min(180, 400) = 180.
		final int popupWidth = Math.min(preferredWidth, popupAreaWidth);
		m_popup.setWidth(popupWidth);

		// Convert the anchor from screen coordinates to popupArea-relative coordinates.
		final int[] popupAreaLocation = new int[2];
		m_popupArea.getLocationOnScreen(popupAreaLocation);
		anchor.offset(
			-(popupAreaLocation[0] + m_popupArea.getScrollX()),
			-(popupAreaLocation[1] + m_popupArea.getScrollY()));
		
		// The popup is aligned with the left of the anchor.
		// Keep it on the screen, however, if it would stick out to the left or right.
		final int offsetX = Math.max(0, Math.min(popupAreaWidth - popupWidth, anchor.left));
		
		m_popup.setBackgroundDrawable(null);
		m_popup.setOutsideTouchable(true);
		m_popup.setFocusable(true);	
		// Clears m_popup on every dismissal, including ones that hidePopup did not start.
		m_popup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				m_popup = null;
			}
		});
		
	    View popupView = m_activity.getLayoutInflater().inflate(R.layout.popup_sinai, null);
	    OnSizeChangedLayout popupSizeChangedView = (OnSizeChangedLayout)popupView;
	    // Final placement happens here rather than in showPopup because the popup's height is only
	    // known once its content has been laid out.
	    popupSizeChangedView.setOnSizeChangedListener(new OnSizeChangedListener() {
			@Override
			public void onSizeChanged(View view, int width, int height, int oldWidth, int oldHeight)
			{
				// Don't handle size changed when set to zero to reset the popup
				if (width == 0 || height == 0)
					return;
				
				// Don't handle the size changed event if there is no actual size change.
				if (width == oldWidth && height == oldHeight)
					return;
				
				// Attempt to position the popup below the selection rectangle
	            int popupAreaHeight = m_popupArea.getHeight();
	            // Example: area height 1000, popup height 300, anchor top 750 and bottom 800.
	            // Since 800 + 300 exceeds 1000 and 750 >= 300, the popup goes above at 450. With
	            // top 200 and bottom 800 neither side fits; 200 below is at least 200 above, so it
	            // is pinned to the bottom at 700.
	            int popupY = anchor.bottom;
	            if (popupY + height > popupAreaHeight)
	            {
	            	// There's not enough space below the selection rectangle but there is enough above it
	            	if (anchor.top >= height)
		            	popupY = anchor.top - height;
	            	// There's not enough space above or below the selection rectangle but there is more room below than above
	            	else if (popupAreaHeight - anchor.bottom >= anchor.top)
		            	popupY = popupAreaHeight - height;
	            	else
	            	// Otherwise place the popup at the top of the popup area
		            	popupY = 0;
	            }

            	// Update the position of the popup window
        		m_popup.update(offsetX, popupY, -1, -1);
			}
		});
	    m_popup.setContentView(popupView);
	    
	    // Set the size of the progress bar to that of the font height
	    ProgressBar progressBar = (ProgressBar)popupView.findViewById(R.id.popup_progress);
	    // Shown while the content loads; setPopupError hides it again.
	    progressBar.setVisibility(View.VISIBLE);
		Paint defaultResourceFontPaint = new TextPaint();
		defaultResourceFontPaint.setTypeface(FontManager.createFont("Sirba", Typeface.NORMAL));
		defaultResourceFontPaint.setTextSize(getCurrentDefaultResourceTextFontHeightPixels());
		Paint.FontMetricsInt defaultResourceFontFontMetricsInt = defaultResourceFontPaint.getFontMetricsInt();
		// Line height is the bottom minus the top of the font metrics, so the square indicator
		// matches one line of text at the current text scale.
		int defaultResourceFontHeight = defaultResourceFontFontMetricsInt.bottom - defaultResourceFontFontMetricsInt.top;
		ViewGroup.LayoutParams defaultResourceFontParams = progressBar.getLayoutParams();
		defaultResourceFontParams.height = defaultResourceFontHeight;
		defaultResourceFontParams.width = defaultResourceFontHeight;
		progressBar.setLayoutParams(defaultResourceFontParams);
	    
		// Shown at the area's origin; the size listener then moves it to offsetX and the computed
		// y.
		m_popup.showAtLocation(m_popupArea, Gravity.NO_GRAVITY, 0, 0);
	}
	
	/**
	 * Converts the default point size to pixels for the device density, scales it by the settings'
	 * text scale and rounds; e.g. 40 px at scale 1.25 gives 50.
	 */
	protected int getCurrentDefaultResourceTextFontHeightPixels()
	{
		return Math.round(FontUtility.defaultPointsToPixels(LengthUtility.getDeviceDensityDpi()) * m_settingsModel.getTextScale());
	}

	public View getPopupArea()
	{
		return m_popupArea;
	}
}
