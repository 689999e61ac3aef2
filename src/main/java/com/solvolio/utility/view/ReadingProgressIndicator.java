/*
 * Shows reading progress for one resource: the base class draws the completed percentage ranges,
 * and number and label texts describe how long ago the resource was last read. setResource starts
 * an asynchronous request through ReadingProgressManager, and the request's callback,
 * setReadingProgress, stores the result and fills the texts via computeLabelText. After attachment
 * to a window with a lifecycle owner, two lifecycle-bound flow collectors keep the view current:
 * last-use events recompute only the label, and reading-progress events force a fresh request. In
 * the layout editor, fixed sample data is shown instead.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.google.common.base.Preconditions;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.readingprogress.ReadingProgress;
import com.solvolio.commonlogos.readingprogress.ReadingProgressManager;
import com.solvolio.commonlogos.readingprogress.ReadingProgressManagerFlow;
import com.solvolio.commonlogos.readingprogress.ReadingProgressRequest;
import com.solvolio.commonlogos.resourceuse.LastUseChangedEvent;
import com.solvolio.commonlogos.resourceuse.ResourceUsesManagerFlow;
import com.solvolio.core.utility.collections.IndexedRangeSet;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public class ReadingProgressIndicator extends ProgressIndicatorBase {

	/**
	 * These formatters use the default locale captured when the view is built: "d" gives the day
	 * of month, "MMM" the short month and "MMM yyyy" the month with the year.
	 */
	private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("d", Locale.getDefault());
	private final SimpleDateFormat m_monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
	private final SimpleDateFormat m_monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

	/**
	 * Holds the request most recently issued, or null before setResource. Incoming flow events are
	 * matched against its resource id, and its workstate is cancelled when a different or forced
	 * request replaces it.
	 */
	private ReadingProgressRequest m_readingProgressRequest;
	/**
	 * Stays null from the moment a request starts until its callback delivers a result, and
	 * canDraw reports false during that time.
	 */
	private ReadingProgress m_readingProgress;
	
	// sample data shown in the layout editor
	private static final ReadingProgress DUMMY_DATA = new ReadingProgress(null);
	
	static {
	    // The sample data was last read ten days before class load and has four closed completed
	    // ranges, so the editor preview shows both the segments and a date label.
	    Calendar c = Calendar.getInstance();
	    c.add(Calendar.DATE, -10);
	    DUMMY_DATA.setLastReadDate(c.getTime());
	    IndexedRangeSet completedLocationRanges = new IndexedRangeSet();
	    completedLocationRanges.add(com.google.common.collect.Range.closed(0, 50000));
        completedLocationRanges.add(com.google.common.collect.Range.closed(200000, 210000));
        completedLocationRanges.add(com.google.common.collect.Range.closed(400000, 600000));
        completedLocationRanges.add(com.google.common.collect.Range.closed(820000, 900000));
        DUMMY_DATA.setCompletedRanges(completedLocationRanges);
	}

	/**
	 * This constructor is used for XML inflation and falls back to the
	 * ReadingProgressIndicatorStyle theme attribute.
	 */
	public ReadingProgressIndicator(Context context , AttributeSet attrs) {
		this(context, attrs, R.attr.ReadingProgressIndicatorStyle);
	}

	public ReadingProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// In the layout editor, no manager request is made; the static sample data is applied
		// directly.
		if (isInEditMode()) {
		    setReadingProgress(DUMMY_DATA);
		}
	}
	
	@Override
	protected boolean canDraw() {
	    // The base class may only draw once a ReadingProgress has been delivered, because the
	    // ranges and texts come from it.
	    return m_readingProgress != null;
	}

	@Override
	protected void onIndicatorTypeChanged(int type) {
	    // The label wording depends on the indicator type, so the text is rebuilt from the stored
	    // last-read date. Nothing happens while progress is still loading.
	    if (m_readingProgress != null)
	        computeLabelText(m_readingProgress.getLastReadDate());
	}
	
    @Override
    protected List<com.google.common.collect.Range<Float>> getPercentageRanges() {
        // Returns null while no progress is loaded; canDraw keeps drawing from happening in that
        // state.
        if (m_readingProgress != null)
            return m_readingProgress.getPercentageRanges();
        else
            return null;
    }
	    
	/**
	 * This call is not forced, so asking again for the resource id of the current request does
	 * nothing.
	 */
	public void setResource(@NonNull String resourceId, @Nullable String resourceVersion) {
	    setResourceCore(resourceId, resourceVersion, false);
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The editor has no managers to collect from, and the sample data is already set.
        if (isInEditMode())
            return;

        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        // Without a lifecycle owner in the view tree, neither flow is collected, so the view will
        // not react to later changes.
        if (lifecycleOwner == null)
            return;

        Flow<LastUseChangedEvent> lastUseChangedFlow = ResourceUsesManagerFlow.INSTANCE.getLastUseChanged();
        FlowUtilitiesKt.collectLatestInLifecycle(lastUseChangedFlow,
                lifecycleOwner,
                event -> {
                    // The label is updated only by events that carry a date string and match the
                    // current request's resource. The string is parsed as ISO 8601, and the
                    // percentage ranges are left unchanged.
                    if (!StringUtility.isNullOrEmpty(event.getLastUseDateString())) {
                        if (m_readingProgressRequest != null && event.getResourceId().equals(m_readingProgressRequest.getResourceId())) {
                            computeLabelText(DateUtility.parseIso8601(event.getLastUseDateString()));
                        }
                    }
                    // The collector is a Kotlin function type, so the lambda must return Unit.
                    return Unit.INSTANCE;
                });

        Flow<String> readingProgressChangedFlow = ReadingProgressManagerFlow.INSTANCE.getReadingProgressChanged();
        FlowUtilitiesKt.collectLatestInLifecycle(readingProgressChangedFlow,
                lifecycleOwner,
                resourceId -> {
                    // The change is reloaded with force=true, because the id equals the current
                    // request's id and an unforced call would return early.
                    if (m_readingProgressRequest != null && resourceId.equals(m_readingProgressRequest.getResourceId())) {
                        setResourceCore(m_readingProgressRequest.getResourceId(), m_readingProgressRequest.getResourceVersion(), true);
                    }
                    return Unit.INSTANCE;
                });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void setResourceCore(@NonNull String resourceId, @Nullable String resourceVersion, boolean force) {
        // A null or empty resource id throws IllegalArgumentException.
        Preconditions.checkArgument(!StringUtility.isNullOrEmpty(resourceId));
        
        // A request for the same resource is kept unless forced. Any other case cancels the old
        // request's workstate and drops the request before a new one is issued.
        if (m_readingProgressRequest != null) {
            if (resourceId.equals(m_readingProgressRequest.getResourceId())) {
                if (!force)
                    return;
            }
            
            m_readingProgressRequest.getWorkstate().cancel();
            m_readingProgressRequest = null;
        }
        
        // Clearing the progress first blanks the texts and stops drawing, so data from the
        // previous resource is not shown while the new request is pending.
        setReadingProgress(null);

        // The manager delivers its result through setReadingProgress, which later becomes the only
        // place m_readingProgress is set from a request.
        m_readingProgressRequest = new ReadingProgressRequest(resourceId, null, this::setReadingProgress);
        ReadingProgressManager.getInstance().requestReadingProgress(m_readingProgressRequest);
    }
    
    private void setReadingProgress(ReadingProgress readingProgress) {
        if (readingProgress != null) {
            // Completed ranges must be non-null or IllegalArgumentException is thrown. The texts
            // are computed before the field is stored, and the redraw happens afterwards.
            Preconditions.checkArgument(readingProgress.getCompletedRanges() != null);
            computeLabelText(readingProgress.getLastReadDate());
        } else {
            // A null progress clears both texts, leaving the indicator blank.
            setNumberText(null);
            setLabelText(null);
        }
        
        m_readingProgress = readingProgress;
        
        invalidate();
    }
	
	private void computeLabelText(Date lastModified) {

		// A null date leaves whatever texts are already set unchanged.
		if (lastModified == null) 
			return;
		
		String numberText = null;
		String labelText = null;

		Calendar todayCal = Calendar.getInstance();

		Calendar yesterdayCal = (Calendar)todayCal.clone();
		yesterdayCal.add(Calendar.DATE, -1);
		// Only the day-of-month of yesterday is kept; it is later compared without month or year.
		int yesterday = yesterdayCal.get(Calendar.DATE);
		
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(lastModified);

		int indicatorType = getIndicatorType();

		// This is the elapsed time in milliseconds since the last read. A future date makes it
		// negative, which satisfies the first applicable "less than" test.
		long timeSpan = Calendar.getInstance().getTimeInMillis() - lastModified.getTime();

		// Branches are tried in order, and the first match wins. Under one hour with type 0, the
		// number shows "< 1" next to the singular form of the hours plural.
		if (timeSpan < 3600000L && indicatorType == 0) {
			labelText = getResources().getQuantityString(R.plurals.hours, 1);
			numberText = "< 1";
            if (indicatorType == 1) {
                labelText = numberText + " " + labelText; 
            }
        } else if (timeSpan < TimeUtility.hoursToMilliseconds(12) && indicatorType == 0) {
            // Whole hours are truncated: 5.5 hours (19,800,000 ms) gives "5" and the plural for 5.
            long hoursDiff = timeSpan / 3600000L;
            numberText = String.valueOf(hoursDiff);
            labelText = getResources().getQuantityString(R.plurals.hours, (int)hoursDiff);
            if (indicatorType == 1) {
                labelText = numberText + " " + labelText; 
            }
		} else if (timeSpan < 86400000L && todayCal.get(Calendar.DATE) == dateCal.get(Calendar.DATE)) {
			labelText = getResources().getString(R.string.today);
		} else if (timeSpan < TimeUtility.daysToMilliseconds(2) && indicatorType == 1 && yesterday == dateCal.get(Calendar.DATE)) {
			labelText = getResources().getString(R.string.yesterday);
		} else if (timeSpan < 604800000L && indicatorType == 0) {
			// Days are rounded up, using 8.64E07 ms per day: 2.1 days elapsed gives "3" with the
			// plural for 3.
			long daysDiff = (long)Math.ceil(timeSpan / 8.64E07);
			numberText = String.valueOf(daysDiff);
			labelText = getResources().getQuantityString(R.plurals.days, (int)daysDiff);
            if (indicatorType == 1) {
                labelText = numberText + " " + labelText; 
            }
		} else if (todayCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)) {
			numberText = m_dateFormat.format(lastModified);
			labelText = m_monthFormat.format(lastModified);
			if (indicatorType == 1) {
				labelText = labelText + " " + numberText; 
			}
		} else {
			// For earlier years, types other than 1 show the short month as the number and the
			// year as the label. Type 1 puts "MMM yyyy" in the label alone and leaves the number
			// null.
			if (indicatorType != 1) {
				numberText = m_monthFormat.format(lastModified);
				labelText = String.valueOf(dateCal.get(Calendar.YEAR));
			} else {
				labelText = m_monthYearFormat.format(lastModified);
			}
		}
		
		setNumberText(numberText);
		setLabelText(labelText);

		invalidate();
	}	
}
