/*
 * Presents a donation-request signal. The title and icon depend on whether the signal's provider
 * is the one isLansavioGiving checks for. Executing the signal opens the request's URI in a
 * browser. Two models are equal when their wrapped signals are equal.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.signals.DonationRequest2Signal;
import com.solvolio.core.android.IntentUtility;

import java.util.function.Consumer;

public final class DonationRequestSignalModel extends SignalModel {
    private final DonationRequest2Signal m_signal;

    public DonationRequestSignalModel(final DonationRequest2Signal signal) {
        super(signal);
        m_signal = signal;
    }

    /**
     * Lansavio Giving uses the fund name, and other providers use the donation title. A null or
     * empty result falls back to the generic title, as does Lansavio Giving with no fund name.
     */
    @Override
    public String getTitle() {
        String title = null;

        if (isLansavioGiving()) {
            if (!Strings.isNullOrEmpty(m_signal.getFundName())) {
                title =
                        getResourceString(
                                R.string.signal_donation_request_title_lansavio_giving,
                                m_signal.getFundName());
            }
        } else {
            title = m_signal.getDonationTitle();
        }

        if (Strings.isNullOrEmpty(title)) {
            title = getResourceString(R.string.signal_donation_request_title);
        }

        return title;
    }

    private boolean isLansavioGiving() {
        // Both getTitle and getIconId branch on this provider check.
        return m_signal.getProvider().equals(DonationRequest2Signal.PROVIDER.LansavioGiving);
    }

    @Override
    public int getIconId() {
        // The giving provider checked above gets the study-notes icon; every other provider gets
        // the donation icon.
        return isLansavioGiving() ? R.drawable.ic_menu_study_notes : R.drawable.ic_menu_signal_donation;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality delegates to the wrapped signal, so two models built from equal signals are
        // equal.
        return obj instanceof DonationRequestSignalModel
                && m_signal.equals(((DonationRequestSignalModel) obj).m_signal);
    }

    @Override
    public boolean execute(Activity activity, Consumer<Dialog> setLoadingDialog) {
        Uri donationRequest = m_signal.getDonationRequest();

        // Without a URI, false is returned so the caller knows nothing was opened.
        if (donationRequest == null) {
            return false;
        }

        // True reports that a browser was asked to open the donation URI; the loading-dialog
        // callback is not used.
        IntentUtility.openUrlInBrowser(activity, donationRequest);
        return true;
    }
}
