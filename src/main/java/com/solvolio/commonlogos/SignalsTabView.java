/*
 * Draws the pull tab for the signals list. It inflates its layout, sets the signal-bar icon, and
 * gives the tabletop image a themed background. Touch listeners go to the grabber child, and
 * animateIcon replays the icon's frame animation.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class SignalsTabView extends FrameLayout {

    private final ImageView m_tabIcon;
    private final View m_tabGrabber;

    public SignalsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.signals_tab_view, this);

        m_tabIcon = findViewById(R.id.signals_tab_icon);
        m_tabIcon.setImageResource(R.drawable.ic_signal_bar);

        m_tabGrabber = findViewById(R.id.signals_tab_grabber);

        ImageView tabletop = findViewById(R.id.signals_tabletop);
        tabletop.setImageDrawable(SignalsViewUtility.createThemedBackground(getContext(),
                R.drawable.signals_tabletop));
    }

    /**
     * Redirected so only drags on the grabber area reach the caller's listener, not touches on the
     * whole frame.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        m_tabGrabber.setOnTouchListener(onTouchListener);
    }

    public void animateIcon() {
        // Stopping first makes start replay from the first frame even if the animation is still
        // running.
        AnimationDrawable animDrawable = (AnimationDrawable)m_tabIcon.getDrawable();
        animDrawable.stop();
        animDrawable.start();
    }
}
