/*
 * Tags the cause of a navigation so callers can ask whether it acts like a page turn, a scroll or
 * a panel-link move. The scroll values form a sequence: the initial and plain intermediate scrolls
 * have more scrolling to follow, getCompletedScroll maps them to finished forms, and
 * toPanelLinkNavigation rewrites page-turn and scroll sources into panel-link counterparts.
 */
package com.solvolio.commonlogos;

public enum NavigationSource {
    OTHER,
    PANEL_LINK,
    READ_A_LONG,
    READING_PLAN,
    RESOURCE_PAGE_TURN,
    RESOURCE_SCROLL,
    RESOURCE_INITIAL_INTERMEDIATE_SCROLL,
    RESOURCE_INTERMEDIATE_SCROLL,
    RESOURCE_FINAL_INTERMEDIATE_SCROLL,
    RESOURCE_PANEL_LINK_PAGE_TURN,
    RESOURCE_PANEL_LINK_SCROLL,
    SCROLL_TO_SELECTION,
    VIEW_SIZE_CHANGED

    ;

    /**
     * Values that are neither page turns nor scrolls, including the panel-link values themselves,
     * map to PANEL_LINK.
     */
    public NavigationSource toPanelLinkNavigation() {
        switch (this) {
            case RESOURCE_PAGE_TURN:
                return RESOURCE_PANEL_LINK_PAGE_TURN;

            case RESOURCE_INITIAL_INTERMEDIATE_SCROLL:
            case RESOURCE_SCROLL:
            case RESOURCE_INTERMEDIATE_SCROLL:
            case RESOURCE_FINAL_INTERMEDIATE_SCROLL:
                return RESOURCE_PANEL_LINK_SCROLL;

            default:
                return PANEL_LINK;
        }
    }

    public boolean isLikeLinkPanelPageTurn() {
        return this == RESOURCE_PANEL_LINK_PAGE_TURN
               || this == RESOURCE_PANEL_LINK_SCROLL;
    }

    public boolean isLikePageTurn() {
        return this == RESOURCE_PAGE_TURN
               || this == RESOURCE_SCROLL
               || this == RESOURCE_INITIAL_INTERMEDIATE_SCROLL
               || this == RESOURCE_INTERMEDIATE_SCROLL
               || this == RESOURCE_FINAL_INTERMEDIATE_SCROLL;
    }

    /**
     * Unlike isScroll, this excludes RESOURCE_SCROLL and the initial intermediate scroll but
     * includes SCROLL_TO_SELECTION.
     */
    public boolean isAlreadyScrolling() {
        return this == RESOURCE_INTERMEDIATE_SCROLL
               || this == RESOURCE_FINAL_INTERMEDIATE_SCROLL
               || this == SCROLL_TO_SELECTION;
    }

    public boolean isScroll() {
        return this == RESOURCE_SCROLL
               || this == RESOURCE_INITIAL_INTERMEDIATE_SCROLL
               || this == RESOURCE_INTERMEDIATE_SCROLL
               || this == RESOURCE_FINAL_INTERMEDIATE_SCROLL;
    }

    public boolean hasMoreScrolling() {
        return this == RESOURCE_INITIAL_INTERMEDIATE_SCROLL
               || this == RESOURCE_INTERMEDIATE_SCROLL;
    }

    public boolean isViewChangingSize() {
        return this == VIEW_SIZE_CHANGED;
    }

    /**
     * Applying this twice gives the same result as once, and no result has more scrolling.
     */
    public NavigationSource getCompletedScroll() {
        switch (this) {
            case RESOURCE_INITIAL_INTERMEDIATE_SCROLL:
                return NavigationSource.RESOURCE_SCROLL;

            case RESOURCE_INTERMEDIATE_SCROLL:
                return NavigationSource.RESOURCE_FINAL_INTERMEDIATE_SCROLL;

            default:
                return this;
        }
    }

    /**
     * Differs from isLikeLinkPanelPageTurn only by also accepting plain PANEL_LINK.
     */
    public boolean isPanelLink() {
        return this == PANEL_LINK
               || this == RESOURCE_PANEL_LINK_PAGE_TURN
               || this == RESOURCE_PANEL_LINK_SCROLL;
    }

}
