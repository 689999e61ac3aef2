// Stand-in for the Muzei live-wallpaper API's Artwork (muzei-api, not served on Maven Central):
// the values an art source publishes.
package com.google.android.apps.muzei.api;

import android.content.Intent;
import android.net.Uri;

public class Artwork
{
    /**
     * Unlike Muzei's Artwork, which has getters such as getTitle and getImageUri, this stub gives
     * no way to read these fields back.
     */
    private final String m_title;
    private final String m_byline;
    private final Uri m_imageUri;
    private final Intent m_viewIntent;

    private Artwork(Builder builder)
    {
        m_title = builder.m_title;
        m_byline = builder.m_byline;
        m_imageUri = builder.m_imageUri;
        m_viewIntent = builder.m_viewIntent;
    }

    public static class Builder
    {
        private String m_title;
        private String m_byline;
        private Uri m_imageUri;
        private Intent m_viewIntent;

        public Builder title(String title) { m_title = title; return this; }
        public Builder byline(String byline) { m_byline = byline; return this; }
        public Builder imageUri(Uri imageUri) { m_imageUri = imageUri; return this; }
        public Builder viewIntent(Intent viewIntent) { m_viewIntent = viewIntent; return this; }

        public Artwork build() { return new Artwork(this); }
    }
}
