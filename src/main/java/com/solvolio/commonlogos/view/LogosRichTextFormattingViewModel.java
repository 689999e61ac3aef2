/*
 * Runs the rich text formatting panel. onCreateView inflates the main page into a ViewFlipper and
 * wires each button to a style or paragraph command on the editor display. It registers an editor
 * listener so the toggles, alignment buttons, list-style checkmarks and text options caption
 * follow the editor's styles. The text options button pushes a second page onto the flipper;
 * backPressed pops it, or on the main page commits any edited hyperlink and asks the host to
 * dismiss. The hyperlink field is prefilled from the selection's link and, once edited, is turned
 * into a Bible reference, resource link or URI link. onCreateView must run before backPressed, and
 * close removes the listener.
 */
package com.solvolio.commonlogos.view;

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
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.LogosRefUri;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.digitallibrary.RichTextResourceLink;
import com.solvolio.digitallibrary.SinaiEditorStyleSpecification;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextDataUtility;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.richtext.RichTextUriLink;
import com.solvolio.richtext.RichTextUtility;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.UriUtility;
import com.solvolio.core.android.view.ToggleImageButton;
import com.solvolio.utility.injection.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.Arrays;

public class LogosRichTextFormattingViewModel implements Closeable {
    private final Context m_context;
    private final LogosEditorDisplay m_editorDisplay;
    private final Runnable m_dismissCallback;
    private final RunnableOfT<String> m_setTitleCallback;

    /**
     * The main page itself; backPressed compares the flipper's current view with it to know which
     * page is showing.
     */
    private View m_view;
    /**
     * The same object as the container passed to onCreateView.
     */
    private ViewFlipper m_viewFlipper;

    private Button m_buttonTextOptions;
    private ToggleImageButton m_buttonBold;
    private ToggleImageButton m_buttonItalic;
    private ToggleImageButton m_buttonSmallcaps;
    private ToggleImageButton m_buttonSuperscript;
    private ToggleImageButton m_buttonSubscript;
    private ToggleImageButton m_buttonAlignLeft;
    private ToggleImageButton m_buttonAlignCenter;
    private ToggleImageButton m_buttonAlignRight;
    private LinearLayout m_layoutParagraphStyles;
    private EditText m_editTextHyperlink;

    /**
     * Set when the text options page is pushed and cleared when backPressed pops it.
     */
    private LogosRichTextTextOptionsViewModel m_textOptionsModel;

    private LogosEditorDisplay.EditorEventListener m_editorEventListener;
    /**
     * Gates commitHyperlink: only a field the user edited after the prefill rewrites the
     * selection's link.
     */
    private boolean m_hyperlinkChanged;

    public LogosRichTextFormattingViewModel(Context context, LogosEditorDisplay editorDisplay, Runnable dismissCallback, RunnableOfT<String> setTitleCallback) {
        m_context = context;
        m_editorDisplay = editorDisplay;
        m_dismissCallback = dismissCallback;
        m_setTitleCallback = setTitleCallback;
    }

    protected void onCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching and then added by hand, so m_view is the page itself rather
        // than the container that an attaching inflate would return.
        m_view = inflater.inflate(R.layout.rich_text_formatting, container, false);
        container.addView(m_view);
        m_setTitleCallback.run(context.getString(R.string.rich_text_formatting_title));
        // The container must be a ViewFlipper or this cast throws.
        m_viewFlipper = (ViewFlipper) container;

        m_buttonTextOptions = (Button) container.findViewById(R.id.rich_text_formatting_text_options);
        m_buttonTextOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh text options page and appends it to the flipper;
                // showNext moves to it, and backPressed later removes the last child.
                m_textOptionsModel = new LogosRichTextTextOptionsViewModel(m_editorDisplay);
                m_textOptionsModel.onCreateView(context, inflater, m_viewFlipper);
                m_viewFlipper.showNext();

                m_setTitleCallback.run(context.getString(R.string.rich_text_formatting_text_options_title));
            }
        });

        m_buttonBold = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_bold);
        m_buttonBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the current bold value; the button's checked state is then set from the
                // editor's styles in updateStyles.
                m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Bold, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
            }
        });

        m_buttonItalic = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_italic);
        m_buttonItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Italic, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
            }
        });

        m_buttonSmallcaps = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_smallcaps);
        m_buttonSmallcaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_SmallCaps, LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
            }
        });

        m_buttonSubscript = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_subscript);
        m_buttonSubscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Superscript and subscript exclude each other; see toggleSuperscriptSubscript.
                toggleSuperscriptSubscript(false);
            }
        });

        m_buttonSuperscript = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_superscript);
        m_buttonSuperscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSuperscriptSubscript(true);
            }
        });

        m_buttonAlignLeft = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_align_left);
        m_buttonAlignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three alignment buttons act as a group: updateStyles checks only the one
                // that matches the paragraph's alignment.
                m_editorDisplay.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left);
            }
        });

        m_buttonAlignCenter = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_align_center);
        m_buttonAlignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_editorDisplay.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center);
            }
        });

        m_buttonAlignRight = (ToggleImageButton) container.findViewById(R.id.rich_text_formatting_align_right);
        m_buttonAlignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_editorDisplay.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right);
            }
        });

        ImageButton buttonIndentDecrease = (ImageButton) container.findViewById(R.id.rich_text_formatting_indent_decrease);
        buttonIndentDecrease.setOnClickListener(v -> {
            // Decrement and increment step the paragraph indent; these plain buttons have no
            // checked state to refresh.
            m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent, LogosEditorDisplay.EContextualModifier.EContextualModifier_Decrement);
        });

        ImageButton buttonIndentIncrease = (ImageButton) container.findViewById(R.id.rich_text_formatting_indent_increase);
        buttonIndentIncrease.setOnClickListener(v -> {
            m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent, LogosEditorDisplay.EContextualModifier.EContextualModifier_Increment);
        });

        m_layoutParagraphStyles = (LinearLayout) container.findViewById(R.id.rich_text_formatting_paragraph_styles);

        // One row per list style; the row's tag holds the style so updateParagraphListStyleItems
        // can place the checkmark.
        for (Pair<LogosEditorDisplay.EParagraphListStyle, String> pair : Lists.newArrayList(
                Pair.create(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None,     context.getString(R.string.rich_text_formatting_normal_paragraph)),
                Pair.create(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted, context.getString(R.string.rich_text_formatting_bulleted_list)),
                Pair.create(LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered, context.getString(R.string.rich_text_formatting_numbered_list))
        )) {
            // With no parent given, the row root's layout_ attributes are not applied and addView
            // uses the LinearLayout's default params.
            View view = inflater.inflate(R.layout.checked_list_item, null);
            view.setTag(pair.first);
            ((TextView) view.findViewById(android.R.id.text1)).setText(pair.second);

            view.setOnClickListener(v -> {
                m_editorDisplay.setParagraphListStyle(pair.first);
                // Refreshes the checkmarks right away from the editor's styles after the change.
                updateParagraphListStyleItems(m_editorDisplay.getStyles());
            });

            m_layoutParagraphStyles.addView(view);
        }

        // Syncs every control once before the listener is registered below.
        updateStyles(m_editorDisplay.getStyles());

        m_editTextHyperlink = (EditText) container.findViewById(R.id.rich_text_formatting_hyperlink);
        // Any change to the field made after the prefill from updateHyperlink below marks the
        // link to be committed on close.
        m_editTextHyperlink.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged    (CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                m_hyperlinkChanged = true;
            }
        });
        updateHyperlink();
        // setText in updateHyperlink fires the watcher, so the flag is cleared afterwards;
        // otherwise an untouched field would still rewrite the link on close.
        m_hyperlinkChanged = false;

        View buttonClearFormatting = container.findViewById(R.id.rich_text_formatting_clear);
        buttonClearFormatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_editorDisplay.clearFormatting();
            }
        });

        // Only style changes matter to this panel; content, cursor, selection and undo events are
        // ignored.
        m_editorEventListener = new LogosEditorDisplay.EditorEventListener() {
            @Override public void onContentChanged   (LogosEditorDisplay editorDisplay) { }
            @Override public void onCursorChanged    (LogosEditorDisplay editorDisplay) { }
            @Override public void onSelectionChanged (LogosEditorDisplay editorDisplay) { }
            @Override public void onUndoRedoChanged  (LogosEditorDisplay editorDisplay) { }

            @Override
            public void onStyleValuesChanged(LogosEditorDisplay editorDisplay) {
                updateStyles(editorDisplay.getStyles());
            }
        };
        m_editorDisplay.addEditorListener(m_editorEventListener);
    }

    @Override
    public void close() {
        // Detaches the listener added in onCreateView so the editor stops calling into this
        // panel's views.
        m_editorDisplay.removeEditorListener(m_editorEventListener);
    }

    public void backPressed() {
        // On the main page, back commits the hyperlink first so the edit is applied before the
        // dialog goes away.
        if (m_viewFlipper.getCurrentView().equals(m_view)) {
            commitHyperlink();
            m_dismissCallback.run();
        } else {
            Preconditions.checkState(m_textOptionsModel != null);
            // Shows the previous page before removing the last child, so the view taken out is not
            // the one on screen.
            m_viewFlipper.showPrevious();
            m_viewFlipper.removeViewAt(m_viewFlipper.getChildCount() - 1);
            m_textOptionsModel = null;

            m_setTitleCallback.run(m_context.getString(R.string.rich_text_formatting_title));
            // Recomputes the caption from the editor's current styles on return to the main page.
            updateTextOptionsCaption(m_editorDisplay.getStyles());
        }
    }

    /**
     * Sets every control from one style snapshot: caption, list checkmarks, the alignment group
     * and the five character toggles.
     */
    private void updateStyles(SinaiEditorStyleSpecification editorStyles) {
        updateTextOptionsCaption(editorStyles);
        updateParagraphListStyleItems(editorStyles);

        m_buttonAlignLeft.setChecked(editorStyles.getParagraphAlignment() == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left);
        m_buttonAlignCenter.setChecked(editorStyles.getParagraphAlignment() == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center);
        m_buttonAlignRight.setChecked(editorStyles.getParagraphAlignment() == LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right);

        m_buttonBold.setChecked(editorStyles.isBold());
        m_buttonItalic.setChecked(editorStyles.isItalic());
        m_buttonSmallcaps.setChecked(editorStyles.isSmallCaps());
        m_buttonSuperscript.setChecked(editorStyles.isSuperscript());
        m_buttonSubscript.setChecked(editorStyles.isSubscript());
    }

    private void updateParagraphListStyleItems(SinaiEditorStyleSpecification editorStyles) {
        LogosEditorDisplay.EParagraphListStyle listStyle = editorStyles.getParagraphListStyle();
        for (int i = 0; i < m_layoutParagraphStyles.getChildCount(); i++) {
            View view = m_layoutParagraphStyles.getChildAt(i);
            // Enums compare by identity; a row gets its checkmark when its tag equals the style,
            // else the mark is GONE, so at most one row is marked.
            if ((LogosEditorDisplay.EParagraphListStyle) view.getTag() == listStyle) {
                view.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.checkmark).setVisibility(View.GONE);
            }
        }
    }

    private void updateTextOptionsCaption(SinaiEditorStyleSpecification editorStyles) {
        // For a font size that renders as 12 the caption is "12 pt"; a font with a known title T
        // gives "12 pt T", and an unknown font leaves the size alone.
        String caption = editorStyles.getFontSize() + " pt";

        String fontTitle = LogosRichTextTextOptionsViewModel.getTitleForFontName(m_context, editorStyles.getFont());
        if (fontTitle != null) {
            caption += " " + fontTitle;
        }

        m_buttonTextOptions.setText(caption);
    }

    private void updateHyperlink() {
        RichTextReference reference = null;
        // A null result means the selection holds no link, and the field then keeps its current
        // text.
        RichTextData link = parseRichTextLinkXml(m_editorDisplay.getRichTextXmlLinks());
        if (link instanceof RichTextReference) {
            reference = (RichTextReference) link;
        }

        String hyperlink = null;
        // A Bible reference is shown as locale plain text; any other link is shown as its URI
        // string when one can be made.
        if ((reference != null) && (reference.reference != null) && (reference.reference instanceof IBibleReference)) {
            hyperlink = reference.reference.renderCurrentLocalePlainText();
        } else if (RichTextUtility.isLink(link)) {
            Uri uri = RichTextDataUtility.tryCreateUri(link);
            if (uri != null) {
                hyperlink = uri.toString();
            }
        }

        if (hyperlink != null) {
            m_editTextHyperlink.setText(hyperlink);
        }
    }

    /**
     * Applies the edited field as the link for the selection. With the cursor at 5 and no
     * selection, a double-click at the cursor selects the word, say 3 to 9; the old links are
     * cleared, 3 to 9 is reselected, the link is applied there, and the selection goes back to 5
     * to 5. If the double-click still gives an empty range, the input itself is passed as the link
     * text instead.
     */
    private void commitHyperlink() {
        if (m_hyperlinkChanged) {
            // Copied so the saved original selection is not affected by later selection changes
            // and can be restored at the end.
            int[] selection = Arrays.copyOf(m_editorDisplay.getSelection(), 2);
            int[] linkSelection = selection;

            // with an empty selection, select the word at the cursor
            if (selection[0] == selection[1]) {
                Rect lineRect = new Rect();
                m_editorDisplay.getCursorRect(lineRect);
                // Touches at the cursor's left edge, halfway between its top and bottom, so the
                // double-click lands on the cursor's line.
                m_editorDisplay.handleTouch((lineRect.left), ((lineRect.top + lineRect.bottom) / 2), LogosEditorDisplay.TouchReason.DoubleClick);
                linkSelection = Arrays.copyOf(m_editorDisplay.getSelection(), 2);
            }

            // Links are cleared before parsing, so an empty or unparseable input removes the link
            // and adds none.
            m_editorDisplay.clearRichTextXmlLinks();

            String input = m_editTextHyperlink.getText().toString();

            if (!Strings.isNullOrEmpty(input)) {
                RichTextElement data = convertHyperlinkToRichTextData(input);
                if (data != null) {
                    String linkXml = data.toString();
                    String linkText = "";

                    // A non-empty range is reselected before applying; an empty range gets the
                    // input as visible link text.
                    int startInd = linkSelection[0];
                    int endInd = linkSelection[1];
                    if (startInd != endInd) {
                        m_editorDisplay.setSelection(startInd, endInd);
                    } else {
                        linkText = input;
                    }

                    m_editorDisplay.applyOrAddRichTextXmlLinks(linkXml, linkText);
                }
            }

            // restore the original selection
            if (linkSelection[0] != linkSelection[1]) {
                // Only a non-empty link range moved the selection, so only then is the original
                // restored.
                m_editorDisplay.setSelection(selection[0], selection[1]);
            }

            // Cleared so a later commit does nothing unless the field is edited again.
            m_hyperlinkChanged = false;
        }
    }

    private void toggleSuperscriptSubscript(boolean superscript) {
        // Superscript clears subscript and toggles superscript; subscript toggles subscript and
        // clears superscript, so the two are never both set.
        m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Subscript, superscript ? LogosEditorDisplay.EContextualModifier.EContextualModifier_Clear : LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle);
        m_editorDisplay.setStyleValue(LogosEditorDisplay.EStyleType.EStyleType_Superscript, superscript ? LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle : LogosEditorDisplay.EContextualModifier.EContextualModifier_Clear);
    }

    /**
     * Returns the first link element in the XML fragment, or null for null or empty XML or a
     * fragment with no link.
     */
    private static RichTextData parseRichTextLinkXml(String xml) {
        RichTextData link = null;

        if (!Strings.isNullOrEmpty(xml)) {
            // The static method has no injected members, so the serializer is fetched through the
            // Hilt entry point on the application context.
            ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(
                    ApplicationUtility.getApplicationContext(),
                    ResourceDisplayServices.class);
            for (RichTextElement element : resourceDisplayServices.resourceRichTextSerializer().readRichTextFromXmlFragment(
                    xml, new RichTextSerializer.OutputInfo())) {
                if (RichTextUtility.isLink(element)) {
                    link = (RichTextData) element;
                    break;
                }
            }
        }

        return link;
    }

    private static RichTextData convertHyperlinkToRichTextData(String input) {
        if (input == null) {
            // The caller checks for empty input first, so null here breaks that contract.
            throw new IllegalArgumentException("input");
        }

        RichTextData data = null;
        {
            IDataTypeReference reference = CommonDataTypes.getInstance().getBibleDataType().getCurrentLocaleFormatInfo().parseReference(input);
            if (reference != null) {
                RichTextReference richTextReference = new RichTextReference();
                richTextReference.reference = reference;
                richTextReference.isLink = true;
                data = richTextReference;
            }
        }

        if (data == null) {
            Uri uri = null;
            {
                // createFromString acts as the validity gate, since Uri.parse does not reject
                // malformed text.
                if (UriUtility.createFromString(input) != null) {
                    Uri candidateUri = Uri.parse(input);
                    if (RichTextUtility.isValidRichTextUri(candidateUri)) {
                        uri = candidateUri;
                    }
                }

                if (uri == null) {
                    // Input with no usable scheme is retried as a web address; this reassigns only
                    // the local copy.
                    input = "http://" + input;

                    if (UriUtility.createFromString(input) != null) {
                        Uri candidateUri = Uri.parse(input);
                        if (RichTextUtility.isValidRichTextUri(candidateUri)) {
                            uri = candidateUri;
                        }
                    }
                }
            }

            if (uri != null) {
                data = uriToRichTextLink(uri);
            }
        }

        return data;
    }

    /**
     * A reference URI becomes a resource link if its data type is hidden, else a reference; a
     * resource URI becomes a resource link with all its parts; any other absolute URI becomes a
     * plain URI link; a relative one yields null.
     */
    private static RichTextData uriToRichTextLink(Uri uri) {
        RichTextData data;

        LogosRefUri ref = LogosRefUri.tryCreate(uri);
        if ((ref != null) && (ref.getReference() != null)) {
            if (ref.getReference().getDataType().isHidden()) {
                RichTextResourceLink resourceLink = new RichTextResourceLink();
                resourceLink.reference = ref.getReference();
                resourceLink.isLink = true;
                data = resourceLink;
            } else {
                RichTextReference richTextReference = new RichTextReference();
                richTextReference.reference = ref.getReference();
                richTextReference.isLink = true;
                data = richTextReference;
            }
        } else {
            LogosResUri resourceUri = LogosResUri.tryCreate(uri);
            if (resourceUri != null) {
                RichTextResourceLink resourceLink = new RichTextResourceLink();
                resourceLink.resourceId = resourceUri.getResourceId();
                resourceLink.reference = resourceUri.getReference();
                resourceLink.headword = resourceUri.getHeadword();
                resourceLink.overrideReference = resourceUri.getOverrideReference();
                resourceLink.article = resourceUri.getArticle();
                resourceLink.position = resourceUri.getPosition();
                resourceLink.offset = resourceUri.getOffset();
                resourceLink.isLink = true;
                data = resourceLink;
            } else if ((uri != null) && uri.isAbsolute()) {
                RichTextUriLink link = new RichTextUriLink();
                link.setUri(uri);
                data = link;
            } else {
                data = null;
            }
        }

        return data;
    }
}
