/*
 * Section kinds, each deciding if it can be shown: DASHBOARD only for an authenticated account,
 * EXPLORE and FEATURED always.
 */
package com.solvolio.commonlogos.homepage.domain

import com.solvolio.data.accounts.AccountUtility

enum class HomepageSectionKind {
  DASHBOARD {
    override fun canShow(): Boolean = AccountUtility.isAuthenticated()
  },
  EXPLORE {
    override fun canShow(): Boolean = true
  },
    FEATURED {
    override fun canShow(): Boolean = true
  };
  abstract fun canShow(): Boolean
}
