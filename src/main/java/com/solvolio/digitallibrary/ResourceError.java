/*
 * Lists the outcomes of opening a resource, and fromInt turns integer codes into these members.
 */
package com.solvolio.digitallibrary;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public enum ResourceError {
    NONE,
    OPEN_ONLINE,
    OPEN_LOCAL,
    ACCESS_DENIED,
    ERROR_INITIALIZE,
    OTHER;

    private static final int CONSTANT_NONE = 0;
    private static final int CONSTANT_OPEN_ONLINE = 1;
    private static final int CONSTANT_OPEN_LOCAL = 2;
    private static final int CONSTANT_ACCESS_DENIED = 3;
    private static final int CONSTANT_OTHER = 4;
    private static final int CONSTANT_INITIALIZE_FAILURE = 5;

    /**
     * The codes do not follow declaration order (OTHER is 4, ERROR_INITIALIZE is 5), so ordinal()
     * cannot substitute. fromInt(5) gives ERROR_INITIALIZE, and an unknown code such as 9 falls
     * back to NONE instead of throwing.
     */
    static ResourceError fromInt(int resourceError)
    {
        switch (resourceError)
        {
            case CONSTANT_NONE:
                return ResourceError.NONE;
            case CONSTANT_OPEN_ONLINE:
                return ResourceError.OPEN_ONLINE;
            case CONSTANT_OPEN_LOCAL:
                return ResourceError.OPEN_LOCAL;
            case CONSTANT_ACCESS_DENIED:
                return ResourceError.ACCESS_DENIED;
            case CONSTANT_OTHER:
                return ResourceError.OTHER;
            case CONSTANT_INITIALIZE_FAILURE:
                return ResourceError.ERROR_INITIALIZE;
            default:
                break;
        }

        return ResourceError.NONE;
    }
}
