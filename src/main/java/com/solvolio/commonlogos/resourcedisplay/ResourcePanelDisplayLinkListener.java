package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.LinkListener;

/**
 * Adds factbook link clicks to the callbacks inherited from LinkListener.
 */
public interface ResourcePanelDisplayLinkListener extends LinkListener
{
    /**
     * Invoked when a factbook link is clicked.
     * @param content The content of the clicked link.
     */
    void onFactbookLinkClicked(String content);
}
