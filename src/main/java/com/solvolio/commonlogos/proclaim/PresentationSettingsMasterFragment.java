package com.solvolio.commonlogos.proclaim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.ListFragment;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.SupportEmailFragment;
import com.solvolio.commonlogos.signals.AvailablePresentationsListener;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.commonlogos.signals.PresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.ProclaimGroupManager;
import com.solvolio.utility.android.location.NormalizedLocation;
import com.solvolio.utility.android.location.OurLocationListener;
import com.solvolio.utility.android.location.OurLocationManager;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Display available presentation groups, present settings to adjust who to follow.
 */
public class PresentationSettingsMasterFragment extends ListFragment {
    /**
     * Saved and restored by key; the value stored under it is the ordinal of m_activatedPosition.
     */
    private static final String STATE_ACTIVATED_POSITION = "activatedPosition";

    /**
     * Only the ordinal is saved and restored, so reordering these constants makes a restored
     * fragment select a different item.
     */
    private enum PresentationSettingsItem {
        YOUR_PROCLAIM_GROUPS,
        ASK_TO_FOLLOW,
        NEARBY_GROUPS,
        RESET_IGNORED,
        LOCATION_STATUS
    }

    /**
     * Handler used to post updates to this fragment's UI.
     */
    private Handler m_handler;

    /**
     * Used to toggle this preference on/off
     */
    private SwitchCompat m_followPresentationSwitch;

    /**
     * Used to toggle whether to follow nearby or not
     */
    private SwitchCompat m_followNearbySwitch;

    /**
     * Title area, displays the current location key in the provided location
     */
    private TextView m_locationStatusTitle;

    /**
     * Subtitle area, displays the details for the source of the current location
     */
    private TextView m_locationStatusSubtitle;

    /**
     * String used to store the dump of location info, for when the location title is long clicked.
     */
    private String m_locationDebug;

    /**
     * Layout that holds one view per active presentation
     */
    private LinearLayout m_activePresentationLayout;

    /**
     * Listener used to get the OurLocation updates
     */
    private OurLocationListener m_locationListener;

    /**
     * Interface to make request to the OS for the current device location
     */
    private OurLocationManager m_locationManager;

    /**
     * Allows access to the Application's model.
     */
    private SettingsModel m_settingsModel;

    /**
     * Handle to current active presentation manager
     */
    private PresentationsManager m_presentationManager;

    /**
     * Currently activated item position. Used in dual-pane mode to re-select
     * the matching item in the second pane.
     */
    private PresentationSettingsItem m_activatedPosition = PresentationSettingsItem.YOUR_PROCLAIM_GROUPS;

    /**
     * Cards view containing active presentations and following settings
     */
    private LinearLayout m_cardsLayout;

    /**
     * Active presentation card
     */
    private CardView m_activePresentationsCard;

    /**
     * Whether the presentation settings page is shown in double pane mode
     */
    private boolean m_dualPane;

    /**
     * Task that awaits the geocoded address string of the location
     */
    private UpdateLocationTask m_updateLocationTask;

    /**
     * Callback to forward our commands.
     */
    private PresentationSettingItemListener m_listener;

    /**
     * Provides a callback for user events taking place inside this fragment.
     */
    public interface PresentationSettingItemListener {
        /**
         * Called when the Your Proclaim Groups section is selected
         */
        void onYourProclaimGroupsSelected();

        /**
         * Called when the Nearby section is selected
         */
        void onNearbyGroupsSelected();

        /**
         * Called when an active presentation is selected
         * @param id unique id for the selected presentation
         * @param revision revision for the selected presentation
         */
        void onActivePresentationSelected(String id, int revision);
    }

    public static PresentationSettingsMasterFragment newInstance() {
        return new PresentationSettingsMasterFragment();
    }

    public PresentationSettingsMasterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The fragment must be a child of a fragment that implements
        // PresentationSettingItemListener; any other parent throws a ClassCastException here.
        m_listener = (PresentationSettingItemListener) getParentFragment();
        final Context context = activity.getApplicationContext();
        m_locationManager = CommonLogosServices.getLocationManager();
        m_presentationManager = CommonLogosServices.getPresentationManager();
        m_settingsModel = LogosServices.getSettingsModel(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        m_dualPane = getResources().getBoolean(R.bool.presentations_has_two_panes);
        return inflater.inflate(R.layout.presentation_settings_fragment,null);
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        m_handler = new Handler();
        // Restores by ordinal, so the saved int must fall inside
        // PresentationSettingsItem.values().
        if (savedInstanceState != null && savedInstanceState.containsKey((STATE_ACTIVATED_POSITION))) {
            m_activatedPosition = PresentationSettingsItem.values()[savedInstanceState.getInt(STATE_ACTIVATED_POSITION)];
        }
        m_followPresentationSwitch = rootView.findViewById(R.id.follow_presentations_switch);
        m_cardsLayout = rootView.findViewById(R.id.cards_layout);
        m_activePresentationsCard = rootView.findViewById(R.id.active_presentations_card);
        m_followPresentationSwitch = rootView.findViewById(R.id.follow_presentations_switch);
        m_followNearbySwitch = rootView.findViewById(R.id.follow_nearby_switch);
        rootView.findViewById(R.id.your_proclaim_groups_button).setOnClickListener(m_yourProclaimGroupsClickListener);
        rootView.findViewById(R.id.nearby_groups_button).setOnClickListener(m_nearbyGroupsClickListener);
        rootView.findViewById(R.id.reset_ignored_groups_button).setOnClickListener(m_resetIgnoredClickListener);
        // Checked before the listener at 219 is attached, so restoring the stored value does not
        // write it straight back.
        m_followNearbySwitch.setChecked(m_settingsModel.getFollowNearbyPresentations());
        rootView.findViewById(R.id.follow_nearby_switch_button).setOnClickListener(m_followNearbyClickListener);
        rootView.findViewById(R.id.follow_presentations_switch_button).setOnClickListener(m_followPresentationsClickListener);
        rootView.findViewById(R.id.location_button).setOnClickListener(m_locationClickListener);
        rootView.findViewById(R.id.location_button).setOnLongClickListener(m_locationLongClickListener);
        m_followNearbySwitch.setOnCheckedChangeListener(m_followNearbyCheckedChangeListener);
        m_locationStatusTitle = rootView.findViewById(R.id.title);
        m_locationStatusSubtitle = rootView.findViewById(R.id.subtitle);
        // Shows the coordinates at once with no address, then 223 starts reverse geocoding, which
        // replaces them with a city or postal code when one is found.
        updateUIWithLocationStatus(m_locationManager.getCurrentLocation(), null);
        updateUIWithLocationStatus();
        m_activePresentationLayout = (LinearLayout) rootView.findViewById(R.id.active_presentations_layout);
        updateActivePresentationsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the listener is attached, so restoring the saved value neither re-saves it
        // nor runs animateView.
        m_followPresentationSwitch.setChecked(m_settingsModel.getFollowPresentations());
        m_followPresentationSwitch.setOnCheckedChangeListener(m_followPresentationCheckedChangeListener);
        if (m_followPresentationSwitch.isChecked()) {
            startObservingLocation();
            m_presentationManager.addAvailablePresentationsListener(m_availablePresentationsListener);
        } else {
            // The switch is off, so animateView slides the cards out and hides them when the
            // animation ends.
            animateView(m_cardsLayout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_ACTIVATED_POSITION, m_activatedPosition.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopObservingLocation();
        // Pairs with the registration in onResume, but runs even when following was off and
        // nothing was added.
        m_presentationManager.removeAvailablePresentationsListener(m_availablePresentationsListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (m_updateLocationTask != null) {
            // onPostExecute checks isCancelled(), so a task still running after the view is gone
            // never touches the destroyed TextViews.
            m_updateLocationTask.cancel(false);
            m_updateLocationTask = null;
        }
    }

    /**
     * Starts follow-location if it is not already in progress, updating the UI
     */
    private void startObservingLocation() {
        // The null check keeps repeated resumes from registering a second listener. Each location
        // update starts a new geocoding task.
        if (m_locationListener == null) {
            m_locationListener = location -> updateUIWithLocationStatus();
            m_locationManager.addLocationListener(m_locationListener);
        }
        updateUIWithLocationStatus();
    }

    /**
     * Stops follow-location if it is running, unregistering from the OurLocationListener
     */
    private void stopObservingLocation() {
        if (m_locationListener != null) {
            m_locationManager.removeLocationListener(m_locationListener);
            m_locationListener = null;
        }
    }

    /**
     * Starts a task that reverse-geocodes the current location and then updates the UI,
     * cancelling any task still in progress.
     */
    private void updateUIWithLocationStatus() {
        if (m_updateLocationTask != null) {
            // Cancelling the older task keeps its result from overwriting the newer location once
            // it finishes late.
            m_updateLocationTask.cancel(true);
        }
        m_updateLocationTask = OurAsyncTask.execute(new UpdateLocationTask(m_locationManager.getCurrentLocation()));
    }

    /**
     * Updates the UI with either the given location, with reverse-geolocation from the
     * Geocoder class, or a message that location is currently unknown.
     * @param location Current location
     * @param address Address retrieved from reverse-geocoding the location
     */
    private void updateUIWithLocationStatus(final NormalizedLocation location, final Address address) {
        @StringRes int stringResId = R.string.location_current_location;
        // Accumulates the text that the location long-click sends with the support email dialog.
        SpannableStringBuilder debugInfo = new SpannableStringBuilder(getString(stringResId) + ": ");

        if (location == null) {
            debugInfo.append(getString(stringResId) + ": " + getString(R.string.location_unknown));
            m_locationStatusTitle.setText(getString(stringResId) + ": " + getString(R.string.location_unknown));

            // We use the string resource for rare cases where updateUIWithLocationStatus() is called with a null location argument
            m_locationStatusSubtitle.setText("(" + getString(R.string.location_format_last_updated_on_date_via_network,
                    getString(R.string.location_unknown),
                    getString(R.string.location_unknown)) +
                    ")");
        } else {
            String cityOrZipCode = "";
            if (address != null) {
                // A locality is preferred. The postal code is used only when the locality is null
                // or empty.
                if (!Strings.isNullOrEmpty(address.getLocality())) {
                    cityOrZipCode = address.getLocality();
                } else if (!Strings.isNullOrEmpty(address.getPostalCode())) {
                    cityOrZipCode = address.getPostalCode();
                }
            }

            final String labelText;
            if (!cityOrZipCode.isEmpty()) {
                labelText = getString(stringResId) + ": " + cityOrZipCode.toString();
            } else {
                // With no city or postal code, coordinates are rounded to two decimals: 47.6062,
                // -122.3321 gives "47.61, -122.33". Without a Locale argument the default locale
                // picks the decimal separator.
                labelText = getString(stringResId) + ": " + String.format("%.2f", location.getLocation().getLatitude()) + ", " + String.format("%.2f", location.getLocation().getLongitude());
            }
            debugInfo.append(labelText);

            // Format the location date
            String locationDate;
            // A timestamp of 0 is shown as unknown rather than as the epoch date.
            if (location.getLocation().getTime() == 0) {
                // We use the string resource for rare cases where OurLocationProvider is functioning
                // but is returning an invalid date.
                locationDate = getString(R.string.location_unknown);
            } else {
                // Typical case. Simply display the date from the location's timestamp in localized format
                locationDate = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(new Date(location.getLocation().getTime()));
            }

            String label = "(" + getString(R.string.location_format_last_updated_on_date_via_network,
                    locationDate,
                    location.getLocation().getProvider()) + ")";
            m_locationStatusSubtitle.setText(label);
            m_locationStatusTitle.setText(labelText);
        }
        SpannableStringBuilder locationDebug = new SpannableStringBuilder(debugInfo);
        // A null location is written here as the text "null".
        locationDebug.append("\n" + location);
        m_locationDebug = locationDebug.toString();
    }

    /*
     * Updates the display to reflect the provided active presentations
     */
    private void updateActivePresentationsList() {
        // Rebuilt from scratch on every change, so views never drift from the manager's current
        // list.
        m_activePresentationLayout.removeAllViews();
        if (m_presentationManager.getAvailablePresentations().isEmpty()) {
            m_activePresentationsCard.setVisibility(View.GONE);
        } else {
            m_activePresentationsCard.setVisibility(View.VISIBLE);
            int i = 0;
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            for (OnAirPresentationInfo presentationInfo : m_presentationManager.getAvailablePresentations()) {
                final View viewItem = layoutInflater.inflate(R.layout.presentation_available_item, null);
                // Each view id is the item's index in getAvailablePresentations();
                // m_activePresentationClickListener relies on that to find the clicked
                // presentation.
                viewItem.setId(i++);
                ((TextView) viewItem.findViewById(R.id.presentation_available_item_title))
                        .setText(presentationInfo.getPresentation().getTitle().toString());
                ((TextView) viewItem.findViewById(R.id.presentation_available_item_description))
                        .setText(presentationInfo.getPresentation().getGroupName().toString());
                viewItem.setOnClickListener(m_activePresentationClickListener);
                m_activePresentationLayout.addView(viewItem);
            }
        }
        // In dual pane the parent is notified again, so the second pane shows the remembered item.
        // Any value other than YOUR_PROCLAIM_GROUPS selects nearby groups.
        if (m_dualPane) {
            if (m_activatedPosition == PresentationSettingsItem.YOUR_PROCLAIM_GROUPS) {
                yourProclaimGroupsClicked();
            } else {
                nearbyGroupsClicked();
            }
        }
    }

    /**
     * Sets the your proclaim groups as activated item, and notifies the parent fragment.
     */
    private void yourProclaimGroupsClicked() {
        m_activatedPosition = PresentationSettingsItem.YOUR_PROCLAIM_GROUPS;
        m_listener.onYourProclaimGroupsSelected();
    }

    /**
     * Sets the nearby groups as activated item, and notifies the parent fragment.
     */
    private void nearbyGroupsClicked() {
        m_activatedPosition = PresentationSettingsItem.NEARBY_GROUPS;
        m_listener.onNearbyGroupsSelected();
    }

    /**
     * Moves the view out of the screen or back into it
     * @param view view to be animated
     */
    private void animateView(View view) {
        // Distance to slide the view: its height plus 30 px. In landscape it uses the width plus
        // 30, or twice the width plus 30 in dual pane. A 500 px wide dual-pane view moves 1030 px.
        int viewHeight = view.getHeight() + 30;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewHeight = view.getWidth() + 30;
            if (m_dualPane) {
                viewHeight += view.getWidth();
            }
        }
        // Turning on first refreshes the location text, then slides the view down from above into
        // place and rebuilds the presentation list.
        if (m_followPresentationSwitch.isChecked()) {
            updateUIWithLocationStatus(m_locationManager.getCurrentLocation(), null);
            startObservingLocation();
            m_presentationManager.removeAvailablePresentationsListener(m_availablePresentationsListener);
            m_presentationManager.addAvailablePresentationsListener(m_availablePresentationsListener);
            view.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(view,"translationY", 0 - viewHeight, 0).start();
            updateActivePresentationsList();
        } else {
            // Turning off slides the cards up off screen. onFinishedListener then sets them to
            // GONE, so they stop taking space.
            ObjectAnimator animator = ObjectAnimator.ofFloat(m_cardsLayout,"translationY", 0, 0 - viewHeight);
            animator.start();
            animator.addListener(onFinishedListener);
        }
    }

    /**
     * Task used to update the UI with the address associated with the user's location
     */
    private class UpdateLocationTask extends OurAsyncTask<Void, Void, Address> {
        /**
         * Location used to do the geocoding.
         */
        @Nullable
        private final NormalizedLocation m_location;

        public UpdateLocationTask(@Nullable final NormalizedLocation location) {
            m_location = location;
        }

        @Override
        protected Address doInBackground(final Void... params) {
            Address address = null;
            // Without a location or a Geocoder service, null is returned and the UI shows
            // coordinates only.
            if (m_location != null && Geocoder.isPresent()) {
                final Geocoder geocoder = new Geocoder(getActivity());
                List<Address> addresses;
                try {
                    // Only the first match is requested and used.
                    addresses = geocoder.getFromLocation(m_location.getLocation().getLatitude(), m_location.getLocation().getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (IOException e) {
                    // A geocoder failure leaves the address null, so the UI falls back to
                    // coordinates.
                    Log.e("PresentationSettingsFragment", "Caught exception from geocoder", e);
                }
            }
            return address;
        }

        @Override
        protected void onPostExecute(Address address) {
            // Skips results from replaced or cancelled tasks and from a detached fragment.
            if (!isCancelled() && !isDetached()) {
                updateUIWithLocationStatus(m_location, address);
            }
        }
    }

    //#region OnClickListeners
    private final View.OnClickListener m_yourProclaimGroupsClickListener = view -> yourProclaimGroupsClicked();

    private final View.OnClickListener m_nearbyGroupsClickListener = view -> nearbyGroupsClicked();

    private final View.OnClickListener m_resetIgnoredClickListener = view -> {
        ProclaimGroupManager.getInstance().resetIgnoredGroupIds();
        Toast.makeText(getActivity(), R.string.reset_ignored_groups_completed, Toast.LENGTH_SHORT).show();
    };

    private final View.OnClickListener m_followPresentationsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once onResume has registered m_followPresentationCheckedChangeListener, toggle()
            // also fires that listener.
            m_followPresentationSwitch.toggle();
            m_settingsModel.setFollowPresentations(m_followPresentationSwitch.isChecked());
            animateView(m_cardsLayout);
        }
    };

    /**
     * When the location button is long-clicked, we show the support email dialog with the
     * location debug info.
     */
    private final View.OnLongClickListener m_locationLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            SupportEmailFragment.showSupportEmailDialog(getFragmentManager(), m_locationDebug, null);
            return true;
        }
    };

    /**
     * When the location button is clicked, we open the location in Google Maps.
     */
    private final View.OnClickListener m_locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Must match the exact text set at 307; a change to either side stops this check from
            // matching.
            if (m_locationStatusTitle.getText().equals(getString(R.string.location_current_location) + ": " + getString(R.string.location_unknown))) {
                Toast.makeText(getActivity(), R.string.location_unknown, Toast.LENGTH_SHORT).show();
                return;
            }
            // This reads the manager's current location again rather than the one shown in the
            // title.
            double latitude = m_locationManager.getCurrentLocation().getLocation().getLatitude();
            double longitude = m_locationManager.getCurrentLocation().getLocation().getLongitude();
            // Locale.US keeps a dot as the decimal separator, so the coordinates parse as numbers
            // in the query.
            String coordinates = String.format(Locale.US, "http://maps.google.com/maps?q=%f, %f", latitude, longitude);
            Uri intentUri = Uri.parse(coordinates);
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            startActivity(intent);
        }
    };

    /**
     * Toggles the follow nearby preference.
     */
    private final View.OnClickListener m_followNearbyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // m_followNearbyCheckedChangeListener is already attached, so toggle() fires it and
            // the setting is stored from there too.
            m_followNearbySwitch.toggle();
            m_settingsModel.setFollowNearbyPresentations(m_followNearbySwitch.isChecked());
        }
    };
    //#endregion

    //#region Listeners
    /**
     * Sets the ability to follow or not followed nearby presentations, automatically.
     */
    private final CompoundButton.OnCheckedChangeListener m_followNearbyCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            m_settingsModel.setFollowNearbyPresentations(isChecked);
        }
    };

    /**
     * Stores the follow presentations setting and shows or hides the cards when the
     * following switch is changed.
     */
    private final CompoundButton.OnCheckedChangeListener m_followPresentationCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            m_settingsModel.setFollowPresentations(isChecked);
            animateView(m_cardsLayout);
        }
    };

    /**
     * Notifies the listener when a presentation in the list of on-Air presentations is selected
     */
    private final View.OnClickListener m_activePresentationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<OnAirPresentationInfo> presentationInfos = m_presentationManager.getAvailablePresentations();
            // The view id is an index into the list as it was when the views were built; see
            // updateActivePresentationsList.
            PresentationInfo info = presentationInfos.get(v.getId()).getPresentation();
            m_listener.onActivePresentationSelected(info.getId(), info.getRevision());
        }
    };

    /**
     * Refreshes the displayed presentations when a new list is available.
     */
    private final AvailablePresentationsListener m_availablePresentationsListener = new AvailablePresentationsListener() {
        @Override
        public void onAvailablePresentationsChanged(List<OnAirPresentationInfo> availablePresentations) {
            // The rebuild is posted to m_handler, which is created in onViewCreated on the main
            // thread, because the callback may arrive on another thread.
            m_handler.post(() -> updateActivePresentationsList());
        }
    };

    /**
     * Removes the cardsLayout view when the follow presentation switch is turned off.
     */
    private final Animator.AnimatorListener onFinishedListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs after the slide-out added in animateView. The listener is attached after
            // start(), but the end still comes later.
            m_cardsLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    //#endregion
}
