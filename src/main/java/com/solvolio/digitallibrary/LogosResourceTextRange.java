/*
 * Represents a span of text between two Logos positions in one resource. All three rich-text
 * accessors go through one private helper, which loads the content through the resource while
 * holding that resource's SinaiLock. intersection combines two ranges into the span they share.
 */
package com.solvolio.digitallibrary;

import androidx.annotation.NonNull;

import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

@UsedByNative
public final class LogosResourceTextRange extends ResourceTextRange {

    static {
        // Native registration has to succeed while the class loads, before any instance exists.
        if (!nativeClassInit()) {
            throw new IllegalStateException("failed to init native code.");
        }
    }

    private static native boolean nativeClassInit();

    public LogosResourceTextRange(LogosResourcePosition start, LogosResourcePosition end) {
        super(start, end);
    }

    @NonNull
    @Override
    public String getRichTextContent(@NonNull WorkState workState) {
        // Plain rich text; only getRichTextContentWithIndexedOffsets passes true to include
        // indexed offsets.
        return getRichTextContent(false, workState);
    }

    @NonNull
    @Override
    public String getRichTextContent() {
        return getRichTextContent(WorkState.NONE);
    }

    @NonNull
    @Override
    public String getRichTextContentWithIndexedOffsets(@NonNull WorkState workState) {
        return getRichTextContent(true, workState);
    }

    @Override
    public LogosResource getResource() {
        // The resource comes from the start position, and the lock and the content load both use
        // it.
        return getStart().getResource();
    }

    @Override
    public LogosResourcePosition getStart() {
        // The cast succeeds because the only constructor takes LogosResourcePosition for both
        // ends.
        return (LogosResourcePosition) super.getStart();
    }

    @Override
    public LogosResourcePosition getEnd() {
        return (LogosResourcePosition) super.getEnd();
    }

    @Override
    public String toString() {
        return "LogosResourceTextRange[" +
                "start=" + getStart() +
                ", end=" + getEnd() +
                ']';
    }

    public LogosResourceTextRange intersection(ResourceTextRange other) {
        if (!(other instanceof LogosResourceTextRange)) {
            throw new IllegalArgumentException("Not a LogosResourceTextRange");
        }
        LogosResourceTextRange otherLogos = (LogosResourceTextRange)other;

        // Takes the later of the two starts and the earlier of the two ends. For example, ranges
        // 2:10–5:0 and 3:0–7:0 give 3:0–5:0. Ranges that do not overlap produce a start that comes
        // after the end.
        LogosResourcePosition intersectionStart = getStart().compareTo(otherLogos.getStart()) < 0 ? otherLogos.getStart() : getStart();
        LogosResourcePosition intersectionEnd = getEnd().compareTo(otherLogos.getEnd()) < 0 ? getEnd() : otherLogos.getEnd();

        return new LogosResourceTextRange(intersectionStart, intersectionEnd);
    }

    @NonNull
    private String getRichTextContent(boolean includeIndexedOffsets, @NonNull WorkState workState) {
        // The lock is held for the whole load and released even if loadRichTextContent throws.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(getResource().getResourceId())) {
            return getResource().loadRichTextContent(this, includeIndexedOffsets, workState);
        }
    }
}
