package com.solvolio.commonlogos;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvolio.commonlogos.share.ShareIntentBase;

/**
 * Base class for share intents that provides common content generation.
 */
public abstract class ShareCommonIntentBase extends ShareIntentBase {

    /**
     * The constructor.
     * @param context The context.
     */
    public ShareCommonIntentBase(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected final String generateGeneralSubject() {
        return generateSubject();
    }

    @Override
    protected final String generateGeneralContent() {
        String citation = getCitation();
        String message = getMessage();
        // When a citation is present, it follows the message after a blank line.
        return citation==null ? message : message + "\n\n" + citation;
    }

    @Override
    protected final String generateTwitterContent() {
        String message = getMessage();
        String content = generateTwitterContentWithMessage(message);
        String citation = getCitation();
        int citationLength = citation == null ? 0 : citation.length();
        // Characters over 280, with the citation not counted. For example, a 300-char message with
        // a 20-char citation gives 322 - 280 - 20 = 22.
        int consumedCharCount = content.length() - 280 - citationLength;
        if (consumedCharCount > 0) {
            // The extra 1 leaves room for the ellipsis. In the example above the message is cut to
            // 277 chars, and with the ellipsis it becomes 278.
            String trimmedMessage = message.substring(0, message.length() - consumedCharCount - 1).trim() + '\u2026';
            content = generateTwitterContentWithMessage(trimmedMessage);
        }
        return content;
    }

    /**
     * Generate the content for twitter; there
     * may be a message, a citation, or both.
     * @param message The message for the content.
     * @return The content for twitter.
     */
    private String generateTwitterContentWithMessage(String message) {
        String citation = getCitation();
        return citation==null ? message : message + "\n\n" + citation;
    }

    /**
     * Generate a subject for this share intent.
     * @return The subject string.
     */
    protected abstract String generateSubject();

    /**
     * Get the citation for the shared contents.
     * @return The citation for the shared contents.
     */
    protected abstract String getCitation();

    /**
     * Get the message for the contents.
     * @return The message for the contents.
     */
    protected abstract String getMessage();
}
