package com.solvolio.digitallibrary;

/**
 * Why a resource is being downloaded.
 */
public enum DownloadReason {
    /** The user asked for it. */
    USER,
    /** The user asked for it, to download over Wi-Fi only. */
    USER_WIFI_ONLY,
    /** Downloaded automatically, e.g. a preferred Bible. */
    AUTO,
    /** Installed from the resources shipped with the app. */
    EMBEDDED
}
