package androidx.mediarouter.app;

import android.content.Context;

/**
 * The cast controller dialog without its play and pause control. It sits in the library's package
 * because the checks it overrides are package-private.
 */
public class NoPlayPauseCastControllerDialog extends MediaRouteControllerDialog {
    public NoPlayPauseCastControllerDialog(Context context) {
        super(context);
    }

    @Override
    boolean isPlayActionSupported() {
        return false;
    }

    @Override
    boolean isPauseActionSupported() {
        return false;
    }
}
