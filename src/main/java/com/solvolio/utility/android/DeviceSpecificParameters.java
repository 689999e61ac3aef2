/*
 * Picks per-device layout sizes and menu-key behaviour once, from the reported build model, and
 * exposes them through static getters and helpers. A single DeviceSpecificInfo instance is built
 * when the class is first loaded. Its constructor matches Build.MODEL against a few known model
 * strings and fills in heights, a footer fade, a menu delay and an attribute set, with a fallback
 * for every other model. setDecorationOffsets writes those heights into the given views' layout
 * params. menuKeyDownDelayHandler either runs the menu callback directly or posts it through a
 * lazily created Handler after the configured delay.
 */
package com.solvolio.utility.android;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumSet;

/**
 * Holds onto parameters related to specific devices.
 */
public final class DeviceSpecificParameters {
    /**
     * Built during class initialization, so the model check and its log lines run once per
     * process, the first time any member here is touched.
     */
    private static final DeviceSpecificInfo s_deviceInfo = new DeviceSpecificInfo();

    /**
     * Each non-null view gets its layout height replaced by the matching device value, and a null
     * argument skips that decoration. The view must already have layout params, because
     * setHeightParam writes into the existing ones instead of creating new ones.
     */
    public static void setDecorationOffsets(View header, View footer, View fullScreenFooter) {
        if (header != null) {
            setHeightParam(header, s_deviceInfo.headerHeight);
        }
        if (footer != null) {
            setHeightParam(footer, s_deviceInfo.footerHeight);
        }
        if (fullScreenFooter != null) {
            setHeightParam(fullScreenFooter, s_deviceInfo.fullScreenFooterHeight);
        }
    }

    public static boolean isAmazonDevice() {
        // Exact, case-sensitive match on the manufacturer string.
        return Build.MANUFACTURER.equals("Amazon");
    }

    public static int getHeaderHeight() {
        return s_deviceInfo.headerHeight;
    }

    public static int getFooterHeight() {
        return s_deviceInfo.footerHeight;
    }

    public static int getFullScreenFooterFade() {
        return s_deviceInfo.fullScreenFooterFade;
    }

    public static int getFullScreenFooterHeight() {
        return s_deviceInfo.fullScreenFooterHeight;
    }

    /**
     * Handles a menu key press, delaying the callback on devices whose custom menu requires a delay.
     *
     * @param keyCode Code to check if it is the menu key.
     * @param event The KeyEvent that is passed to onKeyDown
     * @param onHandlingMenuKey Invoked when the activity should handle displaying the menu
     * @return True if the event is consumed. If true is returned from here, the caller should stop processing the
     *         event, else, the caller should call the superclass.
     */
    public static boolean menuKeyDownDelayHandler(int keyCode, KeyEvent event,
            Runnable onHandlingMenuKey) {
        // Only the first down event of a menu press is acted on. Auto-repeat events (repeat count
        // above zero) and other keys return false, so the caller falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (s_deviceInfo.deviceAttributes.contains(
                    DeviceSpecificAttributes.CUSTOM_MENU_REQUIRES_DELAY)) {
                // With the configured delay of 10, the callback runs about 10 ms later, on the
                // looper the handler was bound to when it was first created.
                s_deviceInfo.getHandler()
                    .postDelayed(onHandlingMenuKey, s_deviceInfo.customMenuDelay);
            } else {
                onHandlingMenuKey.run();
            }
            // Returned in both branches, even when the delayed callback has not run yet.
            return true;
        }
        return false;
    }

    private static void setHeightParam(View view, int height) {
        // If the view has no layout params yet, this is null and assigning the height throws.
        // setLayoutParams is called again so the view requests a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Heights are plain ints written straight into LayoutParams.height, so they are raw pixels,
     * not density-scaled values.
     */
    private static class DeviceSpecificInfo {
        int headerHeight;
        int footerHeight;
        int fullScreenFooterHeight;
        final int fullScreenFooterFade;
        final int customMenuDelay;
        final EnumSet<DeviceSpecificAttributes> deviceAttributes;
        private Handler m_handler;

        DeviceSpecificInfo() {
            String model = Build.MODEL ;
            Log.i("DeviceSpecificInfo", "Build info includes " + model);
            Log.i("DeviceSpecificInfo", "Build SDK_INT is " + Build.VERSION.SDK_INT);
            // The first group gets header, footer and full-screen footer sizes plus the menu-delay
            // attribute. The second group gets a 40 pixel footer only and no attributes. Every
            // other model gets a 30 pixel header and the back-action attribute.
            if (model.equals("Kindle Fire")) {
                headerHeight = 40 ;
                footerHeight = 60 ;
                fullScreenFooterHeight = 20;
                fullScreenFooterFade = 10;
                customMenuDelay = 10;
                deviceAttributes = EnumSet.of(DeviceSpecificAttributes.CUSTOM_MENU_REQUIRES_DELAY);
            } else if (model.equals("LogicPD Zoom2") || model.equals("NookColor") || model.equals("BNTV250")) {
                headerHeight = 0 ;
                footerHeight = 40 ;
                fullScreenFooterHeight = 0;
                fullScreenFooterFade = 0;
                customMenuDelay = 0;
                deviceAttributes = EnumSet.noneOf(DeviceSpecificAttributes.class);
            } else {
                headerHeight = 30 ;
                footerHeight = 0 ;
                fullScreenFooterHeight = 0;
                fullScreenFooterFade = 0;
                customMenuDelay = 0;
                deviceAttributes = EnumSet.of(DeviceSpecificAttributes.FULL_SCREEN_SUPPORTS_BACK_ACTION);
            }
        }

        /**
         * Created on first use rather than in the constructor, so the handler binds to the looper
         * of the first thread that calls this, not the thread that loaded the class.
         */
        public Handler getHandler() {
            if (m_handler == null) {
                m_handler = new Handler();
            }

            return m_handler;
        }
    }

    public static enum DeviceSpecificAttributes {
        FULL_SCREEN_SUPPORTS_BACK_ACTION,
        CUSTOM_MENU_REQUIRES_DELAY;
    }
}
