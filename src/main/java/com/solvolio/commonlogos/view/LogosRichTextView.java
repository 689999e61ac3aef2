package com.solvolio.commonlogos.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.android.ClipboardUtility;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.android.view.ViewUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.data.tracking.ampli.AmpliKt;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.digitallibrary.FontManager;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder;
import com.solvolio.digitallibrary.ScrollbarInfo;
import com.solvolio.richtext.OnRichTextLinkClickedListener;
import com.solvolio.richtext.RichText;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.FontUtility;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LogosRichTextView extends Hilt_LogosRichTextView implements Flinger.HorizontalScrollProvider, Flinger.VerticalScrollProvider, Flinger.OnScrollByCallback
{
	private static final String TAG = "LogosRichTextView";

	// ids of the text context menu actions
	private static final int MENU_ID_SELECT_ALL = 0;
	private static final int MENU_ID_CUT = 1;
	private static final int MENU_ID_COPY = 2;
	private static final int MENU_ID_PASTE = 3;
	private static final int MENU_ID_SWITCH_INPUT_METHOD = 4;

	@Inject
	MobileReaderApiClient mobileReaderApiClient;

	// Attributes provided to constructor.
	private boolean m_previewMode;
	private String m_hintText;
	private Integer m_hintTextSize;
	private boolean m_scrollable;
	/**
	 * Fixed at construction. It decides whether showIme reports the IME's open or hide result.
	 */
	private final boolean m_isImeController;
	/**
	 * Whether to attempt a RichText-format paste before resorting to plain-text paste.
	 */
	private boolean m_favorRichTextForPaste = true;

	// Fields
	private StaticLayout m_hintTextLayout;
	private Paint m_cursorPaint;
	private Paint m_selectionPaint;
	private boolean m_isEditorInitialized;
	private boolean m_closed;
	private ActionMode m_selectionActionMode;
	private boolean m_displayCursor;
	private String m_analyticsPanel;

	private HandleView m_selectionStartHandle;
	private HandleView m_selectionEndHandle;
	private HandleView m_selectionPointHandle;

	/**
	 * Output of LogosViewUtility.measureView: content width and height without padding. After
	 * close() it keeps the last measured values, so onMeasure still reports the last size plus
	 * padding.
	 */
	private final int[] m_sizeArray;
	private ResourceDisplaySettings m_settings;
	private final LogosEditorDisplay m_editor;

	/**
	 * Set while the view's scroll position is being copied from the editor. onScrollChanged checks
	 * it so that this copy is not written back into the editor as if the user had scrolled.
	 */
	private boolean m_isSettingScrollFromEditor;

	private final SinaiEditorEventHandler m_sinaiEditorEventHandler;
	private final GestureDetector m_gestureDetector;
	private final Flinger m_flinger;
	private OnRichTextLinkClickedListener m_OnRichTextLinkClickedListener;
	private OptionalControlServiceGestureListener m_optionalControlServiceGestureListener;
	/**
	 * Cached from the editor in onContentChanged. It starts at 0, which shows the hint and
	 * disables select all until the first content change.
	 */
	private int m_contentLength;

	/**
	 * Listeners run in the order they were added. They cannot be removed.
	 */
	private final List<Runnable> m_contentChangedListeners;

	public LogosRichTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.logosRichTextViewStyle);
	}

	/**
	 * Order matters. The settings are built before the editor that takes them, listeners are
	 * attached once the editor exists, and initEditorIfNecessary comes last because it configures
	 * the editor's overscroll.
	 */
	public LogosRichTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		setHorizontalScrollBarEnabled(true);
		setVerticalScrollBarEnabled(true);

		// View get's a default onDraw(), so force it out of that mode
		setWillNotDraw(false);

		setClipToPadding(false);

		// Attributes are resolved from the XML attrs, then the default style attribute. The array
		// is recycled once every value has been read.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LogosRichTextView, defStyleAttr, 0);

		m_previewMode = a.getBoolean(R.styleable.LogosRichTextView_previewMode, false);

		m_hintText = a.getString(R.styleable.LogosRichTextView_hintText);

		// The hint size is set only when the attribute is present. A null size makes
		// updateHintTextLayout derive the size from the settings' text scale.
		int indexHintTextSize = R.styleable.LogosRichTextView_hintTextSize;
		if (a.hasValue(indexHintTextSize))
		{
			m_hintTextSize = a.getDimensionPixelSize(indexHintTextSize, 0);
		}

		m_scrollable = a.getBoolean(R.styleable.LogosRichTextView_scrollable, true);

		String fontFace = a.getString(R.styleable.LogosRichTextView_fontFace);

		m_isImeController = a.getBoolean(R.styleable.LogosRichTextView_isImeController, true);

		// -1 == unset
		int colorScheme = a.getInt(R.styleable.LogosRichTextView_logosColorScheme, -1);

		a.recycle();
		m_displayCursor = true;
		ResourceDisplaySettings settings;

		ResourceDisplaySettingsBuilder settingsBuilder = new ResourceDisplaySettingsBuilder(context.getApplicationContext());

		// TODO use the native LogosColorScheme enum here
		if (-1 < colorScheme)
		{
			settingsBuilder.setColorScheme(ResourceDisplaySettings.ColorScheme.fromConstant(colorScheme));
		}

		if (null != fontFace)
		{
			settingsBuilder.setStockFontFace(FontManager.getFontFaceForName(fontFace));
		}

		m_sizeArray = new int[] {0, 0};
		settings = settingsBuilder.build();
		m_settings = settings;
		m_editor = new LogosEditorDisplay(settings, this);
		m_sinaiEditorEventHandler = new SinaiEditorEventHandler();
		m_editor.addEditorListener(m_sinaiEditorEventHandler);
		m_editor.addScrollbarInfoChangedListener(new ScrollbarInfoChangedHandler());

		m_flinger = new Flinger(getContext(), this, this, this);
		m_gestureDetector = new GestureDetector(context, new OurGestureListener());

		m_contentChangedListeners = Lists.newArrayList();

		initEditorIfNecessary();
	}

	/**
	 * Replaces all content with the given rich text.
	 */
	public void setRichText(String text)
	{
		if (m_closed) return;

		// Null is treated as empty content. A layout pass follows because a non-scrolling view
		// sizes itself to its content.
		if (null == text)
		{
			text = "";
		}

		m_editor.importOrReplaceAllRichText(text);

		requestLayout();
	}

	public void importRichText(String richText)
	{
		if (m_closed) return;

		if (null == richText)
		{
			richText = "";
		}

		m_editor.importRichText(richText);

		requestLayout();
	}

	@NonNull
	public String getRichText()
	{
		if (m_closed) return "";

		return m_editor.exportRichText();
	}

	/**
	 * Returns the plain text sequence in the UI at the point of getting it
	 */
	@NonNull
	public String getPlainText()
	{
		if (m_closed) return "";

		// Integer.MAX_VALUE as the end covers the whole document.
		return m_editor.getPlainTextFromRange(0, Integer.MAX_VALUE);
	}

	/**
	 * May be null.
	 */
	public String getHintText()
	{
		return m_hintText;
	}

	public void setHintText(String hintText)
	{
		m_hintText = hintText;

		updateHintTextLayout();
	}

	public void setAnalyticsPanel(String panelName)
	{
		m_analyticsPanel = panelName;
	}

	/**
	 * @param settings the skin, fonts and colors
	 */
	public void setSettings(@NonNull ResourceDisplaySettings settings)
	{
		if (m_closed) return;

		// The font is applied only when the settings carry one; otherwise the editor keeps its
		// current font. m_settings is updated so the hint picks up the new font and scale.
		if (null != settings.getDefaultFont())
		{
			m_editor.setFont(settings.getDefaultFont());
		}
		m_editor.setDisplaySettings(settings);
		m_settings = settings;

		updateHintTextLayout();
	}

	public void setPreviewMode(boolean isPreviewMode)
	{
		m_previewMode = isPreviewMode;
	}

	public void setScrollable(boolean scrollable)
	{
		m_scrollable = scrollable;
	}

	/**
	 * Adds a callback that is run whenever the content changes.
	 */
	public void addTextChangedListener(@NonNull Runnable listener)
	{
		m_contentChangedListeners.add(listener);
	}

	public void setOnRichTextLinkClickedListener(@NonNull final OnRichTextLinkClickedListener onRichTextLinkClickedListener)
	{
		this.m_OnRichTextLinkClickedListener = onRichTextLinkClickedListener;
	}

	public void removeOnRichTextLinkClickedListener()
	{
		this.m_OnRichTextLinkClickedListener = null;
	}

	public void setOptionalControlServiceGestureListener(OptionalControlServiceGestureListener optionalControlServiceGestureListener)
	{
		this.m_optionalControlServiceGestureListener = optionalControlServiceGestureListener;
	}

	// ------------------------------------------------------------------------
	// region events and inputs
	// ------------------------------------------------------------------------

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		// A view that is not an editor gives the IME no connection.
		if (this.onCheckIsTextEditor())
		{
			return m_editor.onCreateInputConnection(outAttrs);
		}
		return null;
	}

	/**
	 * Clamps both axes to [0, max scroll]. Example: range 1000 and extent 400 give a max of 600,
	 * so scrollTo(0, 750) lands at 600 and a negative value lands at 0. After close() the max is
	 * 0, so the view stays at the origin.
	 */
	@Override
	public void scrollTo(int x, int y)
	{
		// ensuring we can't scroll outside the bounds
		super.scrollTo(
				Math.max(0, Math.min(getMaxScrollX(), x)),
				Math.max(0, Math.min(getMaxScrollY(), y)));
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = false;

		final int action = event.getActionMasked();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				// On touch down, parents are kept from intercepting while this view can scroll
				// horizontally, or is an editable scrolling view, so a surrounding scroll
				// container does not take the drag. This is released on up or cancel.
				if (!m_closed && (this.canScrollHorizontally() || (this.onCheckIsTextEditor() && m_scrollable)))
				{
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}

		// The gesture detector sees every event first. The default View handling runs only when
		// the detector did not consume it.
		handled = m_gestureDetector.onTouchEvent(event);

		if (!handled)
		{
			handled = super.onTouchEvent(event);
		}

		switch (action)
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// we're eager to allow our parents to intercept again
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
		}

		return handled;
	}

	@Override
	public boolean performClick()
	{
		return super.performClick();
	}

	/**
	 * Implement this function so we can hide the keyboard
	 * when the user presses the back button.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Always returns false, so after the IME is hidden the back key still reaches normal
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// hide the IME for us (subsequent events should give rise to back navigation)
			if (event.getAction() == KeyEvent.ACTION_UP)
			{
				showIme(false);
				this.clearFocus();
			}
		}
		return false;
	}

	/**
	 * Handles keyboard characters, delete, enter keys and the like
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (m_closed)
		{
			// treat keys as inputs we do not care about
			return true;
		}

		if (this.onCheckIsTextEditor() && this.inputKeyDown(keyCode, event))
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		if (this.onCheckIsTextEditor())
		{
			// inputKeyDown expects down events, so the multiple-key event is replayed as
			// ACTION_DOWN.
			final KeyEvent downEvent = KeyEvent.changeAction(event, KeyEvent.ACTION_DOWN);
			if (this.inputKeyDown(keyCode, downEvent))
			{
				repeatCount--;
				while (--repeatCount > 0)
				{
					inputKeyDown(keyCode, downEvent);
				}
				return true;
			}
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Both paths pass the event to super. DPAD_CENTER only adds showing the IME.
		if (this.onCheckIsTextEditor() && isEnabled())
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			{
				// show the keyboard for the user
				showIme(true);
				return super.onKeyUp(keyCode, event);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	public LogosEditorDisplay getEditorDisplay()
	{
		return m_editor;
	}

	// maintain the finalize method since we have owned native resources
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			close();
		}
		finally
		{
			super.finalize();
		}
	}

	// endregion

	// ------------------------------------------------------------------------
	// region rendering
	// ------------------------------------------------------------------------

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// A closed view draws nothing, not even its children, because super.dispatchDraw is
		// skipped as well.
		if (m_closed) return;

		// Report the current selection, composing range and extracted text to the IME.
		final int[] selection = m_editor.getSelection(); // never null
		{
			final InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
			{
				// The IME is given the selection, composing span and any requested extracted text
				// on every draw, so its view of the text follows each edit. The extracted texts
				// are keyed by the token of the request that asked for them.
				imm.updateSelection(this, selection[0], selection[1], m_editor.getComposingStart(), m_editor
						.getComposingEnd());

				Map<Integer, ExtractedText> updatedExtractedTexts = m_editor.getExtractedTextForRequests();
				if (null != updatedExtractedTexts)
				{
					for (Integer token : updatedExtractedTexts.keySet())
					{
						imm.updateExtractedText(this, token, updatedExtractedTexts.get(token));
					}
				}
			}
		}

		// Each branch of the text-editor check below pairs this save with exactly one restore. The
		// handles are positioned after the restore, so they are not limited by the clip.
		canvas.save();

		// TODO pass padding and scroll info to the painter?
		// don't draw outside the content area
		canvas.clipRect(
				this.getPaddingLeft() + this.getScrollX(),
				this.getPaddingTop() + this.getScrollY(),
				this.getWidth() - this.getPaddingRight() + this.getScrollX(),
				this.getHeight() - this.getPaddingBottom() + this.getScrollY());

		canvas.translate(
				this.getPaddingLeft() + this.getScrollX(),
				this.getPaddingTop() + this.getScrollY());

		// show the hint text while there is no content
		if (0 == m_contentLength)
		{
			if (null != m_hintTextLayout)
			{
				m_hintTextLayout.draw(canvas);
			}
		}
		else
		{
			m_editor.draw(canvas);
		}

		if (this.onCheckIsTextEditor())
		{
			// if the control can be edited, display the selection
			final Rect cursorRect = new Rect();
			m_editor.getCursorRect(cursorRect);

			if (this.isFocused() == true)
			{
				if (m_editor.hasSelection())
				{
					final Rect[] selectionRects = m_editor.getSelectionRects();

					if (selectionRects != null)
					{
						for (final Rect selectionRect : selectionRects)
						{
							canvas.drawRect(selectionRect, m_selectionPaint);
						}
					}
				}
				else if ((cursorRect.left != -1) || (cursorRect.top != -1))
				{
					if (m_displayCursor)
					{
						canvas.drawLine(cursorRect.left, cursorRect.top, cursorRect.left, cursorRect.bottom, m_cursorPaint);
					}
				}
			}

			canvas.restore();

			// The handles are positioned outside the clip, so they stay visible while being dragged
			// to the edge of the view.
			if (m_editor.hasSelection())
			{
				if (m_selectionStartHandle.shouldShow())
				{
					final Rect startRect = new Rect();

					m_editor.getRectForOffset(selection[0], startRect);

					// determine if probably within the view's area, but could instead ask clip bounds
					final boolean showStart;
					{
						// Visibility is tested in content-area coordinates. A rect whose bottom is
						// exactly 0, or whose top equals the editor height, counts as off-screen.
						showStart = !(startRect.right < 0 || startRect.left > this.getEditorWidth() ||
								startRect.bottom <= 0 || startRect.top >= this.getEditorHeight());
					}

					final int scrollX = getScrollX();
					final int scrollY = getScrollY();

					// reverse from canvas translation, coordinates now are in the view
					m_selectionStartHandle.setPosition(startRect.left + scrollX, startRect.bottom + scrollY,
							startRect.height(), showStart);

					final Rect endRect = new Rect();
					m_editor.getRectForOffset(selection[1], endRect);

					// determine if probably within the view's area, but could instead ask clip bounds
					final boolean showEnd;
					{
						showEnd = !(endRect.right < 0 || endRect.left > this.getEditorWidth() || endRect.bottom <= 0 || endRect.top >= this
								.getEditorHeight());
					}

					// again, matching for the end drawable
					m_selectionEndHandle.setPosition(endRect.right + scrollX, endRect.bottom + scrollY, endRect.height(),
							showEnd);
				}
			}
			else // no selection
			{
				if (m_selectionPointHandle.shouldShow())
				{
					final Rect pointRect = new Rect();
					m_editor.getCursorRect(pointRect);

					// determine if probably within the view's area, but could instead ask clip bounds
					final boolean show;
					{
						show = !(pointRect.right < 0 || pointRect.left > this.getEditorWidth() || pointRect.bottom <= 0 ||
								pointRect.top >= this.getEditorHeight());
					}

					final int scrollX = getScrollX();
					final int scrollY = getScrollY();

					// reverse from canvas translation, coordinates now are in the view
					m_selectionPointHandle.setPosition(cursorRect.left + scrollX, cursorRect.bottom + scrollY,
							cursorRect.height(), show);
				}
			}
		}
		else
		{
			canvas.restore();
		}

		super.dispatchDraw(canvas);
	}

	/**
	 * Called by the system to notify a View that its focus has changed.
	 * Losing focus clears the selection and hides the text controllers.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (!m_closed)
		{
			if (this.onCheckIsTextEditor())
			{
				// Losing focus clears the selection and hides the handles and action mode. Gaining
				// focus changes nothing here.
				if (gainFocus == false)
				{
					m_editor.clearSelection();
					hideControllers();
				}
			}
		}
	}

	/**
	 * Note: this may be expensive since it is reformatting the document.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// measureView fills m_sizeArray with the content size, and padding is added here. Example:
		// content 300 by 120 with 8 pixels of padding on each side measures 316 by 136.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (!m_closed)
		{
			LogosViewUtility.measureView(this, m_editor,
					getSuggestedMinimumWidth(), getSuggestedMinimumHeight(),
					widthMeasureSpec, heightMeasureSpec,
					getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom(),
					m_sizeArray);
		}
		setMeasuredDimension(
				m_sizeArray[0] + getPaddingLeft() + getPaddingRight(),
				m_sizeArray[1] + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// the editor display gets the content area, i.e. the view size without padding
		m_editor.setDisplaySize(
				Math.max(1, right - left - this.getPaddingRight() - this.getPaddingLeft()),
				Math.max(1, bottom - top - this.getPaddingBottom() - this.getPaddingTop()));
		updateHintTextLayout();

		super.onLayout(changed, left, top, right, bottom);
	}

	// called when either the width or height dimensions change
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

    /**
     * Runs when the editor reports new scrollbar info. It copies the editor's own offsets into the
     * view's scroll position, and that goes through the clamping in scrollTo. The flag around the
     * call keeps onScrollChanged from echoing the position back to the editor.
     */
    private class ScrollbarInfoChangedHandler implements Runnable {
        @Override
        public void run() {
            m_isSettingScrollFromEditor = true;

            // This calls onScrollChanged
            scrollTo(computeHorizontalScrollOffset(), computeVerticalScrollOffset());

            m_isSettingScrollFromEditor = false;
        }
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		// Scrolls started by touch, fling or auto-scroll reach the editor here. Scrolls that came
		// from the editor are skipped through m_isSettingScrollFromEditor.
		if (!m_closed && !m_isSettingScrollFromEditor)
		{
			m_editor.setHorizontalScrollPosition(l);
			m_editor.setVerticalScrollPosition(t);
		}
	}

	// endregion

	// ------------------------------------------------------------------------
	// region scrolling
	// ------------------------------------------------------------------------

	@Override
	public void scrollBy(int scrollX, int scrollY, boolean isInitialScroll, boolean hasMore)
	{
		scrollBy(scrollX, scrollY);
	}

	@Override
	public int computeHorizontalScrollRange()
	{
		if (m_closed) return 0;

		return computeScrollRange(m_editor.getHorizontalScrollbarInfo());
	}

	@Override
	public int computeVerticalScrollRange()
	{
		if (m_closed) return 0;

		return computeScrollRange(m_editor.getVerticalScrollbarInfo());
	}

	@Override
	public int computeHorizontalScrollExtent()
	{
		if (m_closed) return 0;

		return m_editor.getHorizontalScrollbarInfo().computeScrollExtent();
	}

	@Override
	public int computeVerticalScrollExtent()
	{
		if (m_closed) return 0;

		return m_editor.getVerticalScrollbarInfo().computeScrollExtent();
	}

	@Override
	public int computeHorizontalScrollOffset()
	{
		if (m_closed) return 0;

		return m_editor.getHorizontalScrollbarInfo().computeScrollOffset();
	}

	@Override
	public int computeVerticalScrollOffset()
	{
		if (m_closed) return 0;

		return m_editor.getVerticalScrollbarInfo().computeScrollOffset();
	}

	@Override
	public void completeScroll()
	{
	}

	@Override
	public float getVelocityThreshold()
	{
		return 0.0f;
	}

	/**
	 * Safe to call repeatedly; later calls return at once. Handles are hidden while they still
	 * exist, and the listener is removed before the editor is closed so no editor event reaches a
	 * closed view. The flag is set last, and afterwards most methods return empty or zero values.
	 */
	public void close()
	{
		if (m_closed) return;

		if (this.onCheckIsTextEditor())
		{
			hideControllers();
		}

		m_editor.removeEditorListener(m_sinaiEditorEventHandler);
		m_editor.close();

		m_closed = true;
	}
	// endregion

	// -----------------------------------------------------------------------------------------------------------------
	// region internal
	// -----------------------------------------------------------------------------------------------------------------

	private void initEditorIfNecessary()
	{
		// Runs once and only for a view that reports itself as a text editor. For any other view
		// the paints and handles stay null, and code that touches them is guarded by
		// onCheckIsTextEditor or by null checks.
		if (!this.onCheckIsTextEditor() || m_isEditorInitialized)
		{
			return;
		}

		final ResourceDisplaySettings settings = LogosServices.getDefaultSettingsModel(this.getContext().getApplicationContext());

		// set up persistent drawables & paints
		m_selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// translucent light sky blue for selections
		m_selectionPaint.setARGB(102, 51, 181, 229);

		m_cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// the cursor uses the text color of the default settings
		m_cursorPaint.setColor(settings.getColorMap().getTextColor());

		m_cursorPaint.setStrokeWidth(1);

		// controller base view with reference to this view panel
		final OurSelectionControllerView selectionControllerView = new OurSelectionControllerView();

		// create handles
		m_selectionPointHandle = new InsertionHandleView(selectionControllerView);
		m_selectionStartHandle = new SelectionStartHandleView(selectionControllerView);
		m_selectionEndHandle = new SelectionEndHandleView(selectionControllerView);

		// make sure the editor leaves room for these controllers in it's viewport
		// try to determine the largest controller to leave enough of a gap
		// if the border is too small, the controller might be cut-off at runtime
		int even = Collections.max(Arrays.asList(
				m_selectionPointHandle.getDrawable().getIntrinsicHeight(),
				m_selectionStartHandle.getDrawable().getIntrinsicHeight(),
				m_selectionEndHandle.getDrawable().getIntrinsicHeight()));

		m_editor.setOverScroll(even);

		m_isEditorInitialized = true;
	}

	private void renderToMainDrawingVisual()
	{
		if (m_scrollable)
		{
			// will get canvas
			invalidate();
		}
		else
		{
			// a non-scrolling view sizes itself to its content
			requestLayout();
		}
	}

	private void renderToSelectionDrawingVisual()
	{
		invalidate();
	}

	private void startFling(int velX, int velY)
	{
		m_flinger.startFling(this.getHandler(), velX, velY);
	}

	private void stopFling()
	{
		m_flinger.forceStopFling();
	}

	private boolean canScroll()
	{
		return m_flinger.canScroll();
	}

	private boolean canScrollHorizontally()
	{
		return m_flinger.canScrollHorizontally();
	}

	/**
	 * Range minus extent, never below 0. Example: range 1400 and extent 800 allow scrolling to
	 * 600.
	 */
	public int getMaxScrollX()
	{
		return Math.max(0, this.computeHorizontalScrollRange() - this.computeHorizontalScrollExtent());
	}

	public int getMaxScrollY()
	{
		return Math.max(0, this.computeVerticalScrollRange() - this.computeVerticalScrollExtent());
	}


	/**
	 * Showing: the view requests focus first when it is an editor, and opens the IME only if it
	 * was not focused before the call, so an already-focused view does not reopen it. It returns
	 * true if this view controls the IME and the IME opened, or if the view is not an editor.
	 * Hiding: it returns true if this view controls the IME and hid it, or if the view is an
	 * editor.
	 */
	public boolean showIme(boolean togglePositive)
	{
		if (togglePositive)
		{
			boolean alreadyFocused = this.hasFocus();
			if (this.onCheckIsTextEditor() && !alreadyFocused)
			{
				this.requestFocus();
			}
			boolean opened = (!alreadyFocused && ViewUtility.showIme(this));

			return (m_isImeController && opened) || !this.onCheckIsTextEditor();
		}
		else
		{
			return (m_isImeController && ViewUtility.hideIme(this)) || this.onCheckIsTextEditor();
		}
	}

	/**
	 * The range is the editor's scroll range plus its viewport size, with negatives treated as 0
	 * and the result rounded. Example: range 1200.4 and viewport 800 give 2000. A non-scrollable
	 * view or invalid info gives 0, which makes the max scroll 0.
	 */
	private int computeScrollRange(ScrollbarInfo info)
	{
		// we'll use scrollbar infos to calculate the range, if the data is valid for the document
		if (m_scrollable && info.isValid())
		{
			float calculatedRange = Math.max(0, info.getRange()) + Math.max(0, info.getViewportSize());
			return Math.round(calculatedRange);
		}

		return 0;
	}

	/**
	 * Typing events from the keyboard collect input, call this method
	 * to convert the event into a change to the edit control
	 *
	 * @return true if we transformed the event to content
	 */
	protected boolean inputKeyDown(int keyCode, KeyEvent event)
	{
		// first pick off special keys and combos
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			m_editor.insertParagraph();
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL)
		{
			// CTRL+Backspace collapses the selection to its start, extends it back one word, then
			// deletes the extended range. Math.max keeps a negative selection start at 0.
			if (event.isCtrlPressed())
			{
				final int[] selection = m_editor.getSelection();
				m_editor.setSelection(Math.max(0, selection[0]), Math.max(0, selection[0]));
				m_editor.moveCursor(true, LogosEditorDisplay.MoveCaretDirection.BackwardWord);
			}
			m_editor.backspaceOrForwardDelete(true);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL)
		{
			// Same as CTRL+Backspace, but extends forward one word before deleting.
			if (event.isCtrlPressed())
			{
				final int[] selection = m_editor.getSelection();
				m_editor.setSelection(Math.max(0, selection[0]), Math.max(0, selection[0]));
				m_editor.moveCursor(true, LogosEditorDisplay.MoveCaretDirection.ForwardWord);
			}
			m_editor.backspaceOrForwardDelete(false);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_A && event.isCtrlPressed())
		{
			if (this.canSelectText())
			{
				// CTRL+A; select all
				return this.onTextContextMenuItem(MENU_ID_SELECT_ALL);
			}
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_B && event.isCtrlPressed())
		{
			// CTRL+B / CTRL+SHIFT+B; toggle bold
			m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Bold, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_C && event.isCtrlPressed())
		{
			if (this.canCopy())
			{
				// CTRL+C; copy to clipboard
				return this.onTextContextMenuItem(MENU_ID_COPY);
			}
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_E && event.isCtrlPressed())
		{
			// CTRL+E; center paragraph alignment
			m_editor.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_I && event.isCtrlPressed())
		{
			// CTRL+I / CTRL+SHIFT+I; toggle italic
			m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Italic, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_K && (event.isCtrlPressed() && event.isShiftPressed()))
		{
			// CTRL+SHIFT+K; toggle small-caps
			m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_SmallCaps, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_L && event.isCtrlPressed())
		{
			// CTRL+SHIFT+L: create or remove bulleted list
			// CTRL+L; left paragraph alignment
			if (event.isShiftPressed())
			{
				final LogosEditorDisplay.EParagraphListStyle paraStyle = m_editor.getStyles().getParagraphListStyle();
				if (paraStyle == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted)
				{
					m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None);
				} else
				{
					m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted);
				}
			} else
			{
				m_editor.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left);
			}
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_M && event.isCtrlPressed())
		{
			// CTRL+M / CTRL+SHIFT+M; increase / decrease indent
			if (event.isShiftPressed())
			{
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent, LogosEditorDisplay.EContextualModifier.EContextualModifier_Decrement);
			} else
			{
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent, LogosEditorDisplay.EContextualModifier.EContextualModifier_Increment);
			}
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_N && event.isCtrlPressed() && event.isShiftPressed())
		{
			// CTRL+SHIFT+N: create or remove numbered list
			final LogosEditorDisplay.EParagraphListStyle paraStyle = m_editor.getStyles().getParagraphListStyle();
			if (paraStyle == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered)
			{
				m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None);
			} else
			{
				m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered);
			}

			return true;
		}

		// Same indentation behavior as CTRL+M.
		if (event.getKeyCode() == KeyEvent.KEYCODE_T && event.isCtrlPressed())
		{
			// CTRL+T / CTRL+SHIFT+T; increase / decrease indent
			if (event.isShiftPressed())
			{
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent, LogosEditorDisplay.EContextualModifier.EContextualModifier_Decrement);
			} else
			{
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent, LogosEditorDisplay.EContextualModifier.EContextualModifier_Increment);
			}
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_R && event.isCtrlPressed())
		{
			// CTRL+R; right paragraph alignment
			m_editor.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right);

			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_V && event.isCtrlPressed())
		{
			if (this.canPaste())
			{
				return this.onTextContextMenuItem(MENU_ID_PASTE);
			} else
			{
				// nothing to do, but we'll eat the input
			}

			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_X && event.isCtrlPressed())
		{
			if (this.canCut())
			{
				return this.onTextContextMenuItem(MENU_ID_CUT);
			} else
			{
				// nothing to do, but we'll eat the input
			}

			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_Y && event.isCtrlPressed())
		{
			// CTRL+Y; redo
			m_editor.redo();
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_Z && event.isCtrlPressed())
		{
			// CTRL+Z; undo
			m_editor.undo();
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_EQUALS && event.isCtrlPressed())
		{
			// CTRL+SHIFT+=: superscript, CTRL+=: subscript
			if (event.isShiftPressed())
			{
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Subscript, LogosEditorDisplay.EContextualModifier.EContextualModifier_Clear);
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Superscript, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			} else
			{
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Superscript, LogosEditorDisplay.EContextualModifier.EContextualModifier_Clear);
				m_editor.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Subscript, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			}

			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_PERIOD && event.isCtrlPressed())
		{
			// CTRL+.: create or remove bulleted list
			final LogosEditorDisplay.EParagraphListStyle paraStyle = m_editor.getStyles().getParagraphListStyle();
			if (paraStyle == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted)
			{
				m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None);
			} else
			{
				m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted);
			}

			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_SLASH && event.isCtrlPressed())
		{
			// CTRL+/: create or remove numbered list
			final LogosEditorDisplay.EParagraphListStyle paraStyle = m_editor.getStyles().getParagraphListStyle();
			if (paraStyle == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered)
			{
				m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None);
			} else
			{
				m_editor.setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered);
			}

			return true;
		}

		// cursor movement; SHIFT extends the selection, CTRL moves in larger steps
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.BackwardWord
					: LogosEditorDisplay.MoveCaretDirection.BackwardCharacter);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.ForwardWord
					: LogosEditorDisplay.MoveCaretDirection.ForwardCharacter);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.UpParagraph
					: LogosEditorDisplay.MoveCaretDirection.UpLine);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.DownParagraph
					: LogosEditorDisplay.MoveCaretDirection.DownLine);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.UpStartOfDocument
					: LogosEditorDisplay.MoveCaretDirection.UpPage);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.DownEndOfDocument
					: LogosEditorDisplay.MoveCaretDirection.DownPage);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_MOVE_HOME)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.UpStartOfDocument
					: LogosEditorDisplay.MoveCaretDirection.BackwardLine);
			return true;
		}

		if (event.getKeyCode() == KeyEvent.KEYCODE_MOVE_END)
		{
			m_editor.moveCursor(event.isShiftPressed(), event.isCtrlPressed()
					? LogosEditorDisplay.MoveCaretDirection.DownEndOfDocument
					: LogosEditorDisplay.MoveCaretDirection.ForwardLine);
			return true;
		}

		// the character produced by the key, taking modifiers like CapsLock into account
		int unicode = event.getUnicodeChar(event.getMetaState());
		if (unicode != 0)
		{
			// TODO 1. check the metastate for control etc
			// TODO 2. set readonly value to avoid inputs being stomped on

			// capitalize at the start of a sentence
			if (Character.isLowerCase(unicode))
			{
				final int capsMode = LogosRichTextEditorUtility.getCursorCapsMode(m_editor,
						TextUtils.CAP_MODE_SENTENCES);
				if (capsMode != 0)
				{
					Log.v(TAG, "Incoming character should be uppercase, converting from " + (char) unicode);
					unicode = Character.toUpperCase(unicode);
				}
			}
			final char keyed = (char) unicode;

			Log.v(TAG, "Inserting unicode " + unicode + "='" + keyed + "'");
			m_editor.commitText(String.valueOf(keyed), 1, false);
			return true;
		}

		// Returning false lets onKeyDown fall through to the default key handling.
		Log.w(TAG, "Not handling/inserting char, keyCode = " + keyCode);
		return false;
	}

    private boolean canSelectText() {
        return m_contentLength != 0;
    }

	/**
	 * Whether the current selection can be cut to the clipboard and deleted from the document.
	 *
	 * @return true if there is text to be cut
	 */
	private boolean canCut()
	{
		return m_editor.hasSelection();
	}

	/**
	 * Whether the current selection can be copied to the clipboard.
	 *
	 * @return true if there is text that can be copied
	 */
	private boolean canCopy()
	{
		return m_editor.hasSelection();
	}

	/*
	 * Whether pasting from the clipboard is possible.
	 *
	 * @return true if there is text to be pasted
	 */
	private boolean canPaste()
	{
		// True whenever the clipboard has a primary clip, whether or not it holds text.
		return ClipboardUtility.hasPrimaryClip(getContext());
	}

	// region ITextContextMenuActionHandler

	/**
	 * Processes the menu of context actions
	 */
	public boolean onTextContextMenuItem(int id)
	{
		switch (id)
		{
			case MENU_ID_PASTE:
				paste();
				break;
			case MENU_ID_SELECT_ALL:
				m_editor.selectAll();
				// TODO do we need to call updateSelection here?
				break;
			case MENU_ID_CUT:
				// Copying must come before the delete; otherwise the clipboard would get nothing.
				setTextOnClipboard();
				m_editor.backspaceOrForwardDelete(true);
				break;
			case MENU_ID_COPY:
				setTextOnClipboard();
				// Copy hides the selection handles but leaves the selection in place.
				stopTextSelectionMode();
				break;
			case MENU_ID_SWITCH_INPUT_METHOD:
				final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.showInputMethodPicker();
				}
				break;
			default:
				return false;
		}

		return true;
	}

	/**
	 * Tries to add an HTML form of the selection. If conversion throws or returns null, the
	 * failure is logged and a clip with only the plain and rich text is set. The charset meta tag
	 * tells HTML readers the markup is UTF-8. The copy event is logged whenever a panel name is
	 * set, whatever the conversion result.
	 */
	private void setTextOnClipboard()
	{
		String html = null;
		try
		{
			String xhtml = mobileReaderApiClient.convertRichTextToHtml(m_editor.getSelectedRichText());
			if (xhtml != null)
			{
				final String meta = "<meta charset='utf-8'>";
				html = meta + xhtml;
			}
		}
		catch (Exception ex)
		{
			Log.e(TAG, "Failed to convert rich text to html", ex);
		}

		if (m_analyticsPanel != null)
		{
			AmpliKt.getAmpli().dataCopied(m_analyticsPanel, null, null, null);
		}

		if (html == null)
		{
			ClipboardUtility.setPrimaryClip(getContext(),
				RichText.createCharSequenceForCopyPaste(m_editor.getSelectedPlainText(), m_editor.getSelectedRichText()));
		}
		else
		{
			ClipboardUtility.setPrimaryClipHtml(getContext(),
				RichText.createCharSequenceForCopyPaste(m_editor.getSelectedPlainText(), m_editor.getSelectedRichText()), html);
		}
	}

	/**
	 * Pastes every text item of the clipboard, separating the items by paragraphs.
	 */
	void paste()
	{
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		final ClipData clipData = clipboard.getPrimaryClip();
		boolean isFirstItem = true;
		if (clipData != null)
		{
			for (int irecord = 0; irecord < clipData.getItemCount(); irecord++)
			{
				CharSequence item = clipData.getItemAt(irecord).getText();
				if (item != null)
				{
					if (isFirstItem)
					{
						paste(item);
						isFirstItem = false;
					}
					else
					{
						m_editor.insertParagraph();
						paste(item);
					}
				}
			}
		}
	}

	/**
	 * Attempts to paste the given text content, as rich text if possible
	 */
	private void paste(CharSequence clipboardText)
	{
		String richText = null;
		if (m_favorRichTextForPaste)
		{
			richText = RichText.getRichTextFromCopyPasteCharSequence(clipboardText);
		}
		if (richText != null)
		{
			m_editor.pasteRichText(richText);
		}
		else
		{
			m_editor.commitText(clipboardText.toString(), 1, false);
		}
	}

	public void setFavorRichTextForPaste(boolean favorRichTextForPaste)
	{
		m_favorRichTextForPaste = favorRichTextForPaste;
	}

	// region text controllers, action handling (listeners and updates)

	/**
	 * Shows the selection handles when there is a selection and brings up the IME.
	 */
	private void startTextSelectionMode()
	{
		if (this.requestFocus())
		{
			if (m_editor.hasSelection())
			{
				m_selectionPointHandle.hide();
				m_selectionStartHandle.show();
				m_selectionEndHandle.show();
				if (m_selectionActionMode != null)
				{
					m_selectionActionMode.invalidate();
				}
			}
			showIme(true);
		}
	}

	private void stopTextSelectionMode()
	{
		if (m_selectionStartHandle != null)
		{
			m_selectionStartHandle.hide();
		}
		if (m_selectionEndHandle != null)
		{
			m_selectionEndHandle.hide();
		}
	}

	private void startSelectionActionMode()
	{
		if (m_selectionActionMode == null)
		{
			m_selectionActionMode = this.startActionMode(new SelectionActionModeCallback(), ActionMode.TYPE_FLOATING);
		} else
		{
			m_selectionActionMode.invalidate(); // content may have changed ... TODO instead, update the menu items
			m_selectionActionMode.invalidateContentRect();
		}
	}

	/**
	 * finish() leads to onDestroyActionMode, which calls hideControllers and so this method again.
	 * Clearing the field before finish() makes that nested call find null and return. Because
	 * onDestroyActionMode also clears the editor selection, stopping the action mode drops the
	 * selection too.
	 */
	private void stopSelectionActionMode()
	{
		ActionMode am = m_selectionActionMode;
		m_selectionActionMode = null;
		if (am != null)
		{
			am.finish();
		}
	}

	/**
	 * disables the touch ui controllers
	 */
	private void hideControllers()
	{
		if (m_selectionPointHandle != null)
		{
			m_selectionPointHandle.hide();
		}

		stopTextSelectionMode();
		stopSelectionActionMode();
	}

	/**
	 * Computes the rectangle of the selection (or the cursor) in view coordinates for the action mode
	 */
	private void getSelectionContentRect(Rect contentRect)
	{
		// set empty while we determine if we have features to report as a rectangle
		contentRect.setEmpty();

		// get the individual rectangular ranges
		Rect[] rects = m_editor.getSelectionRects();
		if (rects != null && rects.length > 0)
		{
			for (final Rect r : rects)
			{
				if (r == null || r.isEmpty())
				{
					continue;
				}

				if (contentRect.isEmpty())
				{
					contentRect.set(r);
				} else
				{
					contentRect.union(r);
				}
			}
		}

		if (contentRect.isEmpty())
		{
			// nothing selected, show something at the cursor
			m_editor.getCursorRect(contentRect);
		}

		// if needed and there's something visible, transform to parent coordinates
		if (!contentRect.isEmpty())
		{
			contentRect.offset(getPaddingLeft(), getPaddingTop());

			//if we have a bounds, but are not overlapping the view's area than its nothing to report
			if (!contentRect.intersect(0, 0, getWidth(), getHeight()))
			{
				contentRect.setEmpty();
			}
		}
	}

	// endregion

	// region text controllers, supporting placement and orientation controls for the editor

	private void updateHintTextLayout()
	{
		// A null or empty hint leaves no layout, and nothing is drawn. The width is at least 1
		// because the editor width is 0 or negative before the first layout. Rebuilt on layout, on
		// hint change and on settings change.
		if (Strings.isNullOrEmpty(m_hintText))
		{
			m_hintTextLayout = null;
		} else
		{
			final TextPaint textPaint = new TextPaint();
			textPaint.setTypeface(FontManager.createFont(m_settings.getDefaultFont(), 0));
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.GRAY);
			if (m_hintTextSize != null)
			{
				textPaint.setTextSize(m_hintTextSize);
			} else
			{
				final int deviceDensityDpi = LengthUtility.getDeviceDensityDpi();
				final float defaultPointsToPixels = FontUtility.defaultPointsToPixels(deviceDensityDpi);
				textPaint.setTextSize(defaultPointsToPixels * m_settings.getTextScale());
			}

			m_hintTextLayout = new StaticLayout(
					m_hintText,
					textPaint,
					Math.max(1, getEditorWidth()),
					Layout.Alignment.ALIGN_NORMAL,
					1.0f,
					0.0f,
					true /* Include font padding */);
		}
	}

	/**
	 * A start touch followed by an end touch at the same point places the cursor there without
	 * selecting.
	 */
	private void moveCursorToPoint(int x, int y)
	{
		// a touch start and end places the cursor at the point
		m_editor.handleTouch(x, y, LogosEditorDisplay.TouchReason.MouseDownStart);
		m_editor.handleTouch(x, y, LogosEditorDisplay.TouchReason.MouseDownEnd);
	}

	private int getEditorWidth()
	{
		return this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
	}

	private int getEditorHeight()
	{
		return this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
	}

	/**
	 * Only padding is subtracted, not scroll. The editor gets the scroll position separately in
	 * onScrollChanged. Example: paddingLeft 16, touch at x 100 gives editor x 84.
	 */
	private int viewXOffsetToEditorOffset(float pixelX)
	{
		return ((int) pixelX) - getPaddingLeft();
	}

	private int viewYOffsetToEditorOffset(float pixelY)
	{
		return ((int) pixelY) - getPaddingTop();
	}

    private class SinaiEditorEventHandler implements LogosEditorDisplay.EditorEventListener
    {
        @Override
        public void onStyleValuesChanged(LogosEditorDisplay sender)
        {
            renderToMainDrawingVisual();
            renderToSelectionDrawingVisual();
        }

        @Override
        public void onContentChanged(LogosEditorDisplay sender)
        {
            // The length is cached before rendering so the next draw chooses between the hint and
            // the content correctly.
            m_contentLength = sender.getLogicalContentLength();

            renderToMainDrawingVisual();

            if (sender.hasSelection())
            {
                // updates position and size of controls, etc.
                renderToSelectionDrawingVisual();
            }

            // iterate a copy, so listeners may be added while notifying
            for (final Runnable callback : Lists.newArrayList(m_contentChangedListeners))
            {
                callback.run();
            }
        }

        @Override
        public void onUndoRedoChanged(LogosEditorDisplay sender)
        {
            // TODO enable undo / redo
        }

        @Override
        public void onCursorChanged(LogosEditorDisplay sender)
        {
            renderToSelectionDrawingVisual();
        }

        @Override
        public void onSelectionChanged(LogosEditorDisplay sender)
        {
            renderToSelectionDrawingVisual();

            if (LogosRichTextView.this.onCheckIsTextEditor())
            {
                // A selection starts the handles and the action mode. Without one, both are
                // stopped.
                if (canCopy() || canCut())
                {
                    startTextSelectionMode();
                    startSelectionActionMode();
                }
                else if (canPaste() && m_editor.hasSelection())
                {
                    stopTextSelectionMode();
                    startSelectionActionMode();
                }
                else
                {
                    // no selection, the actions are no longer relevant
                    stopTextSelectionMode();
                    stopSelectionActionMode();
                }

                if (m_selectionActionMode != null)
                {
                    m_selectionActionMode.invalidateContentRect();
                }
            }
        }
    }

    /**
     * Handles taps, scrolls and flings, link clicks and the text controllers.
     */
    private class OurGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Outside of preview mode, every touch is consumed.
         * In preview mode, the touch is only consumed when it is on a link and a link listener is set.
         */
        @Override
        public boolean onDown(MotionEvent motionEvent)
        {

            if (!m_previewMode)
                return true;

            if (m_OnRichTextLinkClickedListener != null)
            {
                LogosRichTextView.this.m_editor.handleTouch(viewXOffsetToEditorOffset(motionEvent.getX()), viewYOffsetToEditorOffset(motionEvent.getY()), LogosEditorDisplay.TouchReason.Insignificant);

                final String richTextXmlForLinksUnderLastTouch = LogosRichTextView.this.m_editor.getRichTextXmlForLinksUnderLastTouch();
                final boolean containsHyperlinks = !StringUtility.isNullOrEmpty(richTextXmlForLinksUnderLastTouch);

                return containsHyperlinks;
            } else
                return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY)
        {
            // Any running fling is stopped before scrolling by the drag distance, so the two do
            // not move the view at the same time. Distances are rounded to whole pixels.
            if (canScroll())
            {
                stopFling();

                scrollBy(Math.round(distanceX), Math.round(distanceY));
                if (m_optionalControlServiceGestureListener != null) {
                    m_optionalControlServiceGestureListener.onScroll(motionEvent, motionEvent1, Math.round(distanceX), Math.round(distanceY));
                }
                return true;
            }
            // We did not consume the event.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float vx, float vy)
        {
            if (canScroll())
            {
                startFling(Math.round(vx), Math.round(vy));
                return true;
            }

            return false;
        }

        /**
         * A focused editor places the cursor. Otherwise a link under the tap is tried first, and
         * ordinary tap handling follows only if no link was clicked. The tap is always consumed.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent)
        {
            if (LogosRichTextView.this.onCheckIsTextEditor() && isFocused())
            {
                handleSingleTap(motionEvent);
            } else
            {
                if (m_OnRichTextLinkClickedListener != null)
                {
                    if (!clickLinkIfValid(motionEvent))
                    {
                        handleSingleTap(motionEvent);
                        if (m_optionalControlServiceGestureListener != null) {
                            m_optionalControlServiceGestureListener.onSingleTapConfirmed(motionEvent);
                        }
                    }
                } else	//presentation mode only
                {
                    handleSingleTap(motionEvent);
                    if (m_optionalControlServiceGestureListener != null) {
                        m_optionalControlServiceGestureListener.onSingleTapConfirmed(motionEvent);
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent)
        {
            if (LogosRichTextView.this.onCheckIsTextEditor() && isFocused())
            {
                onLongPressOrDoubleTap(motionEvent);
            } else
            {
                if (m_OnRichTextLinkClickedListener != null)
                {
                    // An unfocused view without a link listener ignores long presses.
                    if (!clickLinkIfValid(motionEvent, true))
                    {
                        onLongPressOrDoubleTap(motionEvent);
                    }
                }
            }
        }

        /**
         * The IME is shown and the selection cleared before the cursor moves, so the tap ends with
         * a bare cursor and the insertion handle.
         */
        private void handleSingleTap(MotionEvent motionEvent)
        {
            if (!LogosRichTextView.this.onCheckIsTextEditor())
                return;

            showIme(true);
            m_editor.clearSelection();

            // we are on the top-left coordinate system
            moveCursorToPoint(viewXOffsetToEditorOffset(motionEvent.getX()), viewYOffsetToEditorOffset(motionEvent.getY()));

            if (m_selectionActionMode != null)
            {
                m_selectionActionMode.invalidate();
            }

            m_selectionPointHandle.show();
        }

        private boolean clickLinkIfValid(MotionEvent motionEvent)
        {
            return clickLinkIfValid(motionEvent, false);
        }

        /*
        Clicks or long-clicks the RichText link under the tap, if any, by passing the tap coordinates to
        m_editor.handleTouch(X, Y, TouchReason.Insignificant) and reading getRichTextXmlForLinksUnderLastTouch().
        */
        private boolean clickLinkIfValid(MotionEvent motionEvent, boolean longClick)
        {
            LogosRichTextView.this.m_editor.handleTouch(viewXOffsetToEditorOffset(motionEvent.getX()), viewYOffsetToEditorOffset(motionEvent.getY()), LogosEditorDisplay.TouchReason.Insignificant);

            final String richTextXmlLinks = LogosRichTextView.this.m_editor.getRichTextXmlForLinksUnderLastTouch();
            final boolean containsHyperlinks = !StringUtility.isNullOrEmpty(richTextXmlLinks);

            // XML that fails to parse is logged and treated as no link. The first element that
            // counts as a link is passed to the listener, and the listener's result is returned.
            // An explicit isLink value overrides the element's default.
            if (containsHyperlinks)
            {
                List<RichTextElement> richTextElements = null;
                try
                {
                    richTextElements = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                            ResourceDisplayServices.class).resourceRichTextSerializer()
                        .readRichTextFromXml(richTextXmlLinks, new RichTextSerializer.OutputInfo());
                }
                catch (final XmlReadException e)
                {
                    Log.e(TAG, "Exception reading clicked hyperlink, content=" + richTextXmlLinks, e);
                }

                if (richTextElements != null)
                {
                    for (final RichTextElement richTextElement : richTextElements)
                    {
                        RichTextData linkElement = richTextElement instanceof RichTextData ? (RichTextData) richTextElement : null;
                        if (linkElement != null && (linkElement.isLink != null ? linkElement.isLink : linkElement.isLinkByDefault()))
                        {
                            // logging clicked RichText links.
                            CrashUtility.logMessage(TAG, "Clicked RichText link parsed from richTextXmlLinks: " + richTextXmlLinks + " longClicked: " + longClick);

                            // The listener gets raw screen coordinates, not editor coordinates.
                            final Point point = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                            if (longClick)
                            {
                                return m_OnRichTextLinkClickedListener.onLinkLongClicked(point, linkElement);
                            } else
                            {
                                return m_OnRichTextLinkClickedListener.onLinkClicked(point, linkElement);
                            }
                        }
                    }
                }
            }

            return false;
        }

        /**
         * @return true if the event is consumed
         */
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent)
        {
            if (LogosRichTextView.this.onCheckIsTextEditor())
            {
                // being the accelerator for long press
                onLongPressOrDoubleTap(motionEvent);
            }

            return true;
        }

        /**
         * RightClick selects the word under the touch. If nothing was selected, paste is offered
         * when the clipboard has a clip, and the insertion handle is shown.
         */
        private void onLongPressOrDoubleTap(MotionEvent motionEvent)
        {
            if (LogosRichTextView.this.onCheckIsTextEditor())
            {
                showIme(true);

                // we are on the top-left coordinate system
                // RightClick selects the word under the touch
                m_editor.handleTouch(viewXOffsetToEditorOffset(motionEvent.getX()), viewYOffsetToEditorOffset(motionEvent.getY()), LogosEditorDisplay.TouchReason.RightClick);

                if (!m_editor.hasSelection())
                {
                    if (canPaste())
                    {
                        // offer paste in the action mode
                        startSelectionActionMode();
                    }

                    m_selectionPointHandle.show();
                }
            }
        }
    }

    /**
     * Connects the cursor and selection handles to this view, including auto-scrolling
     * while a handle is dragged beyond the top or bottom of the view.
     */
    private class OurSelectionControllerView implements ISelectionControllerView
    {
        // auto scrolling while a handle is dragged outside the view
        private DispatcherCaller m_autoScrollCaller = new DispatcherCaller(
                60L,
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (m_closed) return;

                        LogosRichTextView.this.scrollBy(0, m_overTop ? -10 : 10);

                        final int x = Math.max(0, Math.min(m_lastAutoScrollPoint.x, getEditorWidth() - 1));
                        final int y = Math.max(0, Math.min(m_lastAutoScrollPoint.y, getEditorHeight() - 1));

                        if (m_selectionStartHandle.isDragging() ||
                                m_selectionEndHandle.isDragging())
                        {
                            m_editor.handleTouch(x, y, LogosEditorDisplay.TouchReason.MouseDownContinueSelectionHandle);
                        } else
                        {
                            moveCursorToPoint(x, y);
                        }

                        // reschedule to keep scrolling after some pause
                        m_autoScrollCaller.callSoon();
                    }
                });

        // the last drag point outside the view, used while auto-scrolling
        private Point m_lastAutoScrollPoint = new Point();

        /**
         * True while auto-scrolling upward and false while auto-scrolling downward.
         */
        private boolean m_overTop;

        public OurSelectionControllerView()
        {
        }

        @Override
        public Context getContext() {
            return LogosRichTextView.this.getContext();
        }

        @Override
        public ViewGroup getParentView()
        {
            return LogosRichTextView.this;
        }

        /**
         * The grab reason tells the editor which end of the selection the later continue touches
         * move. Dragging the cursor handle sends no grab.
         */
        @Override
        public void onHandleDraggingStarted(float rawX, float rawY)
        {
            // we are dragging - i.e. cursor or selection handle - don't allow parents to intercept to avoid scrolling
            LogosRichTextView.this.getParent().requestDisallowInterceptTouchEvent(true);

            // Start responding to drag motions
            int xInDocumentSpace = viewXOffsetToEditorOffset(rawX);
            int yInDocumentSpace = viewYOffsetToEditorOffset(rawY);
            if (m_selectionStartHandle.isDragging())
            {
                m_editor.handleTouch(xInDocumentSpace, yInDocumentSpace, LogosEditorDisplay.TouchReason.MouseDownGrabSelectionStartHandle);
            } else if (m_selectionEndHandle.isDragging())
            {
                m_editor.handleTouch(xInDocumentSpace, yInDocumentSpace, LogosEditorDisplay.TouchReason.MouseDownGrabSelectionEndHandle);
            }
        }

        @Override
        public void onHandleDraggingStopped(float rawX, float rawY)
        {
            // we finished dragging, so let parents intercept again
            LogosRichTextView.this.getParent().requestDisallowInterceptTouchEvent(false);

            // dragging has ended, so stop any auto-scrolling
            m_autoScrollCaller.cancel();
        }

        @Override
        public void onCursorHandleMoved(float rawX, float rawY)
        {
            moveHandle(false, rawX, rawY);
        }

        @Override
        public void onSelectionStartHandleMoved(float rawX, float rawY)
        {
            moveHandle(true, rawX, rawY);
        }

        /**
         * Both selection handles use the same continue path. Which end moves is decided by the
         * grab reason sent in onHandleDraggingStarted.
         */
        @Override
        public void onSelectionEndHandleMoved(float rawX, float rawY)
        {
            moveHandle(true, rawX, rawY);
        }

        private void moveHandle(boolean isSelectionHandle, float rawX, float rawY)
        {
            // This conversion subtracts the scroll offset, unlike viewXOffsetToEditorOffset, which
            // subtracts padding.
            final int xInDocumentSpace = (int)rawX - getScrollX();
            final int yInDocumentSpace = (int)rawY - getScrollY();

            // A drag point inside the vertical range of the content area cancels auto-scroll and
            // updates the cursor or selection directly. Horizontal position does not affect this
            // choice.
            if (yInDocumentSpace >= 0 && yInDocumentSpace < LogosRichTextView.this.getEditorHeight())
            {
                // we're dragging within the view - update the positions directly, no auto scrolling
                m_autoScrollCaller.cancel();

                if (isSelectionHandle)
                {
                    // current drag position continues to stake its end of the selection, with the other known side anchored
                    m_editor.handleTouch(xInDocumentSpace, yInDocumentSpace,
                            LogosEditorDisplay.TouchReason.MouseDownContinueSelectionHandle);
                } else
                {
                    LogosRichTextView.this.moveCursorToPoint(xInDocumentSpace, yInDocumentSpace);
                }

                return;
            } else
            {
                // we're dragging, and out of the view - auto scrolling time
                {
                    // we can check if we went 'over the top'
                    if (yInDocumentSpace < 0 && !m_overTop)
                    {
                        // scrolling upwards - stop passively scrolling downwards
                        m_overTop = true;
                        m_autoScrollCaller.cancel();
                    } else if (yInDocumentSpace >= LogosRichTextView.this.getEditorHeight() && m_overTop)
                    {
                        // scrolling downwards - stop passively scrolling upwards
                        m_overTop = false;
                        m_autoScrollCaller.cancel();
                    }

                    m_lastAutoScrollPoint.x = xInDocumentSpace;
                    m_lastAutoScrollPoint.y = yInDocumentSpace;

                    // currently not pending, let's send the request
                    if (!m_autoScrollCaller.isPending())
                    {
                        m_autoScrollCaller.callSoon();
                    }

                    // wait for DispatcherCaller's callback to update the selection and scroll
                }
            }
        }
    }

    /**
     * Callback for the floating action mode offering select all, cut, copy and paste
     */
    private class SelectionActionModeCallback extends android.view.ActionMode.Callback2
    {
        /**
         * The select all icon is looked up only on small displays. A resource id of 0 leaves an
         * item without an icon. The add order below is relied on by onPrepareActionMode.
         */
        @SuppressLint("AlwaysShowAction")
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            // use string resource ids for title
            mode.setTitle(R.string.contextual_action_bar_title_text_selection);
            mode.setTitleOptionalHint(true);

            // obtain theme to resolve attributes
            TypedValue tv = new TypedValue();

            // Icons from theme - may not exist
            int selectAllIconResId = 0;
            if (ApplicationUtility.isSmallDisplay())
            {
                // only wants to show the select all icon on small displays

                getContext().getTheme().resolveAttribute(R.attr.contextualActionBarIconSelectAll, tv, true);
                selectAllIconResId = tv.resourceId;
            }

            getContext().getTheme().resolveAttribute(R.attr.contextualActionBarIconCut, tv, true);
            int cutIconResId = tv.resourceId;

            getContext().getTheme().resolveAttribute(R.attr.contextualActionBarIconCopy, tv, true);
            int copyIconResId = tv.resourceId;

            getContext().getTheme().resolveAttribute(R.attr.contextualActionBarIconPaste, tv, true);
            int pasteIconResId = tv.resourceId;

            menu.add(Menu.NONE, MENU_ID_SELECT_ALL, Menu.NONE, R.string.contextual_action_bar_select_all).setIcon(selectAllIconResId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            menu.add(Menu.NONE, MENU_ID_CUT, Menu.NONE, R.string.contextual_action_bar_cut).setIcon(cutIconResId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            menu.add(Menu.NONE, MENU_ID_COPY, Menu.NONE, R.string.contextual_action_bar_copy).setIcon(copyIconResId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            menu.add(Menu.NONE, MENU_ID_PASTE, Menu.NONE, R.string.contextual_action_bar_paste).setIcon(pasteIconResId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            // verify we have generated items to display
            if (menu.hasVisibleItems() || mode.getCustomView() != null)
            {
                return true;
            } else
            {
                return false;
            }
        }

        /**
         * Enables the cut, copy and paste items depending on the selection and clipboard state.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
        {
            // menu items in the order they were added: select all, cut, copy, paste
            setMenuItemEnabledAndAlpha(menu.getItem(1), canCut(), 50, 255);
            setMenuItemEnabledAndAlpha(menu.getItem(2), canCopy(), 50, 255);
            setMenuItemEnabledAndAlpha(menu.getItem(3), canPaste(), 50, 255);

            return true;
        }

        /**
         * Enables or disables the item and dims its icon accordingly.
         *
         * @param item the item to update
         * @param enabled
         * @param alphaDisabled
         * @param alphaEnabled
         */
        private void setMenuItemEnabledAndAlpha(MenuItem item, boolean enabled, int alphaDisabled, int alphaEnabled)
        {
            item.setEnabled(enabled);
            Drawable drawable = item.getIcon();
            if (drawable != null)
            {
                // Disabled icons are drawn at alpha 50 of 255, enabled ones fully opaque.
                drawable.setAlpha(enabled ? alphaEnabled : alphaDisabled);
            }
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
        {
            return onTextContextMenuItem(menuItem.getItemId());
        }

        /**
         * Provides the content rect the floating action mode is positioned around.
         */
        @Override
        public void onGetContentRect(ActionMode actionMode, View view, Rect outRect)
        {
            // in this view's coordinate space
            getSelectionContentRect(outRect);
        }

        /**
         * Dismissing the action mode clears the selection.
         */
        @Override
        public void onDestroyActionMode(ActionMode actionMode)
        {
            m_editor.clearSelection();

            // disables the touch ui controllers
            hideControllers();
        }
    }

    /**
     * The return value of onScroll is not used by this view. Distances arrive rounded to whole
     * pixels.
     */
    public interface OptionalControlServiceGestureListener
    {
        // called when a Document is tapped on
        void onSingleTapConfirmed(MotionEvent motionEvent);
        // called when the Document is scrolled
        boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY);
    }
}
