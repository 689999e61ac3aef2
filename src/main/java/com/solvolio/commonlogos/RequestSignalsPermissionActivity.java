/*
 * A full-screen prompt asking for location permission, plus static helpers that decide when to
 * show it at startup. shouldShowAtStartup reads the "RequestSignalsPermission" preferences and
 * checks, in order, product support, existing permission, a prior decline, elapsed time and a
 * weekend window. onCreate builds the screen and wires the buttons. Accepting requests location
 * through PermissionHelper, and a grant emits an event and opens MainActivity. Declining stores
 * the decline and the time, then opens MainActivity too. resetPreferences clears that stored state
 * so the gate starts over.
 */
package com.solvolio.commonlogos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.android.PermissionHelper;
import com.solvolio.core.android.PermissionsUtility;
import com.solvolio.core.android.span.SpannableUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import kotlin.Unit;

/**
 * This activity queries the user to grant the app permission to use location data.
 */
public final class RequestSignalsPermissionActivity extends ThemedActivityBase {

    /**
     * Created in onCreate with the grant and deny callbacks; onAcceptClicked uses it, so accept
     * clicks rely on onCreate having run.
     */
    private PermissionHelper m_permissionRequestHelper;

    /**
     * @return true if sufficient delay has passed since last request.
     */
    public static boolean shouldShowAtStartup() {
        if (!CommonLogosServices.getProductConfiguration().getSupportsSignals())
            return false;

        // If any location permission is already granted, or user has declined, don't display this prompt
        if (PermissionsUtility.hasPermission( Manifest.permission.ACCESS_FINE_LOCATION ) || PermissionsUtility.hasPermission( Manifest.permission.ACCESS_COARSE_LOCATION )) {
            return false;
        }
        SharedPreferences preferences = getPreferences();

        // A decline makes this return false on every later call until resetPreferences clears the
        // file.
        if (preferences.contains("HasDeclined") && preferences.getBoolean("HasDeclined", false))
            return false;

        Calendar now = Calendar.getInstance();
        long lastRequestTime = preferences.getLong("LastRequestSignalsPersmissionDate", -1);

        // With the seed at 30 days ago, the 60-day check below still returns false on the first
        // run. The prompt first becomes eligible once more than 60 whole days have passed since
        // the seed, about 31 days after first run.
        if (lastRequestTime == -1) {
            // On the first run of the app, seed the last request date with 30 days ago.
            Calendar thirtyDaysAgo = Calendar.getInstance();
            thirtyDaysAgo.add(Calendar.DAY_OF_YEAR, -30);
            lastRequestTime = thirtyDaysAgo.getTimeInMillis();
            preferences.edit().putLong("LastRequestSignalsPersmissionDate", lastRequestTime).apply();
        }

        if (lastRequestTime != -1) {
            // toDays truncates, so 60 days and 23 hours counts as 60 and keeps the prompt hidden;
            // 61 full days passes.
            Duration duration = Duration.ofMillis(now.getTimeInMillis() - lastRequestTime);
            // If not too long ago, don't show
            if (duration.toDays() <= 60) {
                return false;
            }
        }

        // Calendar.getInstance uses the default time zone, so the window below is local time:
        // Saturday 17:00 through Sunday 16:59.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = now.get( Calendar.DAY_OF_WEEK);

        // Saturday between 5pm-11:59pm
        if ((dayOfWeek == Calendar.SATURDAY) && hour >= 17)
            return true;

        // Sunday before 5pm
        if ((dayOfWeek == Calendar.SUNDAY) && hour < 17)
            return true;

        return false;
    }

    /**
     * Call this function whenever we want the user to be prompted the next time around.
     */
    public static void resetPreferences() {
        getPreferences().edit().clear().apply();
    }

    public static Intent newIntent(Context context)
    {
        return new Intent( context, RequestSignalsPermissionActivity.class );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateCustomTheme(
                savedInstanceState,
                getReaderSuiteApp().getThemeId(ResourceDisplaySettings.ColorScheme.NORMAL),
                getReaderSuiteApp().getThemeId(ResourceDisplaySettings.ColorScheme.LOW_LIGHT),
                getReaderSuiteApp().getThemeId(ResourceDisplaySettings.ColorScheme.SEPIA)
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_signals_permission);

        // The Kotlin callback types expect a Unit result, hence each lambda returns Unit.INSTANCE
        // after calling its handler.
        m_permissionRequestHelper = new PermissionHelper( "RequestSignalsPermissionActivity", () -> {
            onPermissionGranted();
            return Unit.INSTANCE;
        }, () -> {
            onPermissionDenied();
            return Unit.INSTANCE;
        } );
        m_permissionRequestHelper.registerWithActivity( this );

        ImageView signalPermissionIcon = findViewById(R.id.signal_icon);
        Bitmap bm = BitmapUtility.createFromResource( getResources(), R.drawable.ic_proclaim_signal);
        signalPermissionIcon.setImageBitmap( bm );

        TextView learnMoreSignals = findViewById(R.id.secondary_description);
        learnMoreSignals.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan spanLearnMore = SpannableUtility.createClickableSpanNoUnderline(this, R.attr.colorAccent, this::onLearnMoreClicked);
        String description = getResources().getString(R.string.request_signals_permission_secondary_description);
        // Spaces become non-breaking spaces so the link text is not split across lines.
        String learnMore = getString(R.string.request_signals_permission_secondary_description_learn_more).replace(' ', '\u00a0');

        String descriptionWithLink = description + " " + learnMore;

        SpannableString spannableCombinedDescription = new SpannableString(descriptionWithLink);
        // The span covers exactly the appended link text. For a 3-character description and a
        // 10-character link, the combined text has 14 characters and the span runs from 4 to 14.
        spannableCombinedDescription.setSpan( spanLearnMore, descriptionWithLink.length() - learnMore.length(), descriptionWithLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        learnMoreSignals.setText(spannableCombinedDescription);

        View startButton = findViewById(R.id.accept_button);
        startButton.setOnClickListener( (View v) ->
                {
                    onAcceptClicked();
                }
        );

        View notNowButton = findViewById(R.id.decline_button);
        notNowButton.setOnClickListener( (View v) ->
                {
                    onDeclineClicked();
                }
        );
    }

    @Override
    protected void onStart() {
        super.onStart();

        TrackerUtility.sendView("/signalsPermission");
    }

    private void onLearnMoreClicked() {
        IntentUtility.openUrlInBrowser(this,"http://www.product.example");
    }

    private void onAcceptClicked() {
        // Both fine and coarse location are passed, matching shouldShowAtStartup, which treats
        // either one as already granted.
        m_permissionRequestHelper.checkOrRequestAnyPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    private void onPermissionGranted() {
        RequestSignalsPermissionActivityFlow.INSTANCE.emitLocationPermissionGranted();
        startNextActivity();
    }

    /**
     * A denial records nothing and stays on this screen, so HasDeclined stays unset and the user
     * can still tap Not now.
     */
    private void onPermissionDenied() {
    }

    private void onDeclineClicked() {
        // Writes the decline flag and the current time under the same key strings
        // shouldShowAtStartup reads, spelling included; changing a key in only one place breaks
        // the gate.
        getPreferences().edit().putBoolean("HasDeclined", true).putLong("LastRequestSignalsPersmissionDate", System.currentTimeMillis()).apply();
        startNextActivity();
    }

    private void startNextActivity() {
        startActivity(MainActivity.newIntent(this).putExtra("HomePage", true));
        // finish removes this prompt from the back stack, so going back from MainActivity does not
        // return here.
        finish();
    }

    private static SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. The application context lets the static helpers work
        // without an activity instance.
        return ApplicationUtility.getApplicationContext().getSharedPreferences( "RequestSignalsPermission", 0 );
    }
}
