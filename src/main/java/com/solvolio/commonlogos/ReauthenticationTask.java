/*
 * Runs account reauthentication for an activity on a background thread, passing a callable that
 * decides whether the user may be prompted. The task produces no result and logs failures.
 */
package com.solvolio.commonlogos;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.util.Log;

import com.lansavio.account.OurAccountManager;
import com.solvolio.utility.android.OurAsyncTask;

import java.io.IOException;
import java.util.concurrent.Callable;

public class ReauthenticationTask extends OurAsyncTask<Void, Void, Void> {

    private final Activity m_activity;
    private final Callable<Boolean> m_fnCanPrompt;

    public ReauthenticationTask(Activity activity, Callable<Boolean> fnCanPrompt) {
        m_activity = activity;
        m_fnCanPrompt = fnCanPrompt;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            OurAccountManager.getInstance().reauthenticate(m_activity, m_fnCanPrompt);
        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            // Cancellation, I/O and authenticator failures are only logged; the task still
            // completes normally and other exceptions are not caught.
            Log.e("ReauthenticationTask", e.getMessage(), e);
        }
        return null;
    }
}
