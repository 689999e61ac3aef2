/*
 * Provides a formatting toolbar (undo, redo, bold, italic, bulleted and numbered lists, and a more
 * button) bound to a LogosRichTextView found by the id in the richTextView XML attribute. The
 * constructor inflates the buttons and creates their click listeners, but the editor view is
 * resolved only in onAttachedToWindow, so the listeners depend on m_richTextView being set while
 * attached. On attach the click listeners are reinstalled and an editor listener is registered to
 * keep undo/redo enablement and the toggle states in step with the editor; on detach both are
 * removed and the view reference is cleared, so a later attach binds again.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.SinaiEditorStyleSpecification;
import com.solvolio.utility.android.ContextUtility;
import com.solvolio.utility.android.ViewUtility;
import com.solvolio.core.android.view.ToggleImageButton;

public class LogosRichTextToolbarView extends FrameLayout
{
	/**
	 * Resource id of the editor view, read from XML; -1 means the attribute was not given.
	 */
	private int m_richTextViewId;
	/**
	 * Set only between onAttachedToWindow and onDetachedFromWindow; every click handler
	 * dereferences it.
	 */
	private LogosRichTextView m_richTextView;
	private LogosEditorDisplay.EditorEventListener m_editorEventListener;

	private ImageButton m_buttonUndo;
	private ImageButton m_buttonRedo;
	private ToggleImageButton m_buttonBold;
	private ToggleImageButton m_buttonItalic;
	private ToggleImageButton m_buttonBulletedList;
	private ToggleImageButton m_buttonNumberedList;
	private ImageButton m_buttonMore;

	/**
	 * Listeners are kept in fields so onAttachedToWindow can put them back after
	 * onDetachedFromWindow cleared them.
	 */
	private OnClickListener m_buttonUndoClickListener;
	private OnClickListener m_buttonRedoClickListener;
	private OnClickListener m_buttonBoldClickListener;
	private OnClickListener m_buttonItalicClickListener;
	private OnClickListener m_buttonBulletedListClickListener;
	private OnClickListener m_buttonNumberedListClickListener;
	private OnClickListener m_buttonMoreClickListener;

	public LogosRichTextToolbarView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LogosRichTextToolbarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LogosRichTextToolbarView, defStyle, 0);
		m_richTextViewId = typedArray.getResourceId(R.styleable.LogosRichTextToolbarView_richTextView, -1);
		typedArray.recycle();

		// A missing attribute fails at construction, before any attach lookup is tried.
		if (m_richTextViewId == -1)
			throw new IllegalStateException("richTextView attribute not set");

		inflate(getContext(), R.layout.rich_text_toolbar, this);

		m_buttonUndo = (ImageButton)findViewById(R.id.rich_text_toolbar_undo);
		// Undo and redo start disabled and are enabled only by onUndoRedoChanged once the editor
		// reports history.
		ViewUtility.setEnabledWithOpacity(m_buttonUndo, false);
		m_buttonUndo.setOnClickListener(m_buttonUndoClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_richTextView.getEditorDisplay().undo();
			}
		});
		m_buttonRedo = (ImageButton)findViewById(R.id.rich_text_toolbar_redo);
		ViewUtility.setEnabledWithOpacity(m_buttonRedo, false);
		m_buttonRedo.setOnClickListener(m_buttonRedoClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_richTextView.getEditorDisplay().redo();
			}
		});
		m_buttonBold = (ToggleImageButton)findViewById(R.id.rich_text_toolbar_bold);
		m_buttonBold.setOnClickListener(m_buttonBoldClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The toggle is set to the inverse of the current style before the toggle is sent,
				// so the button shows the result without waiting for onStyleValuesChanged.
				m_buttonBold.setChecked(!m_richTextView.getEditorDisplay().getStyles().isBold());
				m_richTextView.getEditorDisplay().setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Bold, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			}
		});
		m_buttonItalic = (ToggleImageButton)findViewById(R.id.rich_text_toolbar_italic);
		m_buttonItalic.setOnClickListener(m_buttonItalicClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_buttonItalic.setChecked(!m_richTextView.getEditorDisplay().getStyles().isItalic());
				m_richTextView.getEditorDisplay().setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Italic, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
			}
		});
		m_buttonBulletedList = (ToggleImageButton)findViewById(R.id.rich_text_toolbar_bulleted);
		m_buttonBulletedList.setOnClickListener(m_buttonBulletedListClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Bulleted and numbered are exclusive list styles: tapping the active one sets
				// None, otherwise the paragraph becomes bulleted even if it was numbered, and
				// onStyleValuesChanged then unchecks the numbered button.
				boolean isOn = m_richTextView.getEditorDisplay().getStyles().getParagraphListStyle() == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted;
				m_buttonBulletedList.setChecked(!isOn);
				if (isOn)
					m_richTextView.getEditorDisplay().setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None);
				else
					m_richTextView.getEditorDisplay().setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted);
			}
		});
		m_buttonNumberedList = (ToggleImageButton)findViewById(R.id.rich_text_toolbar_numbered);
		m_buttonNumberedList.setOnClickListener(m_buttonNumberedListClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				boolean isOn = m_richTextView.getEditorDisplay().getStyles().getParagraphListStyle() == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered;
				m_buttonNumberedList.setChecked(!isOn);
				if (isOn)
					m_richTextView.getEditorDisplay().setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None);
				else
					m_richTextView.getEditorDisplay().setParagraphListStyle(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered);
			}
		});

		m_buttonMore = (ImageButton)findViewById(R.id.rich_text_toolbar_more);
		m_buttonMore.setOnClickListener(m_buttonMoreClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The dialog works on the editor's display, cannot be cancelled by back or outside
				// taps, and the cast below needs the context to resolve to a FragmentActivity.
				LogosRichTextFormattingDialog formattingDialog = new LogosRichTextFormattingDialog();
				formattingDialog.setParams(m_richTextView.getEditorDisplay());
				formattingDialog.setRetainInstance(false);
				formattingDialog.setCancelable(false);
				formattingDialog.show(((FragmentActivity)ContextUtility.getActivity(getContext())).getSupportFragmentManager(), "LogosRichTextFormattingDialog");
			}
		});
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// The lookup searches the parent's subtree, so the editor must sit under the same parent
		// as this toolbar; a missing id throws.
		m_richTextView = (LogosRichTextView)((ViewGroup)getParent()).findViewById(m_richTextViewId);

		if (m_richTextView == null)
			throw new IllegalStateException("Could not find LogosRichTextView with id " + m_richTextViewId);

		m_buttonUndo.setOnClickListener(m_buttonUndoClickListener);
		m_buttonRedo.setOnClickListener(m_buttonRedoClickListener);
		m_buttonBold.setOnClickListener(m_buttonBoldClickListener);
		m_buttonItalic.setOnClickListener(m_buttonItalicClickListener);
		m_buttonBulletedList.setOnClickListener(m_buttonBulletedListClickListener);
		m_buttonNumberedList.setOnClickListener(m_buttonNumberedListClickListener);
		m_buttonMore.setOnClickListener(m_buttonMoreClickListener);

		// A new editor listener is made on each attach and removed on detach, so repeated attach
		// cycles leave only one registered.
		m_editorEventListener = new LogosEditorDisplay.EditorEventListener()
		{
			@Override
			public void onCursorChanged(LogosEditorDisplay editorDisplay)
			{

			}

			@Override
			public void onSelectionChanged(LogosEditorDisplay editorDisplay)
			{

			}

			@Override
			public void onContentChanged(LogosEditorDisplay editorDisplay)
			{

			}

			@Override
			public void onUndoRedoChanged(LogosEditorDisplay editorDisplay)
			{
				// Enablement is taken from canUndo and canRedo at the time of each history change,
				// with ViewUtility dimming the disabled button.
				ViewUtility.setEnabledWithOpacity(m_buttonUndo, m_richTextView.getEditorDisplay().canUndo());
				ViewUtility.setEnabledWithOpacity(m_buttonRedo, m_richTextView.getEditorDisplay().canRedo());
			}

			@Override
			public void onStyleValuesChanged(LogosEditorDisplay editorDisplay)
			{
				// Mirrors the editor's current styles onto the four toggles, which also corrects
				// any state set ahead of time in the click handlers.
				SinaiEditorStyleSpecification styles = editorDisplay.getStyles();
				m_buttonBold.setChecked(styles.isBold());
				m_buttonItalic.setChecked(styles.isItalic());
				m_buttonBulletedList.setChecked(styles.getParagraphListStyle() == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted);
				m_buttonNumberedList.setChecked(styles.getParagraphListStyle() == LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered);
			}
		};

		m_richTextView.getEditorDisplay().addEditorListener(m_editorEventListener);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Clearing the click listeners keeps taps from reaching m_richTextView after it is set to
		// null below.
		m_buttonUndo.setOnClickListener(null);
		m_buttonRedo.setOnClickListener(null);
		m_buttonBold.setOnClickListener(null);
		m_buttonItalic.setOnClickListener(null);
		m_buttonBulletedList.setOnClickListener(null);
		m_buttonNumberedList.setOnClickListener(null);
		m_buttonMore.setOnClickListener(null);
		// Must run before the reference is cleared, since it goes through the editor display.
		m_richTextView.getEditorDisplay().removeEditorListener(m_editorEventListener);
		m_richTextView = null;
	}
}
