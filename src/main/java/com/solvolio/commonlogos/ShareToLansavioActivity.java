/*
 * Hosts the share screen in a web view and hands the work to a ShareToLansavioModel. The model can
 * outlive a configuration change, so the activity either reuses the retained model or builds,
 * attaches and loads a new one. Its web view state is saved and restored through the activity's
 * instance-state callbacks.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

public final class ShareToLansavioActivity extends ApplicationActivity {
    private ShareToLansavioModel m_model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_to_lansavio);

        // Setup toolbar
        m_toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(m_toolbar);

        // A non-null result is a model kept from the previous instance, so it is reused and not
        // reloaded.
        m_model = (ShareToLansavioModel)getLastCustomNonConfigurationInstance();
        if (m_model != null) {
            Log.i("ShareToLansavioActivity", "Loading ShareToLansavioActivity from previous NonConfig instance");
            return;
        }

        m_model = new ShareToLansavioModel();
        m_model.attachToActivity(this, findViewById(android.R.id.content));

        // After a restart from saved state the web view state comes back through restoreState, so
        // the intent is loaded only on a fresh start.
        if (savedInstanceState == null) {
            m_model.loadIntent(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A retained model is only detached, because the next instance will reuse it; otherwise
        // this is its last owner and it is closed.
        if (isRetainingNonConfigurationInstance()) {
            m_model.detachFromActivity();
        } else {
            m_model.close();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        m_model.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        m_model.saveState(outState);
    }

    @Override
    protected String getTrackPage() {
        return "/share/lansavio";
    }
}
