/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.solvolio.data.sync.worker;

public final class HiltWrapper_SyncModule {
}
