/*
 * Empty final class with no fields, constructors declared or methods to call.
 */
package com.solvolio.data.search;

public final class HiltWrapper_InlineSearchModule {
}
