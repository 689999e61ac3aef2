package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.documents.contracts.accounts.Group

/**
 * The picker of the group to read a new reading plan with.
 */
interface ISharingView : ICommonView {
    fun progressBarVisible(visible: Boolean)

    fun addGroups(groups: List<Group>)

    /**
     * A group was picked, so reading alone is no longer selected.
     */
    fun readWithGroup()

    fun unableToLoadGroups()
}
