/*
 * Answers network questions from the active network that ConnectivityManager reports, and
 * estimates bandwidth from that network's type. isConnectedAndInternet adds a live check:
 * isInternetAvailable sends a HEAD request from a worker thread and caches the answer for a minute
 * in two static fields guarded by the class lock. NetworkType maps telephony subtypes to fixed
 * level and bitrate values used by getNetworkBitrate.
 */
package com.solvolio.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityUtility {

    /**
     * Starts at 0, so the first check always probes. This field and the result below are read and
     * written only under the class lock.
     */
    static private long lastInternetAvailabilityCheckTimeMillis = 0L;
    static private boolean lastInternetAvailabilityResult;

    /**
     * True only when there is an active network that is both available and connected; no active
     * network gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isConnected() {
        return isConnected(ApplicationUtility.getApplicationContext());
    }

    /**
     * && short-circuits, so the web probe runs, and the cache updates, only when a network is
     * active.
     */
    public static boolean isConnectedAndInternet() {
        return isConnected(ApplicationUtility.getApplicationContext()) && isInternetAvailable();
    }

    /**
     * Looks only at the type of the active network, not at whether it is available or connected.
     */
    public static boolean isConnectionWifi(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any connected type other than wifi counts here, for example mobile or ethernet.
     */
    public static boolean isConnectedButNotWifi(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected() && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mobile networks are looked up by subtype, so LTE gives 10000. Wifi returns a fixed 5000, and
     * any other type or no active network returns 0.
     */
    public static int getNetworkBitrate(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkType = networkInfo.getSubtype();
                return NetworkType.fromAndroidSubType(networkType).getBitrate();
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 5000;
            }
        }

        return 0;
    }

    // Determines whether we can currently connect to the Logos website to determine if we have access to the Internet
    // Only performs the check one time per minute
    private static boolean isInternetAvailable() {

        // The lock is held through the whole probe, so concurrent callers wait up to about ten
        // seconds and then read the result the first caller cached.
        synchronized(ConnectivityUtility.class) {
            // For example, a check that finished at time t answers every call from the cache until
            // t plus 60 seconds, with no request.
            if (System.currentTimeMillis() - lastInternetAvailabilityCheckTimeMillis < DateUtils.MINUTE_IN_MILLIS) {
                return lastInternetAvailabilityResult;
            }

            String urlString = "https://www.solvolio.com";

            boolean checkSuccess = false;

            try {
                // The request runs on its own thread so that join can bound the wait; the local
                // class captures urlString.
                class CheckUrlThread extends Thread {
                    private boolean checkUrlSuccess = false;

                    public void run() {
                        HttpURLConnection urlConnection = null;

                        try {
                            // Tags this thread's socket traffic for TrafficStats accounting.
                            TrafficStats.setThreadStatsTag(1);
                            URL url = new URL(urlString);
                            urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setConnectTimeout(10000); // Timeout in 10 sec
                            urlConnection.setReadTimeout(10000); // Timeout in 10 sec
                            urlConnection.setRequestMethod("HEAD");
                            urlConnection.connect();
                            // Only status 200 counts as online; any other status, even another 2xx
                            // code, gives false.
                            checkUrlSuccess = (urlConnection.getResponseCode() == 200);
                        } catch (IOException e) {
                            Log.i("ConnectivityUtility", "No internet connection");
                            checkUrlSuccess = false;
                        } finally {
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                    }
                }

                CheckUrlThread checkUrlThread = new CheckUrlThread();
                checkUrlThread.start();
                // Waits at most ten seconds, and the flag is read whenever join returns, whether
                // or not the thread has finished.
                checkUrlThread.join(10 * DateUtils.SECOND_IN_MILLIS);
                checkSuccess = checkUrlThread.checkUrlSuccess;
            } catch (InterruptedException e) {
                // An interrupted wait is treated as offline and cached like any other result.
                checkSuccess = false;
                Log.e("ConnectivityUtility", "Interrupted waiting for url check to complete", e);
            }

            // Both outcomes are cached, so a failure is also repeated for a minute. The time is
            // taken after the probe, so the minute counts from the probe's end.
            lastInternetAvailabilityResult = checkSuccess;
            lastInternetAvailabilityCheckTimeMillis = System.currentTimeMillis();

            return checkSuccess;
        }
    }

    /**
     * Each constant pairs a level with a bitrate estimate; getNetworkBitrate reads only the
     * bitrate.
     */
    public enum NetworkType {
        UNKNOWN (0, 0),
        ONE_X_RTT (7, 50),
        CDMA (4, 14),
        EDGE (2, 50),
        EVDO_0 (5, 400),
        EVDO_A (6, 600),
        GPRS (1, 100),
        HSDPA (8, 2000),
        HSUPA (9, 1000),
        HSPA (10, 700),
        UMTS (3, 400),
        EVDO_B (12, 5000),
        IDEN (11, 25000),
        HSPAP (15, 10000),
        EHRPD (14, 1000),
        LTE (13, 10000);

        private int m_level;
        private int m_bitrate;

        NetworkType(int level, int bitrate) {
            this.m_level = level;
            this.m_bitrate = bitrate;
        }

        public int getLevel() {
            return m_level;
        }

        public int getBitrate() {
            return m_bitrate;
        }

        /**
         * NETWORK_TYPE_UNKNOWN and any subtype not listed map to UNKNOWN, whose bitrate is 0.
         */
        public static NetworkType fromAndroidSubType(int subType) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT: return ONE_X_RTT;
                case TelephonyManager.NETWORK_TYPE_CDMA: return CDMA;
                case TelephonyManager.NETWORK_TYPE_EDGE: return EDGE;
                case TelephonyManager.NETWORK_TYPE_EHRPD: return EHRPD;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: return EVDO_0;
                case TelephonyManager.NETWORK_TYPE_EVDO_A: return EVDO_A;
                case TelephonyManager.NETWORK_TYPE_EVDO_B: return EVDO_B;
                case TelephonyManager.NETWORK_TYPE_GPRS: return GPRS;
                case TelephonyManager.NETWORK_TYPE_HSDPA: return HSDPA;
                case TelephonyManager.NETWORK_TYPE_HSPA: return HSPA;
                case TelephonyManager.NETWORK_TYPE_HSPAP: return HSPAP;
                case TelephonyManager.NETWORK_TYPE_HSUPA: return HSUPA;
                case TelephonyManager.NETWORK_TYPE_LTE: return LTE;
                case TelephonyManager.NETWORK_TYPE_IDEN: return IDEN;
                case TelephonyManager.NETWORK_TYPE_UMTS: return UMTS;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN: return UNKNOWN;
                default: return NetworkType.UNKNOWN;
            }
        }
    }
}
