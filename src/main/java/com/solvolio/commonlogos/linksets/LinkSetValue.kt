/*
 * Link set choices with their string keys; from() maps a key back, null giving None and an unknown
 * key giving null.
 */
package com.solvolio.commonlogos.linksets

enum class LinkSetValue(val value: String?) {
    A("link-set-A"),
    B("link-set-B"),
    C("link-set-C"),
    None(null);

    companion object {
        fun from(linkSet: String?): LinkSetValue? = entries.firstOrNull { it.value == linkSet }
        /**
         * True only for A, B or C.
         */
        fun hasLinkSet(linkSetValue: LinkSetValue?) =
            linkSetValue != null && linkSetValue != None
    }
}
