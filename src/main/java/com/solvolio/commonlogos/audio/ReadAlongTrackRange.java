/*
 * Holds one track's span (start..end) and article id as parsed from ArticlePositionTimes.txt, plus
 * its media metadata and audio marks once they are loaded. prepare() runs on a background thread
 * under the SinaiLock for the resource id. It loads the metadata, then the milestone and word mark
 * files, merging marks whose offsets lie within two of each other, and sorts them by offset. The
 * accessors fail through Preconditions.checkState until a prepare has succeeded. Success is
 * remembered, but a failed prepare is retried on the next call.
 */
package com.solvolio.commonlogos.audio;

import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ReadAlongTrackRange {
    public ReadAlongTrackRange(long start, long end, String articleId) {
        this.start = start;
        this.end = end;
        this.articleId = articleId;
    }

    public boolean prepare(Resource audioResource) {
        ThreadUtility.verifyThreadIsInBackground();
        // Only success is cached; a failure leaves m_prepared false so the next call reloads.
        if (m_prepared) {
            return true;
        }

        try (CloseableLock LOCK = SinaiLock.INSTANCE.lock(audioResource.getResourceId())) {
            m_mediaMetadata = audioResource.loadMediaMetadataForArticleId(articleId, WorkState.NONE);
            if (m_mediaMetadata == null) {
                return false;
            }

            m_prepared = loadAllAudioMarks(audioResource, m_mediaMetadata);
            return m_prepared;
        }
    }

    public MediaMetadata getMediaMetadata() {
        Preconditions.checkState(m_prepared);
        return m_mediaMetadata;
    }

    public List<AudioMark> getAudioMarks() {
        Preconditions.checkState(m_prepared);
        return m_audioMarks;
    }

    /**
     * Returns the time of the first mark whose offset is at least indexedOffset. If none
     * qualifies, it returns the last mark's time; with no marks it returns Integer.MAX_VALUE.
     * Example with marks (offset 10, 1000 ms), (20, 2000) and (30, 3000): 15 gives 2000 and 35
     * gives 3000.
     */
    public int mapIndexedOffsetToTime(int indexedOffset) {
        Preconditions.checkState(m_prepared);
        int time = Integer.MIN_VALUE;
        for (AudioMark mark : m_audioMarks) {
            time = mark.time;
            if (mark.offset >= indexedOffset) {
                break;
            }
        }

        return (time != Integer.MIN_VALUE) ? time : Integer.MAX_VALUE;
    }

    private boolean loadAllAudioMarks(Resource audioResource, MediaMetadata mediaMetadata) {
        Map<Integer, AudioMark> audioMarks = Maps.newHashMap();
        // Milestone marks are optional, since their result is ignored, but word marks are
        // required. Milestones are loaded first, so a word mark within two offsets of a milestone
        // is merged into the milestone's mark and keeps the milestone's time.
        loadAudioMarks(audioMarks, AudioMark.AudioMarkType.MILESTONE, audioResource, mediaMetadata);
        if (!loadAudioMarks(audioMarks, AudioMark.AudioMarkType.WORD, audioResource, mediaMetadata)) {
            return false;
        }

        m_audioMarks = Lists.newArrayList();
        m_audioMarks.addAll(audioMarks.values());
        m_audioMarks.sort((audioMark, otherAudioMark) ->
                ComparisonChain.start().
                        compare(audioMark.offset, otherAudioMark.offset).
                        result());
        return true;
    }

    private boolean loadAudioMarks(Map<Integer, AudioMark> audioMarks, AudioMark.AudioMarkType markType, Resource audioResource, MediaMetadata mediaMetadata) {
        ThreadUtility.verifyThreadIsInBackground();
        // The attribute value names a baggage file, which is then read from the resource.
        String attributeValue = mediaMetadata.getMediaAttribute(getMediaAttributeKey(markType));
        if (StringUtility.isNullOrEmpty(attributeValue)) {
            return false;
        }

        String audioMarkFile = audioResource.mediaForLocalBaggage(attributeValue, WorkState.NONE);
        if (StringUtility.isNullOrEmpty(audioMarkFile)) {
            return false;
        }

        // Strip byte order mark.
        if (audioMarkFile.startsWith("\uFEFF")) {
            audioMarkFile = audioMarkFile.substring(1);
        }

        Pattern PATTERN_TAB_SPACE = Pattern.compile("[ \\t]", 0);

        // Process line-by-line
        String[] lines = audioMarkFile.split("\\r\\n");
        for (String line : lines) {
            String[] lineData = PATTERN_TAB_SPACE.split(line, 0);
            if (lineData.length != 2) {
                continue;
            }

            int audioMarkTime = Integer.parseInt(lineData[0]);
            int audioMarkIndexedOffset = Integer.parseInt(lineData[1]);

            // Merge duplicates.
            boolean mergedDuplicate = false;
            // The scan starts at offset - 2, so the lowest existing key in the window wins.
            // Example: an existing mark at 100 absorbs new marks at 98 to 102 by gaining their
            // type, and 103 creates a new mark. This also merges close marks within a single file.
            for (int indexedOffset = audioMarkIndexedOffset - 2; indexedOffset <= audioMarkIndexedOffset + 2; indexedOffset++) {
                if (audioMarks.containsKey(indexedOffset)) {
                    AudioMark audioMark = audioMarks.get(indexedOffset);
                    audioMark.markTypes.add(markType);
                    mergedDuplicate = true;
                    break;
                }
            }

            if (!mergedDuplicate) {
                audioMarks.put(audioMarkIndexedOffset,
                        new AudioMark(audioMarkTime, audioMarkIndexedOffset, markType));
            }
        }

        return true;
    }

    private String getMediaAttributeKey(AudioMark.AudioMarkType markType) {
        switch (markType) {
            case WORD:
                return "time-code-word-positions";
            case MILESTONE:
                return "time-code-milestone-positions";
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * The span is inclusive at both ends; ReadAlongAudioResource compares positions against it.
     */
    public final long start;
    public final long end;
    public final String articleId;

    private MediaMetadata m_mediaMetadata;
    private List<AudioMark> m_audioMarks;
    private boolean m_prepared;
}
