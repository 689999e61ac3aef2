/*
 * Declares the one method that sets up a MoreMenuFragment's injected fields.
 */
package com.solvolio.commonlogos.moremenu;

public interface MoreMenuFragment_GeneratedInjector {
    void injectMoreMenuFragment(MoreMenuFragment moreMenuFragment);
}
