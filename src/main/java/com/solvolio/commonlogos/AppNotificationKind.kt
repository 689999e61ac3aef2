/*
 * Kinds of app notification, written by name in AppNotification's JSON.
 */
package com.solvolio.commonlogos

enum class AppNotificationKind {
    ResourceDownloaded,
    UnreadNewsItem,
    DevelopmentToolsActivationChanged;
}
