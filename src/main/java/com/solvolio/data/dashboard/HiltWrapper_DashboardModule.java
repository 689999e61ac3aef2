/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.solvolio.data.dashboard;

public final class HiltWrapper_DashboardModule {
}
