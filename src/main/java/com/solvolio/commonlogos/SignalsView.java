package com.solvolio.commonlogos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solvolio.core.android.LengthUtility;

/**
 * Displays a tab that the user can drag to pull out a list of signals.
 */
public final class SignalsView extends FrameLayout {

    private SignalsTabView m_tabView;

    private final ListView m_listView;
    private OnVisibleSignalsRowsChangingListener m_visibleRowsChangingListener;
    private int m_currentVisibleRowCount;

    /**
     * Height of one item in the list, in px.
     */
    private static final int ITEM_HEIGHT = LengthUtility.scaleDipToPx(48);

    public SignalsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.signals_view, this);

        m_listView = (ListView)findViewById(R.id.signals_view_list);
        m_listView.setBackground(SignalsViewUtility.createThemedBackground(getContext(),
                R.drawable.signals_table_background));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        m_tabView = ((View)getParent()).findViewById(R.id.signals_tab_view);

        if (m_tabView == null) {
            throw new IllegalStateException("SignalsTabView does not exist");
        }

        m_tabView.setOnTouchListener(new OnTouchListener() {
            private boolean m_tracking;
            private int m_startVisibleRowCount;
            private float m_startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        requestDisallowInterceptTouchEvent(true);

                        m_tracking = true;
                        m_startVisibleRowCount = m_currentVisibleRowCount;
                        m_startY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        requestDisallowInterceptTouchEvent(false);

                        m_tracking = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (m_tracking) {
                            int newMaxPixelsVisible = (int)-(event.getRawY() - m_startY);
                            int newVisibleRowCount =
                                    Math.max(0, m_startVisibleRowCount + newMaxPixelsVisible / ITEM_HEIGHT);
                            if (m_currentVisibleRowCount != newVisibleRowCount &&
                                    (m_visibleRowsChangingListener == null ? true :
                                    m_visibleRowsChangingListener.onVisibleSignalsRowsChanging(newVisibleRowCount))) {
                                setVisibleRowCount(newVisibleRowCount);
                            }
                        }
                        break;
                }

                return true;
            }
        });

        m_tabView.setVisibility(getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (m_tabView != null) {
            m_tabView.setVisibility(visibility);
        }
    }

    /**
     * Sets a listener to be called when the visible rows change.
     */
    public void setOnVisibleRowsChangingListener(OnVisibleSignalsRowsChangingListener listener) {
        m_visibleRowsChangingListener = listener;
    }

    /**
     * Returns the number of visible rows.
     *
     * @return the number of visible rows
     */
    public int getVisibleRowCount() {
        return m_currentVisibleRowCount;
    }

    public void setVisibleRowCount(int rows) {
        if (rows < 0)
            throw new IllegalArgumentException("rows=" + rows);

        ViewGroup.LayoutParams params = m_listView.getLayoutParams();
        params.height = ITEM_HEIGHT * rows + m_listView.getDividerHeight() * Math.max(0, rows - 1);
        m_listView.setLayoutParams(params);

        m_currentVisibleRowCount = rows;
    }

    /**
     * Plays the signals icon animation to attract attention.
     */
    public void animateIcon() {
        if (m_tabView != null)
            m_tabView.animateIcon();
    }

    /**
     * Scrolls the signal at the specified position to appear at the bottom of the visible area.
     */
    public void scrollRowToBottom(final int position, final int numberOfVisualRows) {
        int offsetInRows;
        if (m_currentVisibleRowCount == 0) {
            // no offset when the list is closed
            offsetInRows = 0;
        }
        else {
            // offset the list so the signal appears at the bottom instead of the top
            offsetInRows = Math.max(m_currentVisibleRowCount - 1 - (numberOfVisualRows - 1), 0);
        }

        final int offsetPixels =
                offsetInRows * (ITEM_HEIGHT + m_listView.getDividerHeight());

        m_listView.post(() -> m_listView.setSelectionFromTop(position, offsetPixels));
    }

    /**
     * Returns the <code>ListView</code> containing the signals.
     *
     * @return the <code>ListView</code> containing the signals
     */
    public ListView getListView() {
        return m_listView;
    }
}
