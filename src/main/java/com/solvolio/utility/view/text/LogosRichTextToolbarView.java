/*
 * Formatting toolbar for a LogosRichTextView that sits beside it in the same parent, named through
 * the required richTextView layout attribute. The constructor inflates the buttons and builds
 * their click handlers, which send undo, redo, bold, italic and list commands to the view's editor
 * display or open a formatting dialog. onAttachedToWindow resolves the rich text view, reinstalls
 * the handlers and subscribes to editor events so that check and enabled states follow the editor.
 * onDetachedFromWindow reverses this in the opposite order. Between detach and the next attach the
 * rich text view reference is null.
 */
package com.solvolio.utility.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.view.ToggleImageButton;
import com.solvolio.core.android.view.ViewUtility;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.LogosEditorDisplay.EContextualModifier;
import com.solvolio.digitallibrary.LogosEditorDisplay.EParagraphListStyle;
import com.solvolio.digitallibrary.LogosEditorDisplay.EStyleType;
import com.solvolio.digitallibrary.LogosEditorDisplay.EditorEventListener;
import com.solvolio.digitallibrary.SinaiEditorStyleSpecification;

/** Toolbar for formatting the LogosRichTextView. */
public class LogosRichTextToolbarView extends FrameLayout
{
    /**
     * Resource id read from the layout attribute; it is resolved to a view only on attach, because
     * sibling views are not reachable from the constructor.
     */
    private final int m_richTextViewId;
    /**
     * Null before the first attach and after each detach; every click handler and the editor
     * listener dereference it.
     */
    private LogosRichTextView m_richTextView;

    private final ImageButton m_buttonUndo;
    private final ImageButton m_buttonRedo;
    private final ToggleImageButton m_buttonBold;
    private final ToggleImageButton m_buttonItalic;
    private final ToggleImageButton m_buttonBulletedList;
    private final ToggleImageButton m_buttonNumberedList;
    private final ImageButton m_buttonMore;

    /**
     * A new listener is created on each attach; this field keeps that instance so detach removes
     * the same object it added.
     */
    private EditorEventListener m_editorEventListener;

    /**
     * The handlers are kept in fields because detach clears them from the buttons and the next
     * attach must restore the same handlers.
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

    public LogosRichTextToolbarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // The styleable is read with the caller's defStyleAttr, so a theme style can supply
        // richTextView when the layout does not.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LogosRichTextToolbarView, defStyleAttr, 0);
        m_richTextViewId = attributes.getResourceId(R.styleable.LogosRichTextToolbarView_richTextView, NO_ID);
        attributes.recycle();

        // The attribute is mandatory; without it there would be no id to look up on attach, so
        // construction fails early.
        if (m_richTextViewId == NO_ID)
        {
            throw new IllegalStateException("richTextView attribute not set");
        }

        // Passing this as the root adds the inflated buttons as children of this FrameLayout,
        // which is why findViewById below can find them.
        inflate(getContext(), R.layout.rich_text_toolbar, this);

        m_buttonUndo = findViewById(R.id.rich_text_toolbar_undo);
        // Undo and redo start disabled with reduced opacity; onUndoRedoChanged is the only code
        // that enables them.
        ViewUtility.setEnabledWithOpacity(m_buttonUndo, false);
        m_buttonUndo.setOnClickListener(m_buttonUndoClickListener = (v) -> m_richTextView.getEditorDisplay().undo());

        m_buttonRedo = findViewById(R.id.rich_text_toolbar_redo);
        ViewUtility.setEnabledWithOpacity(m_buttonRedo, false);
        m_buttonRedo.setOnClickListener(m_buttonRedoClickListener = (v) -> m_richTextView.getEditorDisplay().redo());

        m_buttonBold = findViewById(R.id.rich_text_toolbar_bold);
        m_buttonBold.setOnClickListener(m_buttonBoldClickListener = (v) ->
        {
            // Update checked state based on current state PRIOR to toggling.
            boolean isSelectionBold = m_richTextView.getEditorDisplay().getStyles().isBold();
            // Setting the inverse of the current state gives immediate feedback before the toggle
            // runs; onStyleValuesChanged later overwrites it with the editor's real state, so a
            // toggle that fails is corrected.
            m_buttonBold.setChecked(!isSelectionBold);

            // Toggle asks the editor to flip bold for the selection, so this handler never chooses
            // on or off itself.
            m_richTextView.getEditorDisplay().setStyleValue(EStyleType.EStyleType_Bold, EContextualModifier.EContextualModifier_Toggle);
        });

        m_buttonItalic = findViewById(R.id.rich_text_toolbar_italic);
        m_buttonItalic.setOnClickListener(m_buttonItalicClickListener = (v) ->
        {
            // Update checked state based on current state PRIOR to toggling.
            boolean isSelectionItalic = m_richTextView.getEditorDisplay().getStyles().isItalic();
            m_buttonItalic.setChecked(!isSelectionItalic);

            m_richTextView.getEditorDisplay().setStyleValue(EStyleType.EStyleType_Italic, EContextualModifier.EContextualModifier_Toggle);
        });

        m_buttonBulletedList = findViewById(R.id.rich_text_toolbar_bulleted);
        m_buttonBulletedList.setOnClickListener(m_buttonBulletedListClickListener = (v) ->
        {
            // Update checked state based on current state PRIOR to toggling.
            boolean isSelectionInBulletedList = (m_richTextView.getEditorDisplay().getStyles().getParagraphListStyle() == EParagraphListStyle.EParagraphListStyle_Bulleted);
            // Only this button's check is set here; if the paragraph was numbered, the numbered
            // button is cleared later by onStyleValuesChanged.
            m_buttonBulletedList.setChecked(!isSelectionInBulletedList);

            // Clicking bulleted inside a bulleted list sets the style to None; from None or
            // Numbered it goes straight to Bulleted without first clearing the list.
            if (isSelectionInBulletedList)
            {
                // Already in a bulleted list, so toggle the list off.
                m_richTextView.getEditorDisplay().setParagraphListStyle(EParagraphListStyle.EParagraphListStyle_None);
            }
            else
            {
                // We're not in a bulleted list, so switch to the bulleted list style.
                m_richTextView.getEditorDisplay().setParagraphListStyle(EParagraphListStyle.EParagraphListStyle_Bulleted);
            }
        });

        m_buttonNumberedList = findViewById(R.id.rich_text_toolbar_numbered);
        m_buttonNumberedList.setOnClickListener(m_buttonNumberedListClickListener = (v) ->
        {
            // Update checked state based on current state PRIOR to toggling.
            boolean isSelectionInNumberedList = (m_richTextView.getEditorDisplay().getStyles().getParagraphListStyle() == EParagraphListStyle.EParagraphListStyle_Numbered);
            m_buttonNumberedList.setChecked(!isSelectionInNumberedList);

            if (isSelectionInNumberedList)
            {
                // Already in a numbered list, so toggle the list off.
                m_richTextView.getEditorDisplay().setParagraphListStyle(EParagraphListStyle.EParagraphListStyle_None);
            }
            else
            {
                // We're not in a numbered list, so switch to the numbered list style.
                m_richTextView.getEditorDisplay().setParagraphListStyle(EParagraphListStyle.EParagraphListStyle_Numbered);
            }
        });

        m_buttonMore = findViewById(R.id.rich_text_toolbar_more);
        m_buttonMore.setOnClickListener(m_buttonMoreClickListener = (v) ->
        {
            LogosRichTextFormattingDialog dialog = new LogosRichTextFormattingDialog();
            dialog.setParams(m_richTextView.getEditorDisplay());
            dialog.setRetainInstance(false);
            // The hosting activity must be a FragmentActivity, otherwise the cast throws
            // ClassCastException; with retain instance false the dialog is not kept across
            // configuration changes.
            dialog.show(((FragmentActivity)ContextUtility.getActivity(getContext())).getSupportFragmentManager(), "LogosRichTextFormattingDialog");
        });
    }

    @Override
    protected void onAttachedToWindow ()
    {
        super.onAttachedToWindow();

        // The lookup searches the parent's hierarchy, so the rich text view must share this
        // toolbar's parent; the parent is assumed to be a ViewGroup.
        m_richTextView = (LogosRichTextView)((ViewGroup)getParent()).findViewById(m_richTextViewId);
        if (m_richTextView == null)
        {
            throw new IllegalStateException("Could not find LogosRichTextView with id " + m_richTextViewId);
        }

        // Detach set every handler to null, so reinstalling here makes the buttons work again
        // after a reattach.
        m_buttonUndo.setOnClickListener(m_buttonUndoClickListener);
        m_buttonRedo.setOnClickListener(m_buttonRedoClickListener);
        m_buttonBold.setOnClickListener(m_buttonBoldClickListener);
        m_buttonItalic.setOnClickListener(m_buttonItalicClickListener);
        m_buttonBulletedList.setOnClickListener(m_buttonBulletedListClickListener);
        m_buttonNumberedList.setOnClickListener(m_buttonNumberedListClickListener);
        m_buttonMore.setOnClickListener(m_buttonMoreClickListener);

        m_editorEventListener = new EditorEventListener()
        {
            @Override
            public void onStyleValuesChanged(LogosEditorDisplay editor)
            {
                // Whenever the style values might change, update the visual state of the toolbar buttons.
                SinaiEditorStyleSpecification styles = editor.getStyles();
                // All four toggle states are recomputed from one style snapshot; the two list
                // buttons can never both be checked, because the list style has a single value.
                m_buttonBold.setChecked(styles.isBold());
                m_buttonItalic.setChecked(styles.isItalic());
                m_buttonBulletedList.setChecked(styles.getParagraphListStyle() == EParagraphListStyle.EParagraphListStyle_Bulleted);
                m_buttonNumberedList.setChecked(styles.getParagraphListStyle() == EParagraphListStyle.EParagraphListStyle_Numbered);
            }

            @Override
            public void onContentChanged(LogosEditorDisplay editor)
            {
            }

            @Override
            public void onCursorChanged(LogosEditorDisplay editor)
            {
            }

            @Override
            public void onSelectionChanged(LogosEditorDisplay editor)
            {
            }

            // Undo and redo enabled states are refreshed only from this event, so they stay
            // disabled until the editor reports its first undo or redo change.
            @Override
            public void onUndoRedoChanged(LogosEditorDisplay editor)
            {
                // Whenever the undo/redo stack changes, update the visual state of the toolbar buttons.
                ViewUtility.setEnabledWithOpacity(m_buttonUndo, m_richTextView.getEditorDisplay().canUndo());
                ViewUtility.setEnabledWithOpacity(m_buttonRedo, m_richTextView.getEditorDisplay().canRedo());
            }
        };
        // Subscribing is the last step, so no event can arrive before m_richTextView and the
        // handlers are set.
        m_richTextView.getEditorDisplay().addEditorListener(m_editorEventListener);
    }

    @Override
    protected void onDetachedFromWindow ()
    {
        super.onDetachedFromWindow();

        // Clearing the handlers keeps clicks while detached from reaching the null rich text view.
        m_buttonUndo.setOnClickListener(null);
        m_buttonRedo.setOnClickListener(null);
        m_buttonBold.setOnClickListener(null);
        m_buttonItalic.setOnClickListener(null);
        m_buttonBulletedList.setOnClickListener(null);
        m_buttonNumberedList.setOnClickListener(null);
        m_buttonMore.setOnClickListener(null);
        // The listener must be removed before the reference is nulled, because removal goes
        // through m_richTextView.
        m_richTextView.getEditorDisplay().removeEditorListener(m_editorEventListener);

        m_richTextView = null;
    }
}
