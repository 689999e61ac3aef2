/*
 * A devotion item for one reading plan, identified by its plan id, whose display fields are filled
 * from a ReadingPlanSummary. A summary arrives either synchronously through
 * convertFromPlaceholder, which acts only while the item is still a placeholder, or through
 * updateData, which defers the work to the main thread. Both paths end in setSourceItem. It
 * derives the overdue and completed flags, the title and the subtitle, then raises a change.
 */
package com.solvolio.commonlogos.devotions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.documents.contracts.readingplan.DevotionItemDto;
import com.solvolio.documents.contracts.readingplan.ReadingInfo;
import com.solvolio.documents.contracts.readingplan.ReadingInfoUtility;
import com.solvolio.documents.contracts.readingplan.SessionInfo;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.FriendlyDateRenderer;
import com.solvolio.utility.StringUtility;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ReadingPlanDevotionItem extends DevotionItem {
    private final Handler m_backgroundHandler;
    private final Handler m_uiHandler;

    private ReadingPlanSummary m_sourceItem;

    public ReadingPlanDevotionItem(String planId, Handler backgroundHandler)
    {
        super(planId);

        m_backgroundHandler = backgroundHandler;
        m_uiHandler = new Handler(Looper.getMainLooper());
    }

    public ReadingPlanDevotionItem(String planId, DevotionItemDto dto, Handler backgroundHandler)
    {
        super(planId, dto);

        m_backgroundHandler = backgroundHandler;
        m_uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * False until a summary has been applied.
     */
    public boolean isPlanCompleted()
    {
        return m_sourceItem != null ? m_sourceItem.isPlanCompleted : false;
    }

    public void updateData(ReadingPlanSummary planSummary)
    {
        final ReadingPlanSummary summary = planSummary;

        // Posted to the main looper, so the fields change only on the UI thread and only after
        // this method returns.
        m_uiHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                setSourceItem(summary);
            }
        });
    }

    public void convertFromPlaceholder(ReadingPlanSummary planSummary)
    {
        // A null summary is ignored, as is any call on an item that is no longer a placeholder.
        if (planSummary != null && m_isPlaceholder)
            setSourceItem(planSummary);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ReadingPlanDevotionItem))
            return false;

        // Equality and hashCode use only the plan id, so two items for the same plan match in list
        // lookups such as indexOf in the source.
        return m_itemId.equals(((ReadingPlanDevotionItem)obj).m_itemId);
    }

    @Override
    public int hashCode()
    {
        return m_itemId.hashCode();
    }

    @Override
    public String toString()
    {
        return "ReadingPlanDevotionItem[id=" + getItemId() + ", " + "title=" + getTitle() + ", " + "subtitle=" + getSubtitle() + "]";
    }

    private void setSourceItem(ReadingPlanSummary item)
    {
        m_sourceItem = item;
        m_isPlaceholder = false;
        m_overdue = m_sourceItem.isPlanOverdue;
        // Completed when the plan is marked complete, or when a session has been read and the plan
        // is up to date.
        m_completed = (m_sourceItem.lastReadSession != null && m_sourceItem.isPlanUpToDate) || m_sourceItem.isPlanCompleted;

        SessionInfo currentSession = m_sourceItem.currentSession;
        // A plan without a current session yields no reading titles.
        List<ReadingInfo> readings = currentSession != null ? currentSession.readings : Collections.<ReadingInfo>emptyList();
        List<CharSequence> readingTitles = Lists.newArrayList();
        for (final ReadingInfo reading : readings)
            readingTitles.add(ReadingInfoUtility.titleForSession(reading));

        String subtitle = StringUtility.join(readingTitles, ", ");

        Context context = ApplicationUtility.getApplicationContext();
        // For a plan not yet generated, the plan title is the title and a not-started string is
        // the subtitle.
        if (!m_sourceItem.isPlanGenerated)
        {
            m_title = m_sourceItem.title;
            m_subtitle = new SpannableString(context.getString(R.string.devotion_item_not_started));
        }
        else
        {
            // For a generated plan, the reading titles become the title and the plan title moves
            // into the subtitle.
            m_title = subtitle;

            Date date = null;
            String dateString = currentSession != null ? currentSession.date : null;
            // When parsing yields no date, the raw session date text is kept for display.
            if (!StringUtility.isNullOrEmpty(dateString))
                date = DateUtility.parseDay(dateString);

            if (date != null)
            {
                dateString = FriendlyDateRenderer.renderFriendlyDate(date);
                // A completed plan shows the completed status text in place of the date.
                if (m_sourceItem.isPlanCompleted)
                    dateString = context.getString(R.string.devotion_status_completed);
            }

            final CharSequence normalizedDateString = StringUtility.emptyIfNull(dateString);
            SpannableString date2 = new SpannableString(normalizedDateString);
            // When the item is overdue, the whole date text is tinted with the home_page_red
            // color.
            if (isOverdue())
            {
                int color = ApplicationUtility.getApplicationContext().getResources().getColor(R.color.home_page_red);
                date2.setSpan(new ForegroundColorSpan(color), 0, date2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String title = m_sourceItem.title;
            if (!StringUtility.isNullOrEmpty(dateString))
                m_subtitle = TextUtils.concat(title, " \u00b7 ", date2);
        }
        // Raised last, once the flags, title and subtitle are all set.
        raiseChanged();
    }

    public ReadingPlanSummary getSourceItem()
    {
        return m_sourceItem;
    }
}
