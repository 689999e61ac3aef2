/*
 * Declares an empty final class with no members.
 */
package com.solvolio.commonlogos.resourcedisplay;

public final class ResourcePanelDisplay$$ExternalSyntheticBackport0 {
}
