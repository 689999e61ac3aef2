/*
 * Adapts an editor display to Android's InputConnection so an input method can read and change the
 * editor's text. Text reads take positions from the editor's selection pair, where -1 means no
 * selection, and fetch plain text by range. Edits such as composing, committing, deleting and
 * selecting go straight to the editor. Requests made with the monitor flag are kept by token, so
 * getExtractedTextForRequests can rebuild a full snapshot for each later. Many callbacks only log
 * and return a fixed result.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.common.collect.Maps;
import com.solvolio.digitallibrary.LogosEditorDisplay;

import java.util.Map;

public final class LogosInputConnection implements InputConnection
{
    /**
     * Target of every text query and edit; the rich text view is kept only to reach a Context when
     * forwarding key events.
     */
    private final LogosEditorDisplay m_editor;
    private final LogosRichTextView m_logosRichTextView;

    /**
     * Monitored extracted text requests keyed by their token; a second request with the same token
     * replaces the first.
     */
    private Map<Integer, ExtractedTextRequest> extractedTextRequests = Maps.newHashMap();

    public LogosInputConnection(LogosEditorDisplay editor, LogosRichTextView logosRichTextView)
    {
        m_editor = editor;
        m_logosRichTextView = logosRichTextView;

        Log.w("LogosInputConnection", "public LogosInputConnection(LogosEditorDisplay editor " + editor.hashCode() + ")");
    }

    @Override
    public Handler getHandler()
    {
        return null;
    }

    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode)
    {
        Log.w("LogosInputConnection", "public boolean requestCursorUpdates(int cursorUpdateMode " + cursorUpdateMode + ")");
        return false;
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags)
    {
        Log.w("LogosInputConnection", "public CharSequence getTextBeforeCursor(int n " + n + ", int flags " + flags + ") ");

        // Text before the cursor is measured from the selection start, so a selected range is not
        // counted.
        int cursorPosition = m_editor.getSelection()[0];

        if (cursorPosition == -1)
        {
            cursorPosition = 0;
        }

        // Clamped at 0, so with the cursor at 3 and n = 10 the range is 0 to 3 and only three
        // characters come back.
        int startIndex = Math.max(0, cursorPosition - n);

        // A cursor at 0 (or no selection) gives an empty range and returns "" without asking the
        // editor.
        String text = cursorPosition - startIndex == 0 ? "" : m_editor.getPlainTextFromRange(startIndex, cursorPosition);
        Log.w("LogosInputConnection", "getTextBeforeCursor \"" + text + "\"");
        return text;
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags)
    {
        Log.w("LogosInputConnection", "public CharSequence getTextAfterCursor(int n " + n + ", int flags " + flags + ") ");

        // Text after the cursor starts at the selection end, skipping any selected text.
        int cursorPosition = m_editor.getSelection()[1];
        if (cursorPosition == -1)
        {
            cursorPosition = 0;
        }

        int endIndex = cursorPosition + n;

        // The range is empty only when n is 0; any other n asks the editor for cursor to cursor +
        // n.
        String text = endIndex - cursorPosition == 0 ? "" : m_editor.getPlainTextFromRange(cursorPosition, endIndex);
        Log.w("LogosInputConnection", "getTextAfterCursor \"" + text + "\"");
        return text;
    }

    @Override
    public CharSequence getSelectedText(int flags)
    {
        Log.w("LogosInputConnection", "public CharSequence getSelectedText(int flags " + flags + ")");

        int[] selectionRange = m_editor.getSelection();

        // A start of -1 means no selection, and the method then returns null rather than an empty
        // string.
        if (selectionRange[0] != -1)
        {
            return m_editor.getPlainTextFromRange(selectionRange[0], selectionRange[1]);
        }

        return null;
    }

    @Override
    public int getCursorCapsMode(int reqModes)
    {
        Log.w("LogosInputConnection", "public int getCursorCapsMode(int reqModes " + reqModes + ")");
        return LogosRichTextEditorUtility.getCursorCapsMode(m_editor, reqModes);
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags)
    {
        Log.w("LogosInputConnection", "public ExtractedText getExtractedText(ExtractedTextRequest request " + request + ", int flags " + flags + ")");

        // With the monitor flag the request is remembered for later snapshots; without it any
        // earlier registration for the same token is dropped, so one plain call ends monitoring
        // for that token.
        if (((flags & InputConnection.GET_EXTRACTED_TEXT_MONITOR) > 0))
        {
            extractedTextRequests.put(request.token, request);
        }
        else
        {
            extractedTextRequests.remove(request.token);
        }

        return getExtractedTextForRequest(request);
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength)
    {
        Log.w("LogosInputConnection", "public boolean deleteSurroundingText(int leftLength " + leftLength + ", int rightLength " + rightLength + ")");
        m_editor.deleteSurroundingText(leftLength, rightLength);
        return true;
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength)
    {
        Log.w("LogosInputConnection", "public boolean deleteSurroundingTextInCodePoints(int beforeLength " + beforeLength + ", int afterLength " + afterLength + ") -- NOT IMPLEMENTED");
        // Always reports failure, so nothing is deleted for code point based requests.
        return false;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition)
    {
        Log.w("LogosInputConnection", "public boolean setComposingText(CharSequence text \"" + text + "\", int newCursorPosition " + newCursorPosition + ")");
        m_editor.setComposingText(text.toString(), newCursorPosition);
        return true;
    }

    @Override
    public boolean setComposingRegion(int start, int end)
    {
        Log.w("LogosInputConnection", "public boolean setComposingRegion(int start " + start + ", int end " + end + ")");
        m_editor.setComposingRegion(start, end);
        return true;
    }

    @Override
    public boolean finishComposingText()
    {
        Log.w("LogosInputConnection", "public boolean finishComposingText()");
        m_editor.finishComposingText();
        return true;
    }

    @Override
    public boolean commitCompletion(CompletionInfo text)
    {
        Log.e("LogosInputConnection", "public boolean commitCompletion(CompletionInfo text)");
        return true;
    }

    @Override
    public boolean setSelection(int start, int end)
    {
        Log.w("LogosInputConnection", "public boolean setSelection(int start, int end)");

        // Only the start is clamped; a negative start becomes 0 while end is passed as given.
        m_editor.setSelection(Math.max(0, start), end);

        return true;
    }

    @Override
    public boolean performEditorAction(int editorAction)
    {
        Log.w("LogosInputConnection", "public boolean performEditorAction(int editorAction " + editorAction + ")");

        // EditorInfo.IME_ACTION_UNSPECIFIED
        if (editorAction == 0)
        {
            Log.w("LogosInputConnection", "Got ENTER");
            m_editor.insertParagraph();
        }

        return true;
    }

    @Override
    public boolean performContextMenuAction(int id)
    {
        Log.e("LogosInputConnection", "public boolean performContextMenuAction(int id)");
        return true;
    }

    @Override
    public boolean beginBatchEdit()
    {
        Log.w("LogosInputConnection", "public boolean beginBatchEdit()");
        return true;
    }

    @Override
    public boolean endBatchEdit()
    {
        Log.w("LogosInputConnection", "public boolean endBatchEdit()");
        return true;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
        Log.w("LogosInputConnection", "public boolean sendKeyEvent(KeyEvent event " + event + ")");

        // Key events are handed back to the view through the input method manager rather than
        // applied to the editor here.
        InputMethodManager imm = (InputMethodManager) m_logosRichTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.dispatchKeyEventFromInputMethod(m_logosRichTextView, event);
        }

        // Returns false even when the event was dispatched.
        return false;
    }

    @Override
    public boolean clearMetaKeyStates(int states)
    {
        Log.e("LogosInputConnection", "public boolean clearMetaKeyStates(int states)");
        return true;
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo)
    {
        Log.e("LogosInputConnection", "public boolean commitCorrection(CorrectionInfo correctionInfo)");
        return true;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition)
    {
        Log.w("LogosInputConnection", "public boolean commitText(CharSequence text \"" + text + "\", int newCursorPosition " + newCursorPosition + ")");
        m_editor.commitText(text.toString(), newCursorPosition, true);
        return true;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts)
    {
        return false;
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled)
    {
        Log.e("LogosInputConnection", "public boolean reportFullscreenMode(boolean enabled " + enabled + ")");
        return true;
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data)
    {
        Log.e("LogosInputConnection", "public boolean performPrivateCommand(String action, Bundle data)");
        return true;
    }

    @Override
    public void closeConnection()
    {
        Log.w("LogosInputConnection", "public void closeConnection()");
    }

    /**
     * Builds a fresh snapshot for each monitored request, keyed by token; it is empty when no
     * request was made with the monitor flag.
     */
    public Map<Integer, ExtractedText> getExtractedTextForRequests()
    {
        Map<Integer, ExtractedText> extractedTexts = Maps.newHashMap();

        for (ExtractedTextRequest request : this.extractedTextRequests.values())
        {
            extractedTexts.put(request.token, getExtractedTextForRequest(request));
        }

        return extractedTexts;
    }

    private ExtractedText getExtractedTextForRequest(ExtractedTextRequest request)
    {
        ExtractedText extractedText = new ExtractedText();

        // The whole logical content is sent each time, starting at offset 0.
        extractedText.text = m_editor.getPlainTextFromRange(0, m_editor.getLogicalContentLength());
        extractedText.startOffset = 0;
        // Partial offsets of -1 tell the input method the snapshot replaces the whole text rather
        // than a changed span.
        extractedText.partialStartOffset = -1;
        extractedText.partialEndOffset = -1;

        int[] selection = m_editor.getSelection();

        // Selection values are copied as they are, so -1 reaches the input method when there is no
        // selection.
        extractedText.selectionStart = selection[0];
        extractedText.selectionEnd = selection[1];

        extractedText.flags = 0;

        return extractedText;
    }

}
