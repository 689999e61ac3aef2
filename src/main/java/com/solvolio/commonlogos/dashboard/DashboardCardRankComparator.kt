/*
 * Orders dashboard cards by ascending rank; a card without a rank uses the interop's default rank
 * for its kind, and a null card throws.
 */
package com.solvolio.commonlogos.dashboard

import com.solvolio.data.dashboard.models.DashboardCard

internal class DashboardCardRankComparator(val interop: DashboardInterop) : Comparator<DashboardCard> {
    override fun compare(o1: DashboardCard?, o2: DashboardCard?): Int {
        val rank1 =
                o1!!.rank ?:
                interop.defaultRank(o1.kind)
        val rank2 =
                o2!!.rank ?:
                interop.defaultRank(o2.kind)
        return rank1.compareTo(rank2)
    }

}
