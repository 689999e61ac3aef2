/*
 * Full-screen notice telling the user Basic has been unlocked. A tap or leftward swipe on the
 * dismiss area, the confirm button, or Back each lead to onDoneClicked, which records the notice
 * as seen in the unlock manager, optionally opens the main activity and finishes. shouldShow and
 * newIntent let callers decide whether to launch it and where to go afterwards.
 */
package com.solvolio.commonlogos.licensing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ThemedActivityBase;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

/**
 * Shows a "You've unlocked Logos 9 Basic" notification full screen to user.
 */
public final class LogosBasicUnlockedActivity extends ThemedActivityBase
{
    /**
     * Whether necessary to show. This will only be true for limited scenarios such as first unlock.
     */
    public static boolean shouldShow()
    {
        // Turns false once onDoneClicked has called setHasAlertedUser, since the manager's check
        // requires the notice not yet seen.
        return LogosBasicUnlockManager.getInstance().shouldShowAlert();
    }

    public static Intent newIntent(Context context, boolean startMainActivityWhenDone)
    {
        // The flag travels as an intent extra and is read back in onDoneClicked, where it defaults
        // to false if absent.
        return new Intent(context, LogosBasicUnlockedActivity.class).putExtra(KEY_START_MAIN_ACTIVITY_WHEN_DONE, startMainActivityWhenDone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Supplies one theme id for each of the normal, low-light and sepia color schemes.
        super.onCreateCustomTheme(savedInstanceState,
            getOurApplication().getThemeId(ResourceDisplaySettings.ColorScheme.NORMAL),
            getOurApplication().getThemeId(ResourceDisplaySettings.ColorScheme.LOW_LIGHT),
            getOurApplication().getThemeId(ResourceDisplaySettings.ColorScheme.SEPIA));
        setContentView(R.layout.activity_logos_basic_unlocked);

        // Handle dismiss by tapping or swiping left.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                // On a swipe left, consider dismissed.
                if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX < 0)
                {
                    onDoneClicked();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
              onDoneClicked();
              return true;
            }

            @Override
            public boolean onDown(MotionEvent e)
            {
                // We need to return true or else from onDown we won't get any more further events.
                return true;
            }
        });

        // Touches on the dismiss area go to the gesture detector, and its result becomes this
        // listener's return value.
        findViewById(R.id.dismiss_area).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // This is also there, just for convenience.
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onDoneClicked();
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        TrackerUtility.sendView("/logos9Basic");
    }

    @Override
    public void onBackPressed()
    {
        // The base handler runs first; onDoneClicked then still records the notice as seen and may
        // start the main activity.
        super.onBackPressed();
        onDoneClicked();
    }

    private void onDoneClicked()
    {
        LogosBasicUnlockManager.getInstance().setHasAlertedUser();
        // MainActivity is started only when the caller passed true to newIntent.
        if (getIntent().getBooleanExtra(KEY_START_MAIN_ACTIVITY_WHEN_DONE, false))
            startActivity(MainActivity.newIntent(this).putExtra("HomePage", true));
        finish();
    }

    private static final String KEY_START_MAIN_ACTIVITY_WHEN_DONE =  "StartMainActivityWhenDone";
}
