/*
 * On creation, inflates the development layout and installs its toolbar as the action bar, using
 * the inherited m_toolbar field.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * Activity showing the development layout.
 */
public final class DevelopmentActivity extends ApplicationActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or the toolbar lookup finds no view.
        setContentView(R.layout.activity_development);
        m_toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(m_toolbar);
    }
}
