/*
 * Callback contract through which the link set popup reports the user's choices.
 */
package com.solvolio.commonlogos.linksets

interface ILinkSetChanged {
    fun onSelected(linkSet: LinkSetValue, linkSetFollowOnly: Boolean)

    fun setAllToMatch(linkSet: LinkSetValue)
}
