/*
 * Builds a rich-text formatting panel for a LogosEditorDisplay and keeps it in sync with the
 * editor. onCreateView inflates the main page into a ViewFlipper container and wires its buttons
 * to style, alignment, indent, list-style and clear-formatting commands on the editor. It then
 * registers a listener whose style callback refreshes every toggle, checkmark and caption through
 * updateStyles. The text-options button pushes a second page, owned by
 * LogosRichTextTextOptionsViewModel, onto the flipper. backPressed either pops that page or, on
 * the main page, commits any hyperlink edit and dismisses. onCreateView must run before
 * backPressed or close, because both use the flipper and listener it stores.
 */
package com.solvolio.utility.view.text;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.core.android.view.ToggleImageButton;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.SinaiEditorStyleSpecification;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextDataUtility;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.richtext.RichTextUtility;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class LogosRichTextFormattingViewModel implements Closeable {
    private final Context m_context;
    private final LogosEditorDisplay m_editorDisplay;
    /**
     * Run by backPressed only when the main page is showing, after the hyperlink has been
     * committed.
     */
    private final Runnable m_dismissCallback;
    /**
     * Receives the title of whichever page is currently shown: the formatting title for the main
     * page, or the text-options title for the second page.
     */
    private final Consumer<String> m_setTitleCallback;

    /**
     * The inflated main page; backPressed compares it with the flipper's current view to tell
     * which page is on screen.
     */
    private View m_view;
    private Button m_buttonTextOptions;
    private ToggleImageButton m_buttonBold;
    private ToggleImageButton m_buttonItalic;
    private ToggleImageButton m_buttonSmallcaps;
    private ToggleImageButton m_buttonSubscript;
    private ToggleImageButton m_buttonSuperscript;
    private ToggleImageButton m_buttonAlignLeft;
    private ToggleImageButton m_buttonAlignCenter;
    private ToggleImageButton m_buttonAlignRight;
    private EditText m_editTextHyperlink;
    private ViewFlipper m_viewFlipper;
    private LinearLayout m_layoutParagraphStyles;
    /**
     * Kept in a field so that close can remove the same instance that onCreateView registered.
     */
    private LogosEditorDisplay.EditorEventListener m_editorEventListener;
    /**
     * Set by the hyperlink field's text watcher and cleared after the prefill and after each
     * commit, so only user edits reach commitHyperlink.
     */
    private boolean m_hyperlinkChanged;
    /**
     * Non-null only while the text-options page is pushed; backPressed checks this before popping.
     */
    private LogosRichTextTextOptionsViewModel m_textOptionsModel;

    public LogosRichTextFormattingViewModel(
            Context context,
            LogosEditorDisplay editorDisplay,
            Runnable dismissCallback,
            Consumer<String> setTitleCallback) {
        m_context = context;
        m_editorDisplay = editorDisplay;
        m_dismissCallback = dismissCallback;
        m_setTitleCallback = setTitleCallback;
    }

    /**
     * The container must be a ViewFlipper, since it is cast below; the main page is added as one
     * of its children. Widgets are looked up through the container, so their IDs must be unique
     * across both pages.
     */
    protected void onCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
        m_view = inflater.inflate(R.layout.rich_text_formatting, container, false);
        container.addView(m_view);
        m_setTitleCallback.accept(context.getString(R.string.rich_text_formatting_title));

        m_viewFlipper = (ViewFlipper) container;
        m_buttonTextOptions = container.findViewById(R.id.rich_text_formatting_text_options);
        // Each click builds a fresh options model and adds its page as a new flipper child;
        // backPressed removes that child again, so repeated visits do not pile up pages.
        m_buttonTextOptions.setOnClickListener(view -> {
            m_textOptionsModel = new LogosRichTextTextOptionsViewModel(m_editorDisplay);
            m_textOptionsModel.onCreateView(context, inflater, m_viewFlipper);

            m_viewFlipper.showNext();
            m_setTitleCallback.accept(context.getString(R.string.rich_text_formatting_text_options_title));
        });

        m_buttonBold = container.findViewById(R.id.rich_text_formatting_bold);
        m_buttonBold.setOnClickListener(view -> m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_Bold,
                LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle));

        m_buttonItalic = container.findViewById(R.id.rich_text_formatting_italic);
        m_buttonItalic.setOnClickListener(view -> m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_Italic,
                LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle));

        m_buttonSmallcaps = container.findViewById(R.id.rich_text_formatting_smallcaps);
        m_buttonSmallcaps.setOnClickListener(view -> m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_SmallCaps,
                LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle));

        m_buttonSubscript = container.findViewById(R.id.rich_text_formatting_subscript);
        // Subscript and superscript share one helper so that turning one on clears the other.
        m_buttonSubscript.setOnClickListener(view -> toggleSuperscriptSubscript(false));

        m_buttonSuperscript = container.findViewById(R.id.rich_text_formatting_superscript);
        m_buttonSuperscript.setOnClickListener(view -> toggleSuperscriptSubscript(true));

        m_buttonAlignLeft = container.findViewById(R.id.rich_text_formatting_align_left);
        m_buttonAlignLeft.setOnClickListener(view -> m_editorDisplay.setParagraphAlignment(
                LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left));

        m_buttonAlignCenter = container.findViewById(R.id.rich_text_formatting_align_center);
        m_buttonAlignCenter.setOnClickListener(view -> m_editorDisplay.setParagraphAlignment(
                LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center));

        m_buttonAlignRight = container.findViewById(R.id.rich_text_formatting_align_right);
        m_buttonAlignRight.setOnClickListener(view -> m_editorDisplay.setParagraphAlignment(
                LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right));

        // Indent buttons are not kept in fields because they have no checked state for
        // updateStyles to refresh.
        ImageButton decreaseIndent = container.findViewById(R.id.rich_text_formatting_indent_decrease);
        decreaseIndent.setOnClickListener(view -> m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent,
                LogosEditorDisplay.EContextualModifier.EContextualModifier_Decrement));

        ImageButton increaseIndent = container.findViewById(R.id.rich_text_formatting_indent_increase);
        increaseIndent.setOnClickListener(view -> m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent,
                LogosEditorDisplay.EContextualModifier.EContextualModifier_Increment));

        m_layoutParagraphStyles = container.findViewById(R.id.rich_text_formatting_paragraph_styles);
        List<Pair<LogosEditorDisplay.EParagraphListStyle, String>> paragraphListStyles = Lists.newArrayList(
                Pair.create(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None,
                        context.getString(R.string.rich_text_formatting_normal_paragraph)),
                Pair.create(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted,
                        context.getString(R.string.rich_text_formatting_bulleted_list)),
                Pair.create(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered,
                        context.getString(R.string.rich_text_formatting_numbered_list)));
        for (Pair<LogosEditorDisplay.EParagraphListStyle, String> pair : paragraphListStyles) {
            // The tag holds the list-style enum; updateParagraphListStyleItems reads it back to
            // decide which row gets the checkmark.
            View paragraphListStyle = inflater.inflate(R.layout.checked_list_item, null);
            paragraphListStyle.setTag(pair.first);

            TextView text = paragraphListStyle.findViewById(android.R.id.text1);
            text.setText(pair.second);

            paragraphListStyle.setOnClickListener(view -> {
                m_editorDisplay.setParagraphListStyle(pair.first);
                // Refreshes the checkmarks at once from the editor's current styles instead of
                // waiting for a listener callback.
                updateParagraphListStyleItems(m_editorDisplay.getStyles());
            });

            m_layoutParagraphStyles.addView(paragraphListStyle);
        }

        // Update all the style-related widgets.
        updateStyles(m_editorDisplay.getStyles());

        m_editTextHyperlink = container.findViewById(R.id.rich_text_formatting_hyperlink);
        // Any text change made after the prefill by updateHyperlink below sets the flag.
        // commitHyperlink does nothing unless the flag is set.
        m_editTextHyperlink.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void afterTextChanged(Editable editable) { m_hyperlinkChanged = true; }
        });
        // Prefilling the field fires the text watcher, so the flag is reset on the next line;
        // otherwise merely opening the panel would count as a hyperlink edit.
        updateHyperlink();
        m_hyperlinkChanged = false;

        View buttonClear = container.findViewById(R.id.rich_text_formatting_clear);
        buttonClear.setOnClickListener(view -> m_editorDisplay.clearFormatting());

        // Only style-value changes matter to this panel; content, cursor, selection and undo
        // events are ignored.
        m_editorEventListener = new LogosEditorDisplay.EditorEventListener() {
            @Override public void onContentChanged(LogosEditorDisplay display) { }
            @Override public void onCursorChanged(LogosEditorDisplay display) { }
            @Override public void onSelectionChanged(LogosEditorDisplay display) { }
            @Override public void onUndoRedoChanged(LogosEditorDisplay display) { }

            @Override
            public void onStyleValuesChanged(LogosEditorDisplay display) {
                updateStyles(display.getStyles());
            }
        };
        m_editorDisplay.addEditorListener(m_editorEventListener);
    }

    @Override
    public void close() {
        m_editorDisplay.removeEditorListener(m_editorEventListener);
    }

    public void backPressed() {
        if (m_viewFlipper.getCurrentView().equals(m_view)) {
            commitHyperlink();
            m_dismissCallback.run();
        } else {
            Preconditions.checkState(m_textOptionsModel != null);

            // Going back shows the main page first, then removes the last child, which is the
            // options page added by the text-options click handler.
            m_viewFlipper.showPrevious();
            m_viewFlipper.removeViewAt(m_viewFlipper.getChildCount() - 1);
            m_textOptionsModel = null;
            m_setTitleCallback.accept(m_context.getString(R.string.rich_text_formatting_title));

            // Refresh text options menu as style values were possibly changed.
            updateTextOptionsCaption(m_editorDisplay.getStyles());
        }
    }

    /**
     * Pushes one style snapshot into every stateful widget. Each alignment button is checked only
     * when the alignment equals its own value, so at most one of the three is checked.
     */
    private void updateStyles(SinaiEditorStyleSpecification specs) {
        updateTextOptionsCaption(specs);
        updateParagraphListStyleItems(specs);

        m_buttonAlignLeft.setChecked(specs.getParagraphAlignment() == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left);
        m_buttonAlignCenter.setChecked(specs.getParagraphAlignment() == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center);
        m_buttonAlignRight.setChecked(specs.getParagraphAlignment() == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right);

        m_buttonBold.setChecked(specs.isBold());
        m_buttonItalic.setChecked(specs.isItalic());
        m_buttonSmallcaps.setChecked(specs.isSmallCaps());
        m_buttonSuperscript.setChecked(specs.isSuperscript());
        m_buttonSubscript.setChecked(specs.isSubscript());
    }

    /**
     * Shows the checkmark only on the row whose tag equals the current list style and hides it
     * with GONE on all others.
     */
    private void updateParagraphListStyleItems(SinaiEditorStyleSpecification specs) {
        LogosEditorDisplay.EParagraphListStyle paragraphListStyle = specs.getParagraphListStyle();
        for (int i = 0; i < m_layoutParagraphStyles.getChildCount(); i++) {
            View paragraphListStyleItem = m_layoutParagraphStyles.getChildAt(i);
            LogosEditorDisplay.EParagraphListStyle tag = (LogosEditorDisplay.EParagraphListStyle) paragraphListStyleItem.getTag();
            View checkmark = paragraphListStyleItem.findViewById(R.id.checkmark);
            if (tag == paragraphListStyle) {
                checkmark.setVisibility(View.VISIBLE);
            } else {
                checkmark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The caption is the size followed by the font title when one is known. For example, a size of
     * 12 with a resolved title T gives "12 pt T". A font name with no stock title makes
     * getTitleForFontName return null, which gives just "12 pt".
     */
    private void updateTextOptionsCaption(SinaiEditorStyleSpecification specs) {
        String fontSize = specs.getFontSize() + " pt";
        String fontName = LogosRichTextTextOptionsViewModel.getTitleForFontName(m_context, specs.getFont());
        String caption = fontName != null ? fontSize + " " + fontName : fontSize;

        m_buttonTextOptions.setText(caption);
    }

    /**
     * Prefills the hyperlink field from the link at the current editor position. The field shows
     * the rendered plain text for a Bible reference, or the URI string for any other link it can
     * convert. If no link is found, the field is left untouched.
     */
    private void updateHyperlink() {
        String text = null;
        String richTextXmlLinks = m_editorDisplay.getRichTextXmlLinks();
        RichTextData richTextData = parseRichTextLinkXml(richTextXmlLinks);

        RichTextReference reference = richTextData instanceof RichTextReference ? (RichTextReference) richTextData : null;
        if (reference != null && reference.reference instanceof IBibleReference) {
            text = reference.reference.renderCurrentLocalePlainText();
        } else if (RichTextUtility.isLink(richTextData)) {
            Uri uri = RichTextDataUtility.tryCreateUri(richTextData);
            if (uri != null) {
                text = uri.toString();
            }
        }

        if (text != null) {
            m_editTextHyperlink.setText(text);
        }
    }

    /**
     * Writes the edited hyperlink back into the editor, but only after a user edit. It may widen
     * an empty selection to the surrounding word, removes existing links, and adds the new link
     * when the field is non-empty. Finally it restores the original selection.
     */
    private void commitHyperlink() {
        if (!m_hyperlinkChanged) {
            return;
        }

        // Only the start and end offsets are kept; the copy stays stable while the touch
        // simulation below changes the editor's selection.
        int[] originalSelection = Arrays.copyOf(m_editorDisplay.getSelection(), 2);
        int[] adjustedSelection = originalSelection;

        // With an empty selection, simulate a double-click at the cursor so the editor selects
        // the surrounding word or link element.
        if (originalSelection[0] == originalSelection[1]) {
            Rect cursor = new Rect();
            m_editorDisplay.getCursorRect(cursor);
            int x = cursor.left;
            // The touch point is the cursor's left edge at its vertical midpoint; for example, top
            // 100 and bottom 120 give y 110.
            int y = (cursor.top + cursor.bottom) / 2;
            m_editorDisplay.handleTouch(x, y, LogosEditorDisplay.TouchReason.DoubleClick);

            adjustedSelection = Arrays.copyOf(m_editorDisplay.getSelection(), 2);
        }

        // Existing links are cleared before anything else, so emptying the field removes the link
        // without adding a new one.
        m_editorDisplay.clearRichTextXmlLinks();

        String text = m_editTextHyperlink.getText().toString();
        if (!Strings.isNullOrEmpty(text)) {
            RichTextElement richTextLink = RichTextDataUtility.convertHyperlinkToRichTextData(text);
            if (richTextLink != null) {
                String xml = richTextLink.toString();
                // With a non-empty range, the link is applied to the selected text. Otherwise the
                // field text is inserted as the link's own visible text.
                if (adjustedSelection[0] != adjustedSelection[1]) {
                    m_editorDisplay.setSelection(adjustedSelection[0], adjustedSelection[1]);

                    // We don't want the hyperlink to replace the selection.
                    text = "";
                }

                m_editorDisplay.applyOrAddRichTextXmlLinks(xml, text);
            }
        }

        // The adjusted range differs from the original only after a double-click widened it, and
        // this puts the user's cursor back. When the original range was already non-empty, this
        // just sets the same range again.
        if (adjustedSelection[0] != adjustedSelection[1]) {
            m_editorDisplay.setSelection(originalSelection[0], originalSelection[1]);
        }

        m_hyperlinkChanged = false;
    }

    /**
     * With true, subscript is cleared and superscript toggled; with false, subscript is toggled
     * and superscript cleared. Either way, the other of the pair is switched off.
     */
    private void toggleSuperscriptSubscript(boolean isSuperscript) {
        m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_Subscript,
                isSuperscript
                ? LogosEditorDisplay.EContextualModifier.EContextualModifier_Clear
                : LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
        m_editorDisplay.setStyleValue(
                LogosEditorDisplay.EStyleType.EStyleType_Superscript,
                isSuperscript
                ? LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
                : LogosEditorDisplay.EContextualModifier.EContextualModifier_Clear);
    }

    /**
     * Returns null for null or empty XML. Otherwise it parses the fragment with the application's
     * rich-text serializer, obtained through a Hilt entry point, and returns the first element
     * that is a link, or null if none is.
     */
    private static RichTextData parseRichTextLinkXml(String xml) {
        if (Strings.isNullOrEmpty(xml)) {
            return null;
        }

        RichTextSerializer richTextSerializer = EntryPointAccessors.
            fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class).
            resourceRichTextSerializer();
        RichTextSerializer.OutputInfo outputInfo = new RichTextSerializer.OutputInfo();
        List<RichTextElement> elements = richTextSerializer.readRichTextFromXmlFragment(xml, outputInfo);
        for (RichTextElement element : elements) {
            if (RichTextUtility.isLink(element)) {
                return (RichTextData) element;
            }
        }

        return null;
    }
}
