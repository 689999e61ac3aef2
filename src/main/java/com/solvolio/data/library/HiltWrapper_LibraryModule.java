/*
 * Empty class with no declared members, so it holds no state or behavior.
 */
package com.solvolio.data.library;

public final class HiltWrapper_LibraryModule {
}
