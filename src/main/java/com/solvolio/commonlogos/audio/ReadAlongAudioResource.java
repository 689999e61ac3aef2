/*
 * Loads the track list of a narrated audio resource and answers which track, and where in it,
 * playback should start for a position or milestone. create() runs init(), which opens the
 * resource, reads its best title from the library catalog and parses ArticlePositionTimes.txt from
 * local baggage into ReadAlongTrackRange objects, in file order. Each range loads its media
 * metadata and audio marks lazily through prepare() the first time a query touches it. Every
 * lookup ends in the private getTrackInfo(range, offset), which builds a TrackInfo with the local
 * file path, cover URL, start time, length and marks. Equality and hashing use only the audio
 * resource id.
 */
package com.solvolio.commonlogos.audio;

import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.HashCodeUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.MediaUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Represents an audio resource that has a number of track ranges. It
 * includes helper methods for requesting playback of audio for a specific
 * TimePosition.
 */
public final class ReadAlongAudioResource {
    /**
     * Creates and initializes a ReadAlongAudioResource for the specified audio resource id.
     *
     * @param audioResourceId Resource ID of the audio.
     * @return New ReadAlongAudioResource instance or null if initialization failed.
     */
    public static ReadAlongAudioResource create(String audioResourceId) {
        // init performs a blocking catalog lookup and baggage reads, so this checks that the
        // caller is on a background thread before any of that starts.
        ThreadUtility.verifyThreadIsInBackground();
        ReadAlongAudioResource readAlongAudioResource = new ReadAlongAudioResource();
        // A failure at any init step returns null rather than a half-initialized instance.
        return readAlongAudioResource.init(audioResourceId) ? readAlongAudioResource : null;
    }

    public String getAudioResourceId() {
        return m_audioResource.getResourceId();
    }

    public int getAudioFileCount() {
        // Equals the number of track ranges parsed from the position-times file; lines that do not
        // have exactly three fields are not counted.
        return m_trackRanges.size();
    }

    public boolean isAudioAvailable(int audioOffset) {
        // Both bounds are inclusive. With ranges [0,99] and [200,299], 99 is available and 150 is
        // not. Ranges are not prepared here.
        for (ReadAlongTrackRange trackRange : m_trackRanges) {
            if (trackRange.start <= audioOffset && audioOffset <= trackRange.end) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a range in three steps. The first range in file order that contains the offset is
     * used, starting at the mark for that offset. Failing that, if jumping is permitted, the range
     * with the smallest start above the offset is used from its beginning. Otherwise it wraps to
     * track 0. Example: ranges [0,99] and [200,299] with jumping permitted: offset 150 gives the
     * second range at time 0, and 400 gives track 0. Without jumping, both return null.
     */
    public TrackInfo getTrackInfo(int audioOffset, boolean isJumpToNextTrackPermitted) {
        TrackInfo trackInfo = null;
        ReadAlongTrackRange nextTrackRange = null;
        for (ReadAlongTrackRange trackRange : m_trackRanges) {
            if (trackRange.start <= audioOffset && audioOffset <= trackRange.end) {
                trackInfo = getTrackInfo(trackRange, audioOffset);
                break;
            } else if (isJumpToNextTrackPermitted && trackRange.start > audioOffset) {
                // The comparison is strict, so on equal starts the range listed first is kept.
                if (nextTrackRange == null || trackRange.start < nextTrackRange.start) {
                    nextTrackRange = trackRange;
                }
            }
        }
        if (trackInfo == null && nextTrackRange != null) {
            trackInfo = getTrackInfo(nextTrackRange, -1);
        }
        // Also reached when the chosen range failed to prepare, so a preparation failure falls
        // back to the first track.
        if (trackInfo == null && isJumpToNextTrackPermitted && !m_trackRanges.isEmpty()) {
            trackInfo = getTrackInfoAtIndex(0);
        }
        return trackInfo;
    }

    public TrackInfo getTrackInfoAtIndex(int trackIndex) {
        // trackIndex must be within [0, getAudioFileCount()); List.get throws
        // IndexOutOfBoundsException otherwise. Playback starts at time 0 of the track.
        ReadAlongTrackRange trackRange = m_trackRanges.get(trackIndex);
        return getTrackInfo(trackRange, -1);
    }

    /**
     * audioOffset is a time within the track, compared against mark times. Example with milestone
     * times 0, 5000 and 9000 (after the final milestone is dropped): 6000 resolves to the 5000
     * milestone and returns the 9000 one. 9500 resolves to the last milestone and moves to the
     * start of the next track, or returns null on the last track. A track with no milestones moves
     * straight to the next track.
     */
    public TrackInfo getTrackInfoForNextMilestoneMark(int trackIndex, int audioOffset) {
        if (audioOffset < 0) {
            return null;
        }

        ReadAlongTrackRange trackRange = m_trackRanges.get(trackIndex);
        if (!trackRange.prepare(m_audioResource)) {
            return null;
        }

        List<AudioMark> milestones = getMilestoneMarks(trackRange.getAudioMarks());
        if (milestones.isEmpty()) {
            if (trackIndex + 1 < m_trackRanges.size()) {
                return getTrackInfoAtIndex(trackIndex + 1);
            } else {
                return null;
            }
        }

        AudioMark currentMilestone = getCurrentMilestoneMark(milestones, audioOffset);
        // The offset is earlier than every milestone, so the first milestone is the target.
        if (currentMilestone == null) {
            return getTrackInfo(trackRange, milestones.get(0).offset);
        }
        int currentMilestoneIndex = milestones.indexOf(currentMilestone);

        // If this is the last milestone in the track then we return the TrackInfo
        // for the next track.
        if (currentMilestoneIndex == milestones.size() - 1) {
            if (trackIndex + 1 < m_trackRanges.size()) {
                return getTrackInfoAtIndex(trackIndex + 1);
            } else {
                return null;
            }
        }

        return getTrackInfo(trackRange, milestones.get(currentMilestoneIndex + 1).offset);
    }

    /**
     * Mirrors the next-milestone method. With milestone times 0, 5000 and 9000, an offset of 9500
     * returns 5000, not the start of the current milestone. When the offset is before every
     * milestone, currentMilestone is null and indexOf gives -1, which is handled like the first
     * milestone. The result is then the last milestone of the previous track, or null on track 0.
     */
    public TrackInfo getTrackInfoForPrevMilestoneMark(int trackIndex, int audioOffset) {
        if (audioOffset < 0) {
            return null;
        }

        ReadAlongTrackRange trackRange = m_trackRanges.get(trackIndex);
        if (!trackRange.prepare(m_audioResource)) {
            return null;
        }

        List<AudioMark> milestones = getMilestoneMarks(trackRange.getAudioMarks());
        if (milestones.isEmpty()) {
            if (trackIndex != 0) {
                return getTrackInfoAtIndex(trackIndex - 1);
            } else {
                return null;
            }
        }

        AudioMark currentMilestone = getCurrentMilestoneMark(milestones, audioOffset);
        int currentMilestoneIndex = milestones.indexOf(currentMilestone);

        // If this is the first milestone in the track then we return the TrackInfo
        // for the previous track.
        if (currentMilestoneIndex <= 0) {
            if (trackIndex != 0) {
                return getTrackInfoAtLastMilestoneMark(trackIndex - 1);
            } else {
                return null;
            }
        }

        return getTrackInfo(trackRange, milestones.get(currentMilestoneIndex - 1).offset);
    }

    /**
     * Used when stepping back across a track boundary. It lands on the final kept milestone of
     * that track, or at time 0 if the track has none.
     */
    private TrackInfo getTrackInfoAtLastMilestoneMark(int trackIndex) {
        ReadAlongTrackRange trackRange = m_trackRanges.get(trackIndex);
        if (!trackRange.prepare(m_audioResource)) {
            return null;
        }

        List<AudioMark> milestones = getMilestoneMarks(trackRange.getAudioMarks());
        if (milestones.isEmpty()) {
            return getTrackInfo(trackRange, -1);
        }
        return getTrackInfo(trackRange, milestones.get(milestones.size() - 1).offset);
    }

    @Override
    public boolean equals(Object other) {
        // Two instances are equal when they wrap the same audio resource id. This lets the HashSet
        // in ReadAlongResourceManager hold at most one instance per id.
        if (!(other instanceof ReadAlongAudioResource)) {
            return false;
        }
        ReadAlongAudioResource otherResource = (ReadAlongAudioResource) other;
        return m_audioResource.getResourceId().equals(otherResource.m_audioResource.getResourceId());
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.getHashCode(m_audioResource.getResourceId());
    }

    private ReadAlongAudioResource() {
    }

    /**
     * The steps run in order because loadTrackRangeList reads baggage through m_audioResource and
     * locks on its id. Each failure is logged and makes create() return null.
     */
    private boolean init(String audioResourceId) {
        m_audioResource = LogosServices.getOpenResourceHelper().openResource(audioResourceId);
        if (m_audioResource == null) {
            Log.w(LOG_TAG, "Audio resource could not be opened " + audioResourceId);
            return false;
        }

        // Only the title fields are requested, which is what getBestTitle chooses between.
        IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(
                audioResourceId, new ResourceFieldSet(ResourceField.TITLE, ResourceField.CUSTOM_TITLE));
        if (resourceInfo == null) {
            Log.w(LOG_TAG, "Could not load audio ResourceInfo for " + audioResourceId);
            return false;
        }
        m_title = IResourceInfoUtility.getBestTitle(resourceInfo);

        // A file with no valid lines yields an empty list, not null, so init still succeeds with
        // zero tracks.
        m_trackRanges = loadTrackRangeList();
        if (m_trackRanges == null) {
            Log.w(LOG_TAG, "Could not load track range map for " + audioResourceId);
            return false;
        }

        return true;
    }

    /**
     * Returns the milestone marks, excluding the last one.
     */
    private List<AudioMark> getMilestoneMarks(List<AudioMark> audioMarks) {
        // Input order is kept; prepared marks are sorted by offset. Dropping the final milestone
        // means a track's last milestone is never a navigation target. Example: milestones A, B
        // and C become A and B.
        List<AudioMark> milestones = Lists.newArrayList();
        for (AudioMark mark : audioMarks) {
            if (mark.markTypes.contains(AudioMark.AudioMarkType.MILESTONE)) {
                milestones.add(mark);
            }
        }
        if (!milestones.isEmpty()) {
            milestones.remove(milestones.size() - 1);
        }
        return milestones;
    }

    /**
     * Returns the milestone that is last or current for the current offset.
     */
    private AudioMark getCurrentMilestoneMark(List<AudioMark> milestones, int audioOffset) {
        // Scans from the end, so with times increasing along the list it returns the latest
        // milestone at or before the offset. Example: times 0, 5000 and 9000 with offset 7000 give
        // 5000. It returns null when the offset precedes all of them.
        for (int i = milestones.size() - 1; i >= 0; i--) {
            AudioMark mark = milestones.get(i);
            if (mark.time <= audioOffset) {
                return mark;
            }
        }
        return null;
    }

    private List<ReadAlongTrackRange> loadTrackRangeList() {
        String articlePositionTimes = null;
        // The read is done under the SinaiLock for this resource id, the same lock
        // ReadAlongTrackRange.prepare takes. try-with-resources releases it even if the read
        // throws.
        try (CloseableLock LOCK = SinaiLock.INSTANCE.lock(getAudioResourceId())) {
            articlePositionTimes = m_audioResource.mediaForLocalBaggage(FILENAME_ARTICLE_POSITION_TIMES, WorkState.NONE);
        }
        if (articlePositionTimes == null) {
            return null;
        }

        Pattern PATTERN_TAB = Pattern.compile("\\t", 0);

        // Records are separated only by CRLF pairs.
        String[] lines = articlePositionTimes.split("\\r\\n");

        // ArticlePositionTimes.txt files seem to begin with a byte order mark.
        if (lines.length != 0) {
            String firstLine = lines[0];
            // Only the first line can carry the byte order mark. Left in place, it would make
            // Long.parseLong fail on the first field.
            if (!firstLine.isEmpty() && firstLine.startsWith("\uFEFF")) {
                Log.d(LOG_TAG, "Stripping byte order mark \\uFEFF from start of " + FILENAME_ARTICLE_POSITION_TIMES + " in resource " + m_audioResource.getResourceId());
                lines[0] = firstLine.substring(1);
            }
        }

        List<ReadAlongTrackRange> list = Lists.newArrayListWithCapacity(lines.length);
        for (String line : lines) {
            // Each record is start, end and article id separated by tabs. Example: "0\t120\tart1"
            // becomes range 0..120 for article art1. Blank or malformed lines are skipped, but a
            // non-numeric start or end throws NumberFormatException out of create().
            String[] lineData = PATTERN_TAB.split(line, 0);
            if (lineData.length != 3) {
                continue;
            }

            list.add(new ReadAlongTrackRange(
                    Long.parseLong(lineData[0]),
                    Long.parseLong(lineData[1]),
                    lineData[2]));
        }

        return list;
    }

    /**
     * indexedOffset -1 means start at time 0. Any other value is mapped to a time through the
     * track's word and milestone marks. Returns null if the range cannot be prepared or has no
     * marks.
     */
    private TrackInfo getTrackInfo(ReadAlongTrackRange trackRange, int indexedOffset) {
        if (!trackRange.prepare(m_audioResource)) {
            return null;
        }

        MediaMetadata mediaMetadata = trackRange.getMediaMetadata();

        int audioOffset = (indexedOffset == -1)
                ? 0 : trackRange.mapIndexedOffsetToTime(indexedOffset);

        // mapIndexedOffsetToTime returns Integer.MAX_VALUE only when the track has no audio marks.
        if (audioOffset == Integer.MAX_VALUE) {
            return null;
        }

        String videoId = mediaMetadata.getName();
        File localFile = null;
        // audioUri is set only when a non-empty local path is reported and the file exists on
        // disk; otherwise it is null.
        String localFilePath = ResourceBaggageManager.getInstance().getLocalFilePath(mediaMetadata);
        if (!StringUtility.isNullOrEmpty(localFilePath)) {
            localFile = new File(localFilePath);
        }
        if (localFile != null && !localFile.exists()) {
            localFile = null;
        }
        String audioUri = localFile != null ? localFile.getPath() : null;
        String imageUrl = ResourceUrlUtility.INSTANCE.getCoverImageUrl(m_audioResource.getResourceId());

        // If we are at the end of the media we jump to the beginning of the
        // next track.
        if (MediaUtility.isMillisecondsAtEndOfMedia(mediaMetadata, audioOffset)) {
            audioOffset = 0;
        }

        // The index is the position of this exact range object in m_trackRanges. The length is
        // converted from seconds to milliseconds and narrowed to int.
        return new TrackInfo(
                m_trackRanges.indexOf(trackRange),
                StringUtility.emptyIfNull(mediaMetadata.getPrimaryTitle()),
                trackRange.articleId,
                m_title,
                videoId,
                audioUri,
                imageUrl,
                audioOffset,
                (int) TimeUtility.secondsToMilliseconds(mediaMetadata.getVideoLength()),
                trackRange.getAudioMarks(),
                m_audioResource.getResourceId(),
                /* ytVideoId */ null);
    }

    private static final String LOG_TAG = "ReadAlongAudioResource";

    private static final String FILENAME_ARTICLE_POSITION_TIMES = "ArticlePositionTimes.txt";

    private Resource m_audioResource;
    private String m_title;
    /**
     * Ranges in file order; set by init and non-null on any instance returned by create().
     */
    private List<ReadAlongTrackRange> m_trackRanges;
}
