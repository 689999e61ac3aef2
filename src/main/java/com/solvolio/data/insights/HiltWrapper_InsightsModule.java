/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvolio.data.insights;

public final class HiltWrapper_InsightsModule {
}
