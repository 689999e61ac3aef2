/*
 * Shows a media item's playback progress as one filled range from 0 to the played fraction, which
 * ProgressIndicatorBase reads through getPercentageRanges. While the view is attached to a window,
 * outside edit mode, a receiver listens for track-change and video-position broadcasts and updates
 * the fraction when the broadcast's article id matches the display model. setMediaModelAndPosition
 * must run before any update, since both the receiver and setMediaPosition read the model.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.reading.MediaItemDisplayModel;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.utility.view.ProgressIndicatorBase;

import java.util.List;

public class MediaProgressIndicator extends ProgressIndicatorBase {

    MediaItemDisplayModel m_mediaItemDisplayModel;
    /**
     * Null until the first position is set; an empty list means nothing is filled.
     */
    List<Range<Float>> m_percentageRanges;

    public MediaProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaItemDisplayModel getMediaItemDisplayModel() {
        return m_mediaItemDisplayModel;
    }

    public void setMediaModelAndPosition(MediaItemDisplayModel mediaItemDisplayModel, int varPosition) {
        m_mediaItemDisplayModel = mediaItemDisplayModel;
        setMediaPosition(varPosition);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            IntentFilter intentFilter = new IntentFilter("com.solvolio.action.TRACK_CHANGED");
            intentFilter.addAction("com.solvolio.action.VIDEO_PLAYBACK_POSITION_CHANGED");
            // Not exported, so only broadcasts from within the app reach the receiver;
            // unregistration in onDetachedFromWindow uses the same edit-mode check to stay paired.
            ContextCompat.registerReceiver(getContext(), m_receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            getContext().unregisterReceiver(m_receiver);
        }
    }

    private void setMediaPosition(int mediaPosition) {
        // Position is in milliseconds and video length in seconds, hence the conversion; 1.0f
        // forces float division. Example: 30000 ms of a 120 s video gives 30000 / 120000 = 0.25.
        float percentageComplete = 1.0f * mediaPosition / TimeUtility.secondsToMilliseconds(m_mediaItemDisplayModel.getVideoLength());

        setPercentageComplete(percentageComplete);
    }

    private void setPercentageComplete(float percentageComplete) {
        m_percentageRanges = Lists.newArrayList();

        // Fractions at or below 0.001 leave no range, which covers position 0 and the -1 used when
        // a broadcast lacks its milliseconds extra.
        if (percentageComplete > 0.001) {
            m_percentageRanges.add(Range.closed(0f, percentageComplete));
        }
        invalidate();
    }

    @Override
    protected List<Range<Float>> getPercentageRanges() {
        return m_percentageRanges;
    }

    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For track changes the track name is passed as the article id to match against the
            // model.
            if ("com.solvolio.action.TRACK_CHANGED".equals(intent.getAction())) {
                doUpdatePositionMillisecondsIfPossible(
                        intent.getStringExtra("com.solvolio.extra.TRACK_RESOURCE_ID"),
                        intent.getStringExtra("com.solvolio.extra.TRACK_NAME"),
                        intent.getIntExtra("com.solvolio.extra.TRACK_MILLISECONDS", -1));
            } else if ("com.solvolio.action.VIDEO_PLAYBACK_POSITION_CHANGED".equals(intent.getAction())) {
                doUpdatePositionMillisecondsIfPossible(
                        intent.getStringExtra("com.solvolio.extra.VIDEO_RESOURCE_ID"),
                        intent.getStringExtra("com.solvolio.extra.VIDEO_ARTICLE_ID"),
                        intent.getIntExtra("com.solvolio.extra.VIDEO_MILLISECONDS", -1));
            }
        }

        private void doUpdatePositionMillisecondsIfPossible(String resourceId, String articleId, int position) {
            // The resource id is only checked for presence; the article id must match the model's
            // ignoring case.
            if (resourceId != null && articleId != null && m_mediaItemDisplayModel.getArticleId().equalsIgnoreCase(articleId)) {
                setMediaPosition(position);
            }
        }
    };
}
