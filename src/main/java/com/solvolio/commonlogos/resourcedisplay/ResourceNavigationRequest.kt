/*
 * Holds everything a reading panel navigation needs: the navigation arguments, where to go or
 * which way to page, and optional scroll, inline search and filter data. The secondary
 * constructors fill the fields they do not take with null. The two page-turn constructors set no
 * location and mark the location requirement REQUIRED. getLogData flattens the request into one
 * string for logging.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.commonlogos.FeatureLocation
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.digitallibrary.DisplayDirection
import com.solvolio.digitallibrary.ResourceFilterData

class ResourceNavigationRequest(
    val navigationArguments: ReadingPanelNavigationArguments,
    val location: FeatureLocation?,
    val pageTurnDirection: DisplayDirection?,
    val locationRequirement: ResourceLocationRequirement,
    val scrollAmount: Float?,
    val inlineSearchArgs: InlineSearchArguments?,
    val resourceFilterData: ResourceFilterData?
) {

    /**
     * Used for navigating to a location with optional inline search and filtering; page-turn
     * direction and scroll amount stay null.
     */
    constructor(
        navigationArguments: ReadingPanelNavigationArguments,
        location: FeatureLocation?,
        locationRequirement: ResourceLocationRequirement,
        inlineSearchArgs: InlineSearchArguments?,
        resourceFilterData: ResourceFilterData?
    ) : this(navigationArguments, location, null, locationRequirement, null, inlineSearchArgs, resourceFilterData)

    /**
     * The minimal form takes only the location and its requirement, and every optional field is
     * null.
     */
    constructor(
        navigationArguments: ReadingPanelNavigationArguments,
        location: FeatureLocation?,
        locationRequirement: ResourceLocationRequirement
    ) : this(navigationArguments, location, null, locationRequirement, null, null, null)

    /**
     * resourceFilterData is left out of this string, and inline search shows only its query and
     * semantic flag.
     */
    fun getLogData(): String =
        "ResourceNavigationRequest[" +
            "navigationArguments=$navigationArguments, " +
            "location=$location, " +
            "pageTurnDirection=$pageTurnDirection, " +
            "scrollAmount=$scrollAmount, " +
            "locationRequirement=$locationRequirement, " +
            "inlineSearchQuery=${inlineSearchArgs?.query}, " +
            "inlineSearchIsSemantic=${inlineSearchArgs?.isSemantic}" +
            "]"

    /**
     * Wraps history options in arguments whose source is RESOURCE_PAGE_TURN and whose pane linking
     * is LINK_ON_NAVIGATED, then delegates to the direction-only constructor below.
     */
    constructor(historyOptions: HistoryOptions, pageTurnDirection: DisplayDirection) : this(
        ReadingPanelNavigationArguments(
            NavigationSource.RESOURCE_PAGE_TURN,
            PaneLinkOptions.LINK_ON_NAVIGATED,
            historyOptions
        ),
        pageTurnDirection
    )

    constructor(navigationArguments: ReadingPanelNavigationArguments, pageTurnDirection: DisplayDirection) : this(
        navigationArguments,
        null,
        pageTurnDirection,
        ResourceLocationRequirement.REQUIRED,
        null,
        null,
        null
    )

    /**
     * Returns true only for READ_A_LONG navigations.
     */
    fun shouldShowVisualCue(): Boolean =
        navigationArguments.navigationSource == NavigationSource.READ_A_LONG
}
