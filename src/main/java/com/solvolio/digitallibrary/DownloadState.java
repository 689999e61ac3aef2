package com.solvolio.digitallibrary;

import java.util.EnumSet;

/**
 * Where a library resource stands between the catalog and the device. The *_UPDATE states are
 * those of a resource whose current version stays on the device while a newer one downloads or
 * installs.
 */
public enum DownloadState {
    /** Not available to this user. */
    NONE,
    /** Licensed but not on the device. */
    REMOTE,
    DOWNLOADING,
    /** Downloaded; being installed. */
    INSTALLING,
    /** Downloading, to be installed as soon as the download completes. */
    DOWNLOADING_INSTALLING,
    /** On the device. */
    LOCAL,
    /** On the device, with a newer version available. */
    NEW_VERSION_AVAILABLE,
    DOWNLOADING_UPDATE,
    INSTALLING_UPDATE,
    DOWNLOADING_INSTALLING_UPDATE,
    /** On the device outside the library catalog. */
    EXTERNAL;

    private static final EnumSet<DownloadState> LOCAL_STATES = EnumSet.of(
            LOCAL, NEW_VERSION_AVAILABLE, DOWNLOADING_UPDATE, INSTALLING_UPDATE, DOWNLOADING_INSTALLING_UPDATE, EXTERNAL);

    private static final EnumSet<DownloadState> DOWNLOADING_STATES = EnumSet.of(
            DOWNLOADING, DOWNLOADING_INSTALLING, DOWNLOADING_UPDATE, DOWNLOADING_INSTALLING_UPDATE);

    private static final EnumSet<DownloadState> INSTALLING_STATES = EnumSet.of(
            INSTALLING, DOWNLOADING_INSTALLING, INSTALLING_UPDATE, DOWNLOADING_INSTALLING_UPDATE);

    /**
     * True when a version of the resource is on the device and can be opened.
     */
    public boolean isLocal() {
        return LOCAL_STATES.contains(this);
    }

    public boolean isDownloading() {
        return DOWNLOADING_STATES.contains(this);
    }

    public boolean isInstalling() {
        return INSTALLING_STATES.contains(this);
    }

    /**
     * A new set of the local states, free for the caller to change.
     */
    public static EnumSet<DownloadState> getLocalSet() {
        return EnumSet.copyOf(LOCAL_STATES);
    }

    public static EnumSet<DownloadState> getDownloadingSet() {
        return EnumSet.copyOf(DOWNLOADING_STATES);
    }

    public static EnumSet<DownloadState> getLocalOrDownloadingSet() {
        EnumSet<DownloadState> states = EnumSet.copyOf(LOCAL_STATES);
        states.addAll(DOWNLOADING_STATES);
        return states;
    }
}
