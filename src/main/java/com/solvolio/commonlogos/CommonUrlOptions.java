/*
 * Choices for how a URL is handled: library check, external or popover browser.
 */
package com.solvolio.commonlogos;

public enum CommonUrlOptions {
    ENSURE_RESOURCE_IN_LIBRARY, OPEN_IN_EXTERNAL_BROWSER, OPEN_IN_POPOVER_BROWSER
}
