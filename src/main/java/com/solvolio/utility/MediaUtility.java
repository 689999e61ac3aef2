/*
 * Chooses which HTTP media URL to stream or download, removes duplicates from image source lists,
 * and tests whether a playback position is near a video's end. Bitrates are read from the path
 * segment just before a URL's file name and compared against a VideoBitrate target. AUTO replaces
 * the target with the current network bitrate before alternates are ranked.
 */
package com.solvolio.utility;

import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.MediaMetadata;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MediaUtility {
    /**
     * Target bitrates compared with the numbers parsed from URLs; AUTO's 0 is a marker that
     * selection should follow network speed.
     */
    public enum VideoBitrate {
        AUTO(0),
        HIGH(4800),
        MEDIUM(2000),
        LOW(1000);

        private final int m_value;

        private VideoBitrate(int value) {
            m_value = value;
        }

        public int value() {
            return m_value;
        }
    }

    /**
     * Returns an empty list unless the primary name starts with http. Otherwise the primary comes
     * first, followed by HTTP alternates that have a video extension, and duplicates are not
     * removed.
     */
    public static List<String> getCandidateBaggageNames(MediaMetadata metadata) {
        List<String> baggageNames = Lists.newArrayList();
        if (metadata.getName().startsWith("http")) {
            baggageNames.add(metadata.getName());

            // Add alternate video sources:
            for (String alt : metadata.getAltSources()) {
                if (alt.startsWith("http") && FileUtility.hasVideoExtension(alt)) {
                    baggageNames.add(alt);
                }
            }
        }

        return baggageNames;
    }

    public static String getBestDownloadableBaggageName(MediaMetadata metadata) {
        return getBestDownloadableBaggageName(metadata, VideoBitrate.AUTO);
    }

    /**
     * Returns the video source to use for HTTP streaming or downloading.
     *
     * The selection logic selects appropriate version of the video based on the given bitrate.
     * For AUTO the bitrate is selected automatically based on network strength.
     */
    public static String getBestDownloadableBaggageName(MediaMetadata metadata,
                                                        VideoBitrate videoBitrate) {
        String downloadableBaggageName = null;

        // Non-HTTP names yield null, and HTTP names without a video extension are returned
        // unchanged.
        if (metadata.getName().startsWith("http")) {
            downloadableBaggageName = metadata.getName();
            if (FileUtility.hasVideoExtension(downloadableBaggageName)) {
                int bitrate = videoBitrate.value();
                int baggageNameBitrate = getBitrate(downloadableBaggageName);
                // Looks for an alternate when choosing automatically, when the primary's bitrate
                // is unknown, or when it exceeds the target. For MEDIUM (2000) with a primary at
                // 4800 and video alternates at 1000 and 2000, the 2000 alternate wins; if none
                // fits, the primary is kept.
                if (videoBitrate == VideoBitrate.AUTO ||
                        baggageNameBitrate == 0 ||
                        baggageNameBitrate > bitrate) {
                    String altName = selectAltVideoForBitrate(bitrate, metadata.getAltSources());
                    if (altName != null) {
                        downloadableBaggageName = altName;
                    }
                }
            }
        }

        return downloadableBaggageName;
    }

    /**
     * Drops null or empty entries and later duplicates while keeping first-seen order; a null
     * iterable gives an empty list.
     */
    public static List<String> orderImageSources(Iterable<String> sources) {
        List<String> imageSources = new ArrayList<>();
        Set<String> uniqueSources = new LinkedHashSet<>();
        if (sources != null) {
            for (String source : sources) {
                if (!StringUtility.isNullOrEmpty(source) && uniqueSources.add(source)) {
                    imageSources.add(source);
                }
            }
        }
        return imageSources;
    }

    // Returns false if there is no video length in the metadata (normal case for non-video);
    // otherwise returns true if the msec parameter is within 500 msec of the end of the video.
    public static boolean isMillisecondsAtEndOfMedia(MediaMetadata mediaMetadata, int msec) {
        int durationMs = (int)TimeUtility.secondsToMilliseconds(mediaMetadata.getVideoLength());
        if (durationMs == 0) {
            return false;
        }

        // With a 10 s video, durationMs is 10000, so 9500 counts as the end and 9499 does not.
        return msec + 500 >= durationMs;
    }

    private static String selectAltVideoForBitrate(int bitrate, Iterable<String> altVideos) {
        if (bitrate == VideoBitrate.AUTO.value()) {
            Log.d("MediaMetadataUtility", "Selecting video stream based on network " +
                    "bitrate: " + bitrate);
            bitrate = ConnectivityUtility.getNetworkBitrate(
                    ApplicationUtility.getApplicationContext());
        }

        String selectedVideo = null;
        int currentBandwidth = 0;

        for (String altVideo : altVideos) {
            if (!FileUtility.hasVideoExtension(altVideo)) {
                continue;
            }

            int videoBandwidth = getBitrate(altVideo);
            // Keeps the highest alternate not above the target. Since currentBandwidth starts at
            // 0, alternates with an unknown bitrate (0) are never chosen.
            if (videoBandwidth <= bitrate && videoBandwidth > currentBandwidth) {
                selectedVideo = altVideo;
                currentBandwidth = videoBandwidth;
            }
        }
        Log.d("MediaMetadataUtility", "Selected video: " + selectedVideo);

        return selectedVideo;
    }

    /**
     * For .../videos/2000/clip.mp4 the second-to-last segment gives 2000. A non-numeric segment, a
     * value outside 0..100000, or a URL without a slash gives 0.
     */
    private static int getBitrate(String url) {
        int maxBitrate = 100000;
        int bitrate = 0;

        String[] parts = url.split("/");
        if (parts.length > 1) {
            String bitrateStr = parts[parts.length - 2];
            try {
                bitrate = Integer.parseInt(bitrateStr);
            } catch (NumberFormatException e) {
                Log.d("MediaMetadataUtility", "Invalid bitrate: " + bitrateStr +
                        ", probably HLS video stream.");
                bitrate = 0;
            }
        }

        return (bitrate < 0 || bitrate > maxBitrate) ? 0 : bitrate;
    }
}
