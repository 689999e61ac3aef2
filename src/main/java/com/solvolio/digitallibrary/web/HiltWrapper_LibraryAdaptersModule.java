/*
 * An empty final class with no fields, methods or behavior.
 */
package com.solvolio.digitallibrary.web;

public final class HiltWrapper_LibraryAdaptersModule {
}
