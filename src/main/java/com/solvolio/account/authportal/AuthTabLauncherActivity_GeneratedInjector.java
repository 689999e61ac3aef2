/*
 * Declares the entry point through which a component injects AuthTabLauncherActivity.
 */
package com.solvolio.account.authportal;

public interface AuthTabLauncherActivity_GeneratedInjector {
    void injectAuthTabLauncherActivity(AuthTabLauncherActivity authTabLauncherActivity);
}
