/*
 * Builds store-page URIs for one package name: an Amazon Appstore link over http with the name in
 * query parameter p, and a Google Play details page over https with it in id. Instances are
 * created only through forPackage.
 */
package com.solvolio.utility.android;

import android.net.Uri;

public final class AppStoreProvider
{
    private final String m_packageName;

    public static AppStoreProvider forPackage(String packageName)
    {
        return new AppStoreProvider(packageName);
    }

    public Uri getAmazonAppstoreUri()
    {
        return new Uri.Builder()
            .scheme("http")
            .authority("www.amazon.com")
            .encodedPath("gp/mas/dl/android")
            .appendQueryParameter("p", m_packageName)
            .build();
    }

    public Uri getGooglePlayAppstoreUri()
    {
        return new Uri.Builder()
            .scheme("https")
            .authority("play.google.com")
            .encodedPath("store/apps/details")
            .appendQueryParameter("id", m_packageName)
            .build();
    }

    private AppStoreProvider(String packageName)
    {
        m_packageName = packageName;
    }
}
