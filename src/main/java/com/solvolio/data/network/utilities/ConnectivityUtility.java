/*
 * Answers questions about the device's network from the ConnectivityManager's active NetworkInfo:
 * whether it is connected, whether it is Wi‑Fi, and a rough bitrate taken from the NetworkType
 * table. The no-argument variants use the application context from ApplicationUtility.
 * isConnectedAndInternet adds a real reachability probe, a HEAD request run on a short-lived
 * thread, whose result is cached in two static fields for one minute.
 */
package com.solvolio.data.network.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solvolio.core.utility.ApplicationUtility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityUtility {
    /**
     * Check the device to see if it is connected to the Internet.
     */
    public static boolean isConnected(Context context) {
        // The active network is read again on every call, and a null NetworkInfo means there is no
        // default network, which counts as not connected.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (null != activeNetwork && activeNetwork.isAvailable() && activeNetwork.isConnected());
    }

    public static boolean isConnected() {
        return isConnected(ApplicationUtility.getApplicationContext());
    }

    public static boolean isConnectedAndInternet() {
        // The && short-circuits, so the HTTP probe runs only when a connection is reported; with a
        // stale cache the caller then blocks for up to about 10 seconds.
        return isConnected(ApplicationUtility.getApplicationContext()) && isInternetAvailable();
    }

    public static boolean isConnectionWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Only the type is checked, so a Wi‑Fi network that is not yet connected still returns
        // true.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnectedButNotWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Unlike isConnectionWifi, this also requires an available, connected network, so it is
        // false when nothing is connected.
        return activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected() &&
                activeNetwork.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Get the current network type so as to determine network speed. This is obviously just a guess
     * based on the fact that LTE/4G is usually pretty fast
     * @return Guessed network bitrate
     */
    public static int getNetworkBitrate(Context context) {
        // Stays 0 when there is no active network or its type is neither Wi‑Fi nor mobile.
        int result = 0;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                result = 5000;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For example, an LTE subtype maps to LTE and yields 10000, while an unrecognised
                // subtype maps to UNKNOWN and yields 0.
                result = NetworkType.fromAndroidSubType(activeNetwork.getSubtype()).getBitrate();
            }
        }

        return result;
    }

    /**
     * Starts at 0, so the first call always falls outside the window and probes.
     */
    private static long lastInternetAvailabilityCheckTimeMillis;
    private static boolean lastInternetAvailabilityResult;
    /**
     * synchronized makes concurrent callers wait for a single probe and then share its result. A
     * probe at time T answers every call up to T+59999 ms, and a call at T+60000 probes again;
     * failures are cached for the same minute as successes.
     */
    private static synchronized boolean isInternetAvailable() {
        // Only check for internet availability every minute.
        if (System.currentTimeMillis() - lastInternetAvailabilityCheckTimeMillis < 60000) {
            return lastInternetAvailabilityResult;
        }

        lastInternetAvailabilityResult = isHttpUrlAvailable("https://www.app-vendor.example");
        // The timestamp is taken after the probe returns, so the window starts when the check
        // ends.
        lastInternetAvailabilityCheckTimeMillis = System.currentTimeMillis();

        return lastInternetAvailabilityResult;
    }

    private static boolean isHttpUrlAvailable(final String urlString) {
        class CheckUrlThread extends Thread {
            /**
             * Set by the worker thread and read by the caller after join; it starts false, so a
             * worker that has not set it yet counts as a failure.
             */
            private boolean checkUrlSuccess = false;

            @Override public void run() {
                HttpURLConnection urlConnect = null;
                try {
                    // Tags this thread's socket traffic for Android's per-tag traffic statistics;
                    // the connection below is also wrapped by Firebase Performance
                    // instrumentation.
                    TrafficStats.setThreadStatsTag(1);
                    // HEAD request, so no content is downloaded
                    urlConnect = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(urlString)).openConnection());
                    urlConnect.setConnectTimeout(10000);
                    urlConnect.setReadTimeout(10000);
                    urlConnect.setRequestMethod("HEAD");
                    urlConnect.connect();
                    // Only an exact 200 counts as reachable, so a 404 or 500 from the server
                    // reports unavailable.
                    checkUrlSuccess = (urlConnect.getResponseCode() == HttpURLConnection.HTTP_OK);
                } catch (IOException e) {
                    // Any I/O failure, such as a timeout, refused connection or malformed URL,
                    // ends here.
                    Log.i("ConnectivityUtility", "No internet connection");
                    checkUrlSuccess = false;
                } finally {
                    if(urlConnect != null) {
                        urlConnect.disconnect();
                    }
                }
            }
        }

        boolean result;
        try {
            // Wait at most 10 seconds for the check thread
            CheckUrlThread checkUrlThread = new CheckUrlThread();
            checkUrlThread.start();
            // The caller waits at most 10 seconds; a worker still running after that is not
            // stopped, and its later result is not read.
            checkUrlThread.join(10000);
            result = checkUrlThread.checkUrlSuccess;
        } catch (InterruptedException e) {
            Log.e("ConnectivityUtility", "Interrupted waiting for url check to complete", e);
            result = false;
        }

        return result;
    }


    /**
     * Pairs each mobile radio technology with a level and an estimated bitrate; getNetworkBitrate
     * reads only the bitrate. The levels 0 to 15 occur once each.
     */
    public enum NetworkType {
        UNKNOWN(0, 0),
        ONE_X_RTT(7, 50),
        CDMA(4, 14),
        EDGE(2, 50),
        EVDO_0(5, 400),
        EVDO_A(6, 600),
        GPRS(1, 100),
        HSDPA(8, 2000),
        HSUPA(9, 1000),
        HSPA(10, 700),
        UMTS(3, 400),
        EVDO_B(12, 5000),
        IDEN(11, 25000),
        HSPAP(15, 10000),
        EHRPD(14, 1000),
        LTE(13, 10000);

        private int m_level;
        private int m_bitrate;

        NetworkType(int level, int bitrate) {
            m_level = level;
            m_bitrate = bitrate;
        }

        public int getLevel() {
            return m_level;
        }

        public int getBitrate() {
            return m_bitrate;
        }

        public static NetworkType fromAndroidSubType(int subType) {
            // Any subtype without a case maps to UNKNOWN, whose bitrate of 0 matches what
            // getNetworkBitrate reports when there is no network.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return ONE_X_RTT;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return CDMA;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return EDGE;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return EVDO_0;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return EVDO_A;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return GPRS;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return HSDPA;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return HSPA;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return HSUPA;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return UMTS;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return EHRPD;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return EVDO_B;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return HSPAP;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return IDEN;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return LTE;
                default:
                    return UNKNOWN;
            }
        }
    }
}
