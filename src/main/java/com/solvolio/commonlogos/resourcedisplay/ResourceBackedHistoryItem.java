package com.solvolio.commonlogos.resourcedisplay;

/**
 * A history item that belongs to one resource, so history can show its title and drop it with the
 * resource.
 */
public interface ResourceBackedHistoryItem {
    String getResourceId();
}
