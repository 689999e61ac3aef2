package com.solvolio.digitallibrary;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.InputType;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.view.LogosInputConnection;
import com.solvolio.commonlogos.view.LogosRichTextEditorUtility;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.richtext.RichText;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.Closeable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@UsedByNative
@SuppressWarnings("JniMissingFunction")
public final class LogosEditorDisplay
    implements Closeable, LogosDisplay
{
    private static final String TAG = "LogosEditorDisplay";
    private static final boolean DEBUG = false;
    private static final boolean LOG_DEBUG_DRAW = false;

    /**
     * The positions of start and end in m_selectionIndexes, the array shared with the native
     * selection calls.
     */
    @UsedByNative
    private static final int SELECTION_START_INDEX = 0;
    @UsedByNative
    private static final int SELECTION_END_INDEX = 1;

    /**
     * Zero after close. Every guarded method checks this value.
     */
    private long m_nativePointer;
    private ResourceDisplaySettings m_displaySettings;
    private boolean m_isInitialized;

    private LogosInputConnection m_inputConnection;
    private AndroidSinaiClient m_sinaiClient;
    private AndroidSinaiEditorReferenceDetector m_referenceDetector;

    // Last known values for composing start and end.
    private int m_composingStart = -1;
    /**
     * -1 in both composing fields means there is no composing region.
     */
    private int m_composingEnd = -1;

    // Amount of extra space allocated to allow overscrolling
    private int m_overScroll = 0;

    // Used to make sure the close() logic only executes once.
    private AtomicBoolean m_closed = new AtomicBoolean(false);

    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_displaySettingsChangedListener = this::refreshSetting;

    private Set<EditorEventListener> m_eventListeners;

    private Set<Runnable> m_scrollbarInfoChangedListeners;

    /**
     * Set by the first content-changed event. It decides between import and replace-all.
     */
    private boolean m_hasContentChanged;
    private LogosRichTextView m_logosRichTextView;

    public LogosEditorDisplay(ResourceDisplaySettings displaySettings, LogosRichTextView logosRichTextView)
    {
        // A null displaySettings throws NullPointerException here. These settings go to nativeInit
        // but are not attached as m_displaySettings. That only happens in setDisplaySettings.
        Preconditions.checkNotNull(displaySettings);

        m_selectionIndexes = new int[2];
        m_pointAndHeight = new int[3];
        m_eventListeners = Sets.newHashSet();
        m_scrollbarInfoChangedListeners = Sets.newHashSet();
        m_horizontalScrollbarInfo = new ScrollbarInfo();
        m_verticalScrollbarInfo = new ScrollbarInfo();

        m_logosRichTextView = logosRichTextView;

        // The same density is used for both horizontal and vertical resolution.
        final float density = LengthUtility.getDeviceDensityDpi();
        m_sinaiClient = new AndroidSinaiClient(density, density, displaySettings.getColorMap(),
                new ImageLoader(ApplicationUtility.getApplicationContext().getCacheDir()));
        m_referenceDetector = new AndroidSinaiEditorReferenceDetector();

        try
        {
            m_nativePointer = nativeInit(m_sinaiClient, displaySettings);
            nativeRegisterReferenceDetector(m_nativePointer, m_referenceDetector);
        }
        catch (JniException jniException)
        {
            // Native initialization failed. Clear the last initialized version.
            LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext()).clearLastInitializedVersion();
            // Rethrown after clearing the recorded version, so construction still fails and the
            // caller sees the original JniException.
            throw jniException;
        }


        // Set the default font right after native init.
        FontManager.StockFontFace fontFace = displaySettings.getFontFace();
        if (fontFace != null)
        {
            // setFont has no native-pointer check. It relies on nativeInit having just succeeded.
            setFont(FontManager.getFontNameForStockFont(fontFace));
        }
    }

    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        // No extracted UI, no full screen editor and no enter action.
        outAttrs.imeOptions |= 0x52000000;

        // multi-line text, capitalizing sentences
        int inputType = InputType.TYPE_CLASS_TEXT;
        inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        outAttrs.inputType = inputType;

        // Return the input connection.
        m_inputConnection = new LogosInputConnection(this, m_logosRichTextView);

        return m_inputConnection;
    }

    public void addEditorListener(EditorEventListener listener)
    {
        m_eventListeners.add(listener);

        if (!m_eventListeners.isEmpty())
        {
            // Native forwarding is requested on every add, including adds of a listener already in
            // the set.
            nativeAddEventListener(m_nativePointer);
        }
    }

    public void removeEditorListener(EditorEventListener listener)
    {
        m_eventListeners.remove(listener);

        if (m_eventListeners.isEmpty())
        {
            // Forwarding is switched off only when the last listener leaves. Removing an unknown
            // listener from an empty set also triggers this call.
            nativeRemoveEventListener(m_nativePointer);
        }
    }

    public void addScrollbarInfoChangedListener(Runnable listener)
    {
        m_scrollbarInfoChangedListeners.add(listener);
    }

    public void removeScrollbarInfoChangedListener(Runnable listener)
    {
        m_scrollbarInfoChangedListeners.remove(listener);
    }

    @Override
    public void close()
    {
        // getAndSet makes the teardown run once, even if close is called from several threads.
        if (m_closed.getAndSet(true)) {
            return; // already closed
        }

        Preconditions.checkState(m_nativePointer != 0);

        // Make sure there are no listeners
        for (EditorEventListener listener : Sets.newHashSet(m_eventListeners))
        {
            // The loop walks a copy because this call removes entries from m_eventListeners.
            // Removing the last listener also turns off native event forwarding.
            removeEditorListener(listener);
        }

        // Settings listeners are removed before the native object is freed, so a later setting
        // change cannot reach refreshSetting.
        detachSettings();
        nativeUnregisterReferenceDetector(m_nativePointer, m_referenceDetector);

        // Once we free the native pointer there are no more calls to be made.
        nativeFree(m_nativePointer);
        // Zero marks the object as closed. Every method guarded by checkState then throws
        // IllegalStateException instead of passing a freed pointer to native code.
        m_nativePointer = 0;
    }

    @Override
    public boolean isInitialized()
    {
        // Once native code reports initialized, the true value is cached and native code is not
        // asked again. A false result is re-queried on every call.
        if (!m_isInitialized)
        {
            m_isInitialized = nativeGetIsInitialized(m_nativePointer);
        }

        return m_isInitialized;
    }

    @Override
    public boolean setDisplaySize(int width, int height)
    {
        Preconditions.checkState(m_nativePointer != 0);
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);

        return nativeSetDisplaySize(m_nativePointer, width, height);
    }

    @Override
    public boolean isMeasureSupported()
    {
        return true;
    }

    @Override
    public void measureText(int pageIndex, int[] measurements)
    {
        Preconditions.checkState(m_nativePointer != 0);
        nativeMeasureText(m_nativePointer, pageIndex, measurements);
    }


    public void draw(Canvas canvas)
    {
        Preconditions.checkState(m_nativePointer != 0);

        if (LOG_DEBUG_DRAW) {
            Log.d(TAG, "Enter draw m_canvas: " + m_sinaiClient.getRenderer().getCanvas() +
                " requesting canvas: " + canvas);
        }

        // The renderer is pointed at this canvas before nativeDraw runs.
        m_sinaiClient.getRenderer().setCanvas(canvas, WorkState.NONE);

        nativeDraw(m_nativePointer);

        if (LOG_DEBUG_DRAW) {
            Log.d(TAG, "Exit draw m_canvas: " + m_sinaiClient.getRenderer().getCanvas());
        }
    }

    /**
     * Native length counts a terminating character. A native length of 6 gives 5, and 0 is clamped
     * to 0.
     */
    public int getLogicalContentLength()
    {
        Preconditions.checkState(m_nativePointer != 0);

        // We have a terminating character, so the length we return should be one less.
        return Math.max(0, nativeGetContentLength(m_nativePointer) - 1);
    }

    public void importOrReplaceAllRichText(String richTextXml)
    {
        /*
         * Unlike importRichText, it's possible for richTextXml to be an empty string if that's
         * what the user intended due to a "cut" type operation.
         */

        if (!m_hasContentChanged) {
            // Until a content-changed event has fired, text is imported into the document. After
            // that, the whole document is replaced. m_hasContentChanged is never reset, so every
            // later call replaces.
            importRichText(richTextXml);
        }
        else {
            replaceAllRichText(richTextXml);
        }
    }

    public String exportRichText()
    {
        Preconditions.checkState(m_nativePointer != 0);

        return nativeExportRichText(m_nativePointer);
    }

    public void insertParagraph()
    {
        Preconditions.checkState(m_nativePointer != 0);

        // Blur the region so that it is no longer treated as a composing region.
        finishComposingText();
        nativeInsertParagraph(m_nativePointer);
    }

    public void backspaceOrForwardDelete(boolean isBackspace)
    {
        Preconditions.checkState(m_nativePointer != 0);

        // Get initial selection
        final int[] selection = (m_composingStart == -1) ? null : getSelection();
        // getSelection hands back the shared m_selectionIndexes array, and the next getSelection
        // call overwrites it, so start and end are copied into locals before the delete. Without a
        // composing region these reads are skipped and stay 0, because only the composing logic
        // below uses them.
        final int selectionStart = selection == null ? 0 : selection[0];
        final int selectionEnd = selection == null ? 0 : selection[1];

        final int contentLength = selection == null ? 0 : getLogicalContentLength();

        // Perform the actual delete.
        nativeDeleteText(m_nativePointer, isBackspace);

        // If we have no composing text then skip composing text logic.
        if (m_composingStart != -1)
        {
            int newStart = m_composingStart;
            int newEnd = m_composingEnd;

            // Calculate selection difference
            final int[] newSelection = getSelection();
            // Diffs are old minus new. A single backspace at caret 5 moves the caret to 4, giving
            // start and end diffs of 1 and a content diff of 1. A single forward delete at caret 5
            // gives diffs of 0 and a content diff of 1.
            final int selectionStartDiff = selectionStart - newSelection[0];
            final int selectionEndDiff = selectionEnd - newSelection[1];

            // Calculate content difference
            final int contentLengthDiff = contentLength - getLogicalContentLength();

            // No selection - backspace or forward delete single character.
            if (selectionStart == selectionEnd)
            {
                if (!isBackspace && selectionStart == selectionEnd)
                {
                    // forward delete single character
                    if (contentLengthDiff == 1 && selectionStartDiff == 0 && selectionEndDiff == 0)
                    {
                        // Forward delete removes the character at selectionStart. With composing
                        // [2,6) and the caret at 3, the region becomes [2,5). With the caret at 1,
                        // both ends shift to [1,5). A caret at or past the end leaves the region
                        // alone.
                        if (selectionStart < newEnd)
                        {
                            newEnd--;
                            if (selectionStart < newStart)
                            {
                                newStart--;
                            }
                        }
                    }
                    else if (contentLengthDiff != 0)
                    {
                        // The delete did not remove exactly one character, so finish the composing text.
                        finishComposingText();
                    }
                }
                else
                {
                    // backspace single character
                    if (contentLengthDiff == 1 && selectionStartDiff == 1 && selectionEndDiff == 1)
                    {
                        // Backspace removes the character at selectionStart - 1, so the comparison
                        // includes equality. With composing [2,6) and the caret at 6, the region
                        // becomes [2,5). With the caret at 2, the removed character precedes the
                        // region, so it shifts to [1,5).
                        if (selectionStart <= newEnd)
                        {
                            newEnd--;
                            if (selectionStart <= newStart)
                            {
                                newStart--;
                            }
                        }
                    }
                    else if (contentLengthDiff != 0)
                    {
                        // The backspace did not remove exactly one character, so finish the composing text.
                        finishComposingText();
                    }
                }
            }
            else // backspace or forward delete on selection
            {
                // Only the selected range was deleted.
                if (contentLengthDiff == selectionEnd - selectionStart && selectionStartDiff == 0 &&
                    selectionEndDiff == (selectionEnd - selectionStart))
                {
                    // If the selection start is within the newEnd range, bring that down to newEnd when newEnd is reduced in length.
                    if (selectionStart < newEnd)
                    {
                        // Deleting selection [3,8) with composing [5,10) gives contentLengthDiff
                        // 5. newEnd is max(3, 10-5) = 5 and newStart is max(3, 5-5) = 3, leaving
                        // [3,5), which are the two surviving composing characters. The max keeps
                        // either end from moving before the deletion point.
                        newEnd = Math.max(selectionStart, newEnd - contentLengthDiff);
                        // If the selection start also falls within the newStart range, bring newStart
                        // back as well.
                        if (selectionStart < newStart)
                        {
                            newStart = Math.max(selectionStart, newStart - contentLengthDiff);
                        }
                    }
                }
                // If the delete has left us in an undetermined state, finish composing.
                else if (contentLengthDiff != 0)
                {
                    finishComposingText();
                }
            }
            // If we need to, update composing
            if (newStart != m_composingStart || newEnd != m_composingEnd)
            {
                // setComposingRegion only records the offsets in this object. No text or native
                // state changes here.
                setComposingRegion(newStart, newEnd);
            }
        }
    }

    /**
     * Deletes beforeLength characters before and afterLength characters after the selection. The
     * selection is first widened to cover any composing text, so the composing text itself is kept
     * and only its surroundings are removed.
     */
    public void deleteSurroundingText(int beforeLength, int afterLength)
    {
        final int[] selection = getSelection();
        int startDiff = 0;
        // Negative native selection indexes are clamped to 0 before use.
        int start = Math.max(0, selection[0]);
        int end = Math.max(0, selection[1]);

        // Extend the bounds to cover any composing text around the selection.
        if (m_composingStart != -1 && m_composingStart < start)
        {
            start = m_composingStart;
        }
        if (m_composingStart != -1 && m_composingEnd > end)
        {
            end = m_composingEnd;
        }

        // Delete text to the left.

        if (beforeLength > 0)
        {
            // The left deletion stops at 0. With start 2 and beforeLength 5, [0,2) is deleted and
            // startDiff becomes 2, not 5.
            final int startAdjust = Math.max(0, start - beforeLength);
            deleteText(startAdjust, start);
            startDiff = start - startAdjust;
            // When the deleted range began before the composing region, the region moves left by
            // the number of characters actually removed.
            if (startAdjust < m_composingStart)
            {
                setComposingRegion(m_composingStart - startDiff, m_composingEnd - startDiff);
            }
        }

        // Delete text to the right.

        if (afterLength > 0)
        {
            // After the left deletion, every later offset has moved left by startDiff. With end 10
            // and startDiff 3, the right deletion starts at 7. There is no upper clamp on end +
            // afterLength here.
            end -= startDiff;
            deleteText(end, end + afterLength);
        }
    }

    /**
     * Commits text through the IME path and always leaves no composing region, with the cursor
     * placed by newCursorPosition. When allowSelectionCollapse is false, the text is inserted at
     * the insert position even if a composing region exists, and that region is then forgotten
     * without being replaced.
     */
    public void commitText(String text, int newCursorPosition, boolean allowSelectionCollapse)
    {
        // If the committed text is the current composing text, just finish composing.
        if (m_composingStart != -1 && m_composingEnd != -1 &&
            text.equals(getPlainTextFromRange(m_composingStart, m_composingEnd)))
        {
            // The committed text already matches the composing text, so the document is left
            // unchanged and only the region is dropped. The cursor is not moved in this case.
            finishComposingText();
            return;
        }

        final int oldCursorPosition = LogosRichTextEditorUtility.getCurrentInsertPosition(this);
        int insertPosition = oldCursorPosition;
        // When the composing text is replaced, the new cursor is measured from the composing
        // start, not from the old insert position.
        if (allowSelectionCollapse && m_composingStart != -1 && m_composingEnd != -1)
        {
            // Replace the composing text with the committed text.
            insertPosition = m_composingStart;
            replaceComposingText(text);
        }
        else
        {
            // Insert the text at the current insert position.
            insertText(text);
        }

        finishComposingText();

        int newCursorPos = getNewCursorPositionAfterInsertion(text.length(), insertPosition, newCursorPosition);

        setSelection(newCursorPos, newCursorPos);
    }

    /**
     * Replaces or inserts composing text and makes the new text the composing region. Empty text
     * ends composing, because a zero-length region would be left behind.
     */
    public void setComposingText(String text, int newCursorPosition)
    {
        final int oldCursorPosition = LogosRichTextEditorUtility.getCurrentInsertPosition(this);
        int insertPosition = oldCursorPosition;

        if (m_composingStart != -1 && m_composingEnd != -1)
        {
            // Replace the composing text with the new text.
            insertPosition = m_composingStart;
            replaceComposingText(text);
        }
        else
        {
            // Insert the text at the current insert position.
            insertText(text);
        }

        if (text.isEmpty())
        {
            finishComposingText();
        }
        else
        {
            // The region always spans exactly the new text. Inserting "hel" at 12 records [12,15).
            setComposingRegion(insertPosition, insertPosition + text.length());
        }

        int newCursorPos = getNewCursorPositionAfterInsertion(text.length(), insertPosition, newCursorPosition);

        setSelection(newCursorPos, newCursorPos);
    }

    /**
     * Replaces the composing text with the given text.
     *
     * @param text New composing text string.
     */
    private void replaceComposingText(String text)
    {
        String oldText = getPlainTextFromRange(m_composingStart, m_composingEnd);
        // Edits are kept minimal. Going from "hel" to "hello" inserts only "lo", at the current
        // insert position rather than at m_composingEnd. Going from "hello" to "hel" deletes
        // [start+3, end). Anything else replaces the whole range.
        if (text.equals(oldText))
        {
            // Nothing to do.
        }
        else if (text.startsWith(oldText))
        {
            // Insert just the portion of the new text that isn't already in the text.
            insertText(text.substring(oldText.length()));
        }
        else if (oldText.startsWith(text))
        {
            // Delete just the portion of the old text that isn't in the new text.
            deleteText(m_composingStart + text.length(), m_composingEnd);
        }
        else
        {
            // Fully replace the composing text
            replaceText(m_composingStart, m_composingEnd, text);
        }
    }

    public void pasteRichText(String richTextXml)
    {
        Preconditions.checkState(m_nativePointer != 0);

        // Composing ends before the paste, because pasted content would invalidate the composing
        // offsets.
        finishComposingText();
        nativePasteRichText(m_nativePointer, RichText.formatRichTextForPaste(richTextXml));
    }

    public String getRichTextFromRange(int start, int end)
    {
        Preconditions.checkState(m_nativePointer != 0);

        return nativeGetRichTextFromRange(m_nativePointer, start, end);
    }

    public String getPlainTextFromRange(int start, int end)
    {
        Preconditions.checkState(m_nativePointer != 0);

        return nativeSubSequence(m_nativePointer, start, end);
    }

    public String getSelectedPlainText()
    {
        Preconditions.checkState(m_nativePointer != 0);
        final int[] selection = getSelection();

        return getPlainTextFromRange(selection[0], selection[1]);
    }

    public String getSelectedRichText()
    {
        Preconditions.checkState(m_nativePointer != 0);
        final int[] selection = getSelection();

        return getRichTextFromRange(selection[0], selection[1]);
    }

    public Map<Integer, ExtractedText> getExtractedTextForRequests()
    {
        if (m_inputConnection != null)
        {
            return m_inputConnection.getExtractedTextForRequests();
        }
        return null;
    }

    public void selectAll()
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeSelectAll(m_nativePointer);
    }

    public int getCursorIndex()
    {
        Preconditions.checkState(m_nativePointer != 0);

        return getSelection()[SELECTION_END_INDEX];
    }

    public void getCursorRect(Rect out)
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeGetPointAndHeightForCursor(m_nativePointer, m_pointAndHeight);
        // A zero-width rectangle at the cursor's x, from its top y down by its height. Point
        // (40,100) with height 18 gives Rect(40,100,40,118). m_pointAndHeight is reused between
        // calls.
        out.set(m_pointAndHeight[0], m_pointAndHeight[1], m_pointAndHeight[0],
                m_pointAndHeight[1] + m_pointAndHeight[2]);
    }

    public void getRectForOffset(int offset, Rect out)
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeGetPointAndHeightForOffset(m_nativePointer, offset, m_pointAndHeight);
        out.set(m_pointAndHeight[0], m_pointAndHeight[1], m_pointAndHeight[0],
                m_pointAndHeight[1] + m_pointAndHeight[2]);
    }

    public ScrollbarInfo getHorizontalScrollbarInfo()
    {
        Preconditions.checkState(m_nativePointer != 0);
        return m_horizontalScrollbarInfo;
    }

    public ScrollbarInfo getVerticalScrollbarInfo()
    {
        Preconditions.checkState(m_nativePointer != 0);
        return m_verticalScrollbarInfo;
    }

    public boolean scrollToKeepCursorOnScreen()
    {
        Preconditions.checkState(m_nativePointer != 0);

        return nativeScrollToKeepCursorOnScreen(m_nativePointer);
    }

    public boolean setVerticalScrollPosition(float position)
    {
        Preconditions.checkState(m_nativePointer != 0);

        // The cached position changes only when native code accepts the new position.
        if (nativeSetVerticalScrollPosition(m_nativePointer, position))
        {
            m_verticalScrollbarInfo.setPosition(position);
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean setHorizontalScrollPosition(float position)
    {
        Preconditions.checkState(m_nativePointer != 0);

        if (nativeSetHorizontalScrollPosition(m_nativePointer, position))
        {
            m_horizontalScrollbarInfo.setPosition(position);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Retrieves the current selection as the selection start index as the first element of the
     * returned array and the selection end index as the second element.
     * @return An array consisting of the selection start index and the selection end index.
     */
    public int[] getSelection()
    {
        Preconditions.checkState(m_nativePointer != 0);

        // The same array is returned on every call and is overwritten by later getSelection and
        // setSelection calls. Callers that need stable values must copy them out.
        nativeGetSelection(m_nativePointer, m_selectionIndexes);
        return m_selectionIndexes;
    }

    public Rect[] getSelectionRects()
    {
        Preconditions.checkState(m_nativePointer != 0);

        return nativeGetSelectionRectangles(m_nativePointer);
    }

    public boolean hasSelection()
    {
        Preconditions.checkState(m_nativePointer != 0);

        final int[] selection = getSelection();
        return selection[0] != selection[1];
    }

    public void clearSelection()
    {
        Preconditions.checkState(m_nativePointer != 0);

        final int[] selection = getSelection();
        final int selectionStart = selection[0];
        final int selectionEnd = selection[1];

        // The selection collapses to its end, so [4,9) becomes a caret at 9. An existing caret is
        // left unchanged.
        if (selectionStart != selectionEnd)
        {
            // Collapse the selection to the end of the original.
            setSelection(selectionEnd, selectionEnd);
        }
    }

    public void setSelection(int start, int end)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "Setting selection, start " + start + ", end " + end);
        // Writing into the shared array means any array a caller got from getSelection now shows
        // these values as well.
        m_selectionIndexes[SELECTION_START_INDEX] = start;
        m_selectionIndexes[SELECTION_END_INDEX] = end;
        nativeSetSelection(m_nativePointer, m_selectionIndexes);
    }

    public void handleTouch(int x, int y, TouchReason reason)
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeHandleTouch(m_nativePointer, x, y, reason.m_value);
    }

    public void moveCursor(boolean isSelectionExtended, MoveCaretDirection direction)
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeMoveCursor(m_nativePointer, isSelectionExtended, direction.m_value);
    }

    public void selectTextBetweenPoints(Point p1, Point p2)
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeSelectTextBetweenPoints(m_nativePointer, p1.x, p1.y, p2.x, p2.y, false);
    }

    public void setComposingRegion(int start, int end)
    {
        Preconditions.checkState(m_nativePointer != 0);

        // Only Java-side offsets are stored. The native editor is never told about the composing
        // region, so these values go stale if text changes outside the methods that adjust them.
        m_composingStart = start;
        m_composingEnd = end;

        Log.d(TAG, "Set composing text, start " + m_composingStart + ", end " + m_composingEnd);
    }

    /**
     * Finishes composing, forgetting the current composing region.
     */
    public void finishComposingText()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "Finishing composing text, start " + m_composingStart + ", end " + m_composingEnd);

        // The text is left in place. Use clearComposingText to remove it.
        m_composingStart = -1;
        m_composingEnd = -1;
    }

    public int getComposingStart()
    {
        Preconditions.checkState(m_nativePointer != 0);

        return m_composingStart;
    }

    public int getComposingEnd()
    {
        Preconditions.checkState(m_nativePointer != 0);

        return m_composingEnd;
    }


    public void clearComposingText()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "Clearing composing text, start " + m_composingStart + ", end "  + m_composingEnd);
        // Only delete the composing text if there is a composing region.
        if (m_composingStart != -1)
        {
            // The offsets are reset here as well, because the deleted range no longer exists.
            deleteText(m_composingStart, m_composingEnd);
            m_composingStart = -1;
            m_composingEnd = -1;
        }
    }

    public boolean canUndo()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "canUndo()");
        return nativeCanUndo(m_nativePointer);
    }

    public void undo()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "undo()");
        if (canUndo())
        {
            // Undo rewrites text that the composing offsets point into, so the region is dropped
            // first. This happens only when an undo is available.
            finishComposingText();
            nativeUndo(m_nativePointer);
        }
    }

    public boolean canRedo()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "canRedo()");
        return nativeCanRedo(m_nativePointer);
    }

    public void redo()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "redo()");
        if (canRedo())
        {
            // Redo drops the composing region for the same reason.
            finishComposingText();
            nativeRedo(m_nativePointer);
        }
    }

    public SinaiEditorStyleSpecification getStyles()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "getStyles()");
        SinaiEditorStyleSpecification styleSpecs = nativeGetStyles(m_nativePointer);

        return styleSpecs;
    }

    public void setStyleValue(EStyleType styleType, EContextualModifier modifier)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "setStyleValue(EStyleType styleType " + styleType + ", EContextualModifier modifier " + modifier + ")");
        nativeSetStyleValueWithModifier(m_nativePointer, styleType.m_value, modifier.m_value);
    }

    public void setFont(String font)
    {
        Log.d(TAG, "setFont(String font " + font + ")");
        nativeSetFont(m_nativePointer, font);
    }

    public void setFontSize(int value)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "setFontSize(int value " + value + ")");
        nativeSetFontSize(m_nativePointer, value);
    }

    public void setFontColor(int value)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "setFontColor(int value " + value + ")");
        nativeSetFontColor(m_nativePointer, value);
    }

    public void setBackgroundColor(int value)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "setBackgroundColor(int value " + value + ")");
        nativeSetBackgroundColor(m_nativePointer, value);
    }

    public void setParagraphListStyle(EParagraphListStyle value)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "setParagraphListStyle(EParagraphListStyle value " + value + ")");
        nativeSetParagraphListStyle(m_nativePointer, value.m_value);
    }

    public void setParagraphAlignment(EParagraphAlignment value)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "setParagraphAlignment(EParagraphAlignment value " + value + ")");
        nativeSetParagraphAlignment(m_nativePointer, value.m_value);
    }

    /**
     * Applies the XML link to the selected area. If there is no selection
     * a new link will be created. But if there is already a link with the exact same
     * location and content type then the existing link will be reused.
     * @param linkTarget A string representing the target location for the link in the following
     *                   format:
     *                   <target ltl="ltl://logos4:1063:BibleLingual?article=exodus.12.29" typ="bibl"/>
     *                   This can also be an empty string, in which case the link tag will be
     *                   cleared.
     * @param surfaceText A string representing the surface text content for the link
     */
    public void applyOrAddRichTextXmlLinks(final String linkTarget, final String surfaceText)
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "applyOrAddRichTextXmlLinks(String link " + linkTarget + ", surfaceText " + surfaceText + ")");

        nativeApplyOrAddRichTextXmlLinks(m_nativePointer, linkTarget, surfaceText);
    }

    /**
     * Returns all RichTextXmlLink objects contained in the selected region in the form
     * of the following:
     * <target ltl="ltl://logos4:1063:BibleLingual?article=exodus.12.29" typ="bibl"></target>
     * <target ltl="ltl://logos4:1235:EnglishLingual?resource=321" typ="bibl"></target>
     * Only the outermost tag in each group is included, so target elements within target tags
     * are not included. If multiple targets affect the same range of TCharTypes, they will be
     * combined into a single node. In particular, the <target></target> tag will never be directly
     * inside another <target></target> tag.
     *
     * @return A xml string containing all link tag representations in the selected range.
     */
    public String getRichTextXmlLinks()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "getRichTextXmlLinks()");

        return nativeGetRichTextXmlLinks(m_nativePointer);
    }

    /**
     * Returns all RichTextXmlLink objects located where the most recent touch event occurred.
     * Tags returned follow the same format as in getRichTextXmlLinks. The touch may select multiple targets
     * if they are directly or indirectly nested.
     *
     * @return a string representing the RichTextXmlLink objects at the last touch
     */
    public String getRichTextXmlForLinksUnderLastTouch()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "getRichTextXmlForLinksUnderLastTouch()");

        return nativeGetRichTextXmlForLinksUnderLastTouch(m_nativePointer);
    }

    /**
     * Removes all RichTextXmlLink objects in the selected range.
     */
    public void clearRichTextXmlLinks()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "clearRichTextXmlLinks()");

        nativeClearRichTextXmlLinks(m_nativePointer);
    }

    /**
     * Removes formatting from the selected region.
     */
    public void clearFormatting()
    {
        Preconditions.checkState(m_nativePointer != 0);

        Log.d(TAG, "clearFormatting()");

        nativeClearFormatting(m_nativePointer);
    }

    public void setDisplaySettings(ResourceDisplaySettings displaySettings)
    {
        Preconditions.checkState(m_nativePointer != 0);

        // Detaching happens only when the object differs. Passing null leaves no settings
        // attached.
        if (m_displaySettings != displaySettings)
        {
            detachSettings();
        }

        if (displaySettings != null)
        {
            attachSettings(displaySettings);
        }
    }

    public void setOverScroll(int overscroll)
    {
        // Stored only. It takes effect at the next vertical scroll change.
        m_overScroll = overscroll;
    }

    public void refreshSetting(ResourceDisplaySettings.DigitalLibrarySettings setting)
    {
        Preconditions.checkState(m_nativePointer != 0);

        nativeUpdateSetting(m_nativePointer, setting.toConstant());
    }

    private void attachSettings(ResourceDisplaySettings displaySettings)
    {
        // The change listener is added before the settings are handed to native code.
        displaySettings.addOnSettingChanged(m_displaySettingsChangedListener);
        m_displaySettings = displaySettings;
        nativeSetSettings(m_nativePointer, m_displaySettings);
    }

    private void detachSettings()
    {
        if (m_displaySettings != null)
        {
            m_displaySettings.removeOnSettingChanged(m_displaySettingsChangedListener);
            m_displaySettings = null;
        }
    }

    /**
     * Inserts the text at the current insert position
     * @param text text to insert
     */
    private void insertText(String text)
    {
        nativeInsertText(m_nativePointer, text);
    }

    public void importRichText(String richTextXml)
    {
        // Null or whitespace input is ignored.
        if (!StringUtility.isNullOrWhitespace(richTextXml))
        {
            nativeImportRichText(m_nativePointer, richTextXml);
        }
    }

    private void replaceAllRichText(String richTextXml)
    {
        // A full delete makes any composing offsets meaningless, so composing ends first.
        finishComposingText();
        // Select all, then a single backspace-style delete empties the document before import.
        nativeSelectAll(m_nativePointer);

        /*
         * The import rich text method can't replace text that is already in the document,
         * so we delete all text before importing.
         */
        nativeDeleteText(m_nativePointer, true);

        /*
         * Unlike importRichText, it's possible for richTextXml to be an empty string if that's
         * what the user intended due to a "cut" type operation.
         */
        if (!StringUtility.isNullOrWhitespace(richTextXml))
        {
            // Empty or whitespace-only input leaves the document empty.
            nativeImportRichText(m_nativePointer, richTextXml);
        }
    }

    private void deleteText(int start, int end)
    {
        replaceText(start, end, "");
    }

    private void replaceText(int start, int end, String text)
    {
        Log.d(TAG, "replaceText(int start " + start + ", int end " + end + ", String replacement " + text + ")");
        nativeReplace(m_nativePointer, start, end, text);
    }

    private void fireStyleValuesChanged()
    {
        try
        {
            // A listener that throws ends delivery for the rest of this round. The exception is
            // logged and not rethrown to the caller.
            for (EditorEventListener listener : m_eventListeners)
            {
                listener.onStyleValuesChanged(this);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in fireStyleValuesChanged ", e);
        }
    }

    private void fireContentChanged()
    {
        try
        {
            // The flag is set before listeners run, so it still flips when a listener throws.
            m_hasContentChanged = true;
            for (EditorEventListener listener : m_eventListeners)
            {
                listener.onContentChanged(this);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in fireContentChanged ", e);
        }
    }

    private void fireCursorChanged()
    {
        try
        {
            for (EditorEventListener listener : m_eventListeners)
            {
                listener.onCursorChanged(this);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in fireCursorChanged ", e);
        }
    }

    private void fireSelectionChanged()
    {
        try
        {
            for (EditorEventListener listener : m_eventListeners)
            {
                listener.onSelectionChanged(this);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in fireSelectionChanged ", e);
        }
    }

    private void fireUndoRedoChanged()
    {
        try
        {
            for (EditorEventListener listener : m_eventListeners)
            {
                listener.onUndoRedoChanged(this);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in fireUndoRedoChanged ", e);
        }
    }

    public void onVerticalScrollChanged(float position, float range, float viewportSize) {
        Log.d(TAG, "onVerticalScrollChanged: " +
            "position=" + position +
            ", range=" + range +
            ", viewportSize=" + viewportSize);
        // Only the vertical range is widened by m_overScroll. Range 2000 with overscroll 300
        // reports 2300. A new ScrollbarInfo replaces the old one, so an instance fetched earlier
        // keeps its old values.
        m_verticalScrollbarInfo = new ScrollbarInfo(position, range + m_overScroll, viewportSize);
        onScrollChanged();
    }

    public void onHorizontalScrollChanged(float position, float range, float viewportSize) {
        Log.d(TAG, "onHorizontalScrollChanged: " +
            "position=" + position +
            ", range=" + range +
            ", viewportSize=" + viewportSize);
        m_horizontalScrollbarInfo = new ScrollbarInfo(position, range, viewportSize);
        onScrollChanged();
    }

    private void onScrollChanged() {
        try
        {
            // As with the editor events, one throwing listener stops the others and the exception
            // is only logged.
            for (Runnable listener : m_scrollbarInfoChangedListeners)
            {
                listener.run();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception in onScrollChanged ", e);
        }
    }

    /**
     * Follows the InputConnection newCursorPosition convention. A value above 0 is relative to the
     * end of the inserted text, minus one. A value of 0 or less is relative to its start.
     * Inserting "abc" at 10 gives 13 for 1, 14 for 2, 10 for 0 and 8 for -2. The result is not
     * clamped to the content length or to 0.
     */
    private static int getNewCursorPositionAfterInsertion(int length, int insertPosition, int suggestedCursorPosition) {
        if (suggestedCursorPosition <= 0) {
            return insertPosition + suggestedCursorPosition;
        } else {
            return insertPosition + length + suggestedCursorPosition - 1;
        }
    }

    /*
     * ----------------- Section 2: Native method declarations -----------------
     */

    private native boolean nativeGetIsInitialized(long nativePointer);
    private native long nativeInit(AndroidSinaiClient sinaiClient, ResourceDisplaySettings displaySettings) throws JniException;
    private native void nativeFree(long nativePointer);
    private native boolean nativeSetDisplaySize(long nativePointer, int width, int height);
    private native void nativeMeasureText(long nativePointer, int pageIndex, int[] measurements);
    private native void nativeSetSettings(long nativePointer, ResourceDisplaySettings displaySettings);
    private native void nativeDraw(long nativePointer);
    private native int nativeGetContentLength(long nativePointer);
    private native String nativeExportRichText(long nativePointer);
    private native String nativeGetRichTextFromRange(long nativePointer, int start, int end);
    private native String nativeSubSequence(long nativePointer, int start, int end);
    private native String nativeGetRichTextXmlLinks(long nativePointer);
    private native String nativeGetRichTextXmlForLinksUnderLastTouch(long nativePointer);


    private native void nativeInsertParagraph(long nativePointer);
    private native void nativeDeleteText(long nativePointer, boolean backspace);
    private native void nativePasteRichText(long nativePointer, String richTextXml);
    private native void nativeInsertText(long nativePointer, String text);
    private native void nativeImportRichText(long nativePointer, String richTextXml);
    private native void nativeReplace(long nativePointer, int start, int end, String text);

    // Scrollbar Info
    private native boolean nativeSetHorizontalScrollPosition(long nativePointer, float value);
    private native boolean nativeSetVerticalScrollPosition(long nativePointer, float value);
    private native boolean nativeScrollToKeepCursorOnScreen(long nativePointer);

    private ScrollbarInfo m_horizontalScrollbarInfo;
    private ScrollbarInfo m_verticalScrollbarInfo;

    // selection
    private int[] m_selectionIndexes;
    private native boolean nativeGetSelection(long nativePointer, int[] selectionIndexes);
    private native Rect[] nativeGetSelectionRectangles(long nativePointer);
    private native void nativeSetSelection(long nativePointer, int[] selectionIndexes);
    // cursor
    private int[] m_pointAndHeight;
    private native void nativeGetPointAndHeightForCursor(long nativePointer, int[] pointAndHeight);

    private native void nativeGetPointAndHeightForOffset(long nativePointer,
        int offset, int[] pointAndHeight);

    // user interactions
    private native void nativeHandleTouch(long nativePointer, int x, int y, int reason);
    private native void nativeSelectAll(long nativePointer);
    private native void nativeMoveCursor(long nativePointer, boolean shouldSelect, int direction);
    private native boolean nativeSelectTextBetweenPoints(long nativePointer, int x1, int y1, int x2, int y2, boolean endInclusive);

    private native boolean nativeCanUndo(long nativePointer);
    private native void nativeUndo(long nativePointer);
    private native boolean nativeCanRedo(long nativePointer);
    private native void nativeRedo(long nativePointer);

    private native SinaiEditorStyleSpecification nativeGetStyles(long nativePointer);

    private native void nativeSetFont(long nativePointer, String value);
    private native void nativeSetStyleValueWithModifier(long nativePointer, int styleType, int contextualModifier);


    private native void nativeSetFontSize(long nativePointer, int value);
    private native void nativeSetFontColor(long nativePointer, int value);
    private native void nativeSetBackgroundColor(long nativePointer, int value);
    private native void nativeSetParagraphAlignment(long nativePointer, int paragraphAlignment);
    private native void nativeSetParagraphListStyle(long nativePointer, int paragraphListStyle);

    private native void nativeApplyOrAddRichTextXmlLinks(long nativePointer, String link, String surfaceText);

    private native void nativeClearRichTextXmlLinks(long nativePointer);
    private native void nativeClearFormatting(long nativePointer);

    private native void nativeAddEventListener(long nativePointer);
    private native void nativeRemoveEventListener(long nativePointer);

    private native void nativeUpdateSetting(long nativePointer, int setting);

    private native void nativeRegisterReferenceDetector(long nativePointer,
        AndroidSinaiEditorReferenceDetector referenceDetector);

    private native void nativeUnregisterReferenceDetector(long nativePointer,
        AndroidSinaiEditorReferenceDetector referenceDetector);

    /*
     * ----------------- Section 3: LogosEditorDisplay Listener interface -----------------
     */

    /*
    The touch event types passed to the native editor.
     */
    public enum TouchReason
    {
        /**
         * These numbers are what native code receives, so they must match the native side. The
         * values 3 and 4 are not used here.
         */
        Insignificant(0),
        MouseDownStart(1),
        MouseDownContinue(2),
        MouseDownEnd(5),

        MouseDownGrabSelectionStartHandle(6),
        MouseDownGrabSelectionEndHandle(7),

        MouseDownContinueSelectionHandle(8),
        RightClick(9),
        RightClickFatFinger(10),
        TripleClick(11),

        DoubleClick(12);

        private final int m_value;

        private TouchReason(int value)
        {
            m_value = value;
        }
    }

    public static interface EditorEventListener
    {
        /**
         * Called after the style values have changed.
         * @param editorDisplay The editor display instance.
         */
        void onStyleValuesChanged(LogosEditorDisplay editorDisplay);

        /**
         * Called after the content changes.
         * @param editorDisplay The editor display instance.
         */
        void onContentChanged(LogosEditorDisplay editorDisplay);

        /**
         * Called after the cursor has moved.
         * @param editorDisplay The editor display instance.
         */
        void onCursorChanged(LogosEditorDisplay editorDisplay);

        /**
         * Called when the selection is changed.
         * @param editorDisplay The editor display instance.
         */
        void onSelectionChanged(LogosEditorDisplay editorDisplay);

        /**
         * Called when anything is done that can change undo/redo availability.
         * @param editorDisplay The editor display instance.
         */
        void onUndoRedoChanged(LogosEditorDisplay editorDisplay);
    }

    // Values passed to the native editor as style types.
    public enum EStyleType
    {
        /**
         * Passed as ints by setStyleValue, so the order and values must match the native style
         * types.
         */
        EStyleType_Bold(0x0000),
        EStyleType_Italic(0x0001),
        EStyleType_SmallCaps(0x0002),
        EStyleType_Superscript(0x0003),
        EStyleType_Subscript(0x0004),
        EStyleType_Underline(0x0005),
        EStyleType_StrikeThrough(0x0006),
        EStyleType_Overline(0x0007),
        EStyleType_Font(0x0008),
        EStyleType_FontColor(0x0009),
        EStyleType_BackgroundColor(0x000a),
        EStyleType_FontSize(0x000b),
        EStyleType_ParagraphAlignment(0x000c),
        EStyleType_ParagraphIndent(0x000d),
        EStyleType_ParagraphListStyle(0x000e);

        private final int m_value;

        private EStyleType(int value){
            m_value = value;
        }
    }

    public enum EParagraphListStyle
    {
        EParagraphListStyle_None(0x0000),
        EParagraphListStyle_Bulleted(0x0001),
        EParagraphListStyle_Numbered(0x0002),
        EParagraphListStyle_MixedSelection(0x0003); // the selection range contains more than one type of list style.

        private final int m_value;

        private EParagraphListStyle(int value)
        {
            m_value = value;
        }
    }

    public enum EParagraphAlignment
    {
        EParagraphAlignment_Left(0x0000),
        EParagraphAlignment_Right(0x0001),
        EParagraphAlignment_Center(0x0002),
        EParagraphAlignment_Justified(0x0003),
        EParagraphAlignment_MixedSelection(0x0004); // the selection range contains more than one type of alignment.

        private final int m_value;

        private EParagraphAlignment(int value){
            m_value = value;
        }
    }

    public enum EContextualModifier
    {
        /**
         * Passed with a style type to choose how setStyleValue applies it.
         */
        EContextualModifier_Clear(0x0000),
        EContextualModifier_Toggle(0x0001),
        EContextualModifier_Increment(0x0002),
        EContextualModifier_Decrement(0x0003);

        private final int m_value;

        private EContextualModifier(int value){
            m_value = value;
        }
    }

    /*
    Cursor movement directions passed to the native editor.
     */
    public enum MoveCaretDirection
    {
        /**
         * Passed as ints by moveCursor. The values must match the native side.
         */
        BackwardCharacter(0),
        BackwardWord(1),
        BackwardLine(2),
        ForwardCharacter(3),
        ForwardWord(4),
        ForwardLine(5),
        UpLine(6),
        UpParagraph(7),
        UpPage(8),
        UpStartOfDocument(9),
        DownLine(10),
        DownParagraph(11),
        DownPage(12),
        DownEndOfDocument(13);

        private final int m_value;

        private MoveCaretDirection(int value)
        {
            m_value = value;
        }
    }
}
