/*
 * Converts a saved text range of a resource into plain text on a background thread and hands the
 * result to a callback on the main thread. A caller builds a PlainTextRequest and passes it to
 * submitPlainTextRequest. The work opens the resource, parses the saved range, fetches the range's
 * rich-text content, and then calls loadTextRangePlainText. The request's WorkState is checked
 * after each slow stage and again on the main thread, so cancelling it before the callback runs
 * means the callback is not called. When the resource or the range cannot be loaded, the callback
 * is also not called, and nothing else reports the failure.
 */
package com.solvolio.digitallibrary.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.richtext.RichText;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextToPlainTextSettings;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.asyncwork.StandardWorkState;
import com.solvolio.utility.asyncwork.WorkState;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.function.Consumer;

public final class ResourceTextRangeUtility {
    /**
     * Carries one request's inputs and its callback; cancel a pending request through its
     * workState.
     */
    public static class PlainTextRequest {
        public final Consumer<String> callback;
        public final String resourceId;
        public final String savedTextRange;
        public final WorkState workState;
    
        public PlainTextRequest(String resourceId, String savedTextRange, Consumer<String> callback) {
            this.resourceId = resourceId;
            this.savedTextRange = savedTextRange;
            this.callback = callback;
            // Each request gets its own work state, so cancelling one request leaves the others
            // running.
            this.workState = new StandardWorkState();
        }
    }

    /**
     * Single background looper thread, so submitted requests run one at a time in the order they
     * were posted.
     */
    private static final Handler BACKGROUND_HANDLER;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    static {
        // Priority 10 is Android's background thread priority, below the main thread.
        HandlerThread thread = new HandlerThread("HighlightingManager", 10);
        thread.start();
        BACKGROUND_HANDLER = new Handler(thread.getLooper());
    }

    public static void submitPlainTextRequest(PlainTextRequest plainTextRequest) {
        BACKGROUND_HANDLER.post(() -> {
            // Check if the request has been cancelled or is incomplete.
            if (plainTextRequest.workState.isCancelled() || plainTextRequest.resourceId == null || plainTextRequest.savedTextRange == null) {
                return;
            }
            
            // Load resource text range.
            Resource resource = LogosServices.getOpenResourceHelper().openResource(plainTextRequest.resourceId);
            // A resource that cannot be opened ends the request without calling the callback.
            if (resource == null) {
                return;
            }

            ResourceTextRange textRange = resource.loadTextRangeFromString(plainTextRequest.savedTextRange);
            // A saved range that cannot be parsed is logged and dropped; the callback is not
            // called.
            if (textRange == null) {
                Log.w("ResourceTextRangeUtility", String.format("Could not convert to text range: %s", plainTextRequest.savedTextRange));
                return;
            }
            
            // Get the range content as rich text
            String sRichTextContent = textRange.getRichTextContent(plainTextRequest.workState);
            if (plainTextRequest.workState.isCancelled()) {
                return;
            }
            
            // Convert rich text to plain text
            final String sPlainText = loadTextRangePlainText(sRichTextContent, plainTextRequest.workState);
            if (plainTextRequest.workState.isCancelled()) {
                return;
            }
            
            // Invoke the callback on the UI thread if the request has not been cancelled
            UI_HANDLER.post(() -> {
                if (plainTextRequest.workState.isCancelled()) {
                    return;
                }
                
                // sPlainText can be null when the content parsed to no elements, and the callback
                // still receives that null.
                plainTextRequest.callback.accept(sPlainText);
            });
        });
    }

    /**
     * Parses the rich-text XML fragment with the serializer that Hilt supplies, then flattens it
     * to plain text on the calling thread. It returns null when work is cancelled after parsing or
     * when parsing yields no elements.
     */
    public static String loadTextRangePlainText(String sRichTextContent, WorkState workState) {
        List<RichTextElement> elements = EntryPointAccessors
            .fromApplication(ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class)
            .resourceRichTextSerializer()
            .readRichTextFromXmlFragment(sRichTextContent, null);
        
        if (workState.isCancelled()) {
            return null;
        }
        
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        
        // Single spacing and stripped superscript or subscript give compact text with no footnote
        // markers.
        RichTextToPlainTextSettings settings = new RichTextToPlainTextSettings();
        settings.singleSpaced = true;
        settings.stripSuperscriptSubscript = true;
        
        return RichText.fromRichTextToPlainText(elements, settings, null);
    }
}
