/*
 * Process-wide singleton that makes sure the signed-in user ends up holding the Basic feature
 * license, buying it by quick-buy when no license is found. The loadAndUnlockLogosBasicIfNecessary
 * entry point reads local license state; unlockLogosBasicOrNotify then checks the licenses
 * service, purchases if needed, and confirms at once or waits on a license-file broadcast and a
 * four-second recheck. The completed-attempt and seen-notice flags persist in shared preferences,
 * while the unlock and purchase flags live only in memory. shouldShowAlert combines them, and a
 * local "LogosBasicUnlocked" broadcast prompts the notice unless the user just signed in.
 */
package com.solvolio.commonlogos.licensing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lansavio.account.OurAccountManager;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.digitallibrary.LibraryUpdateKind;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.digitallibrary.web.LicenseService;
import com.solvolio.digitallibrary.web.OrdersService;
import com.solvolio.utility.TimeUtility;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.DispatcherCaller;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.List;
import java.util.Locale;

/**
 * Attempts to unlock Logos 9 Basic until completed.
 * <pre>
 * 1. Checks existing licenses service / local cache
 * 2. If not already unlocked, purchases if possible
 * 3. Waits for confirmation
 * </pre>
 */
public final class LogosBasicUnlockManager
{
    /**
     * Assigned only by getInstance when it is still null, so every caller shares one set of flags.
     */
    private static LogosBasicUnlockManager s_instance;

    public static LogosBasicUnlockManager getInstance()
    {
        // The null check and the construction happen inside one lock, so two threads cannot both
        // build an instance.
        synchronized ("LogosBasicUnlockManager")
        {
            if (s_instance == null)
                s_instance = new LogosBasicUnlockManager();
        }
        return s_instance;
    }

    /**
     * Returns whether to show the user the Basic unlocked notice.
     */
    public boolean shouldShowAlert()
    {
        synchronized (this)
        {
            // Example: alerted=false, base=false, basic=false, newlySignedIn=true, purchased=true
            // gives true; the same values with base=true give false, because the base package
            // needs no notice.
            return !m_hasAlertedUser && !m_isBasePackageUnlocked && (m_isBasicUnlocked || (m_newlySignedInUser && m_hasPurchased));
        }
    }

    /**
     * Marks the user as having seen the Basic unlocked notice.
     */
    public void setHasAlertedUser()
    {
        // The in-memory flag is set first so shouldShowAlert turns false at once; apply writes
        // asynchronously, and the constructor reads the value back on the next launch.
        m_hasAlertedUser = true;
        ApplicationUtility.getApplicationContext()
            .getSharedPreferences("LogosBasicUnlockManager", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("HasAlertedUserLogos9Basic", true)
            .apply();
    }
    
    /**
     * Checks licenses and unlocks Logos Basic if possible.
     */
    public void loadAndUnlockLogosBasicIfNecessary(boolean newSignIn)
    {
        // Only the check-and-set of m_working is locked; a second caller arriving while work is
        // under way returns at once instead of waiting.
        synchronized (m_workingLock) // ensure only one caller is working
        {
            if (m_working)
                return;
            m_working = true;
        }

        if (!CommonLogosServices.getProductConfiguration().shouldUnlockLogosBasic())
            Log.i(TAG, "Skipping - product configuration does not request it");
        else if (!OurAccountManager.getInstance().isAuthenticated())
            Log.i(TAG, "Skipping -- not authenticated");
        else
        {
            // Stored before any broadcast can be sent, because sendUnlockedBroadcast skips the
            // broadcast for a fresh sign-in.
            m_newlySignedInUser = newSignIn;
            // Local license data is read first so the checks at the start of
            // unlockLogosBasicOrNotify can skip the network call when an unlock is already
            // recorded.
            checkForLocalLicense();
            unlockLogosBasicOrNotify();
        }

        // Cleared on both skip paths and after the work finishes, so a later call can run again.
        m_working = false;
    }

    private LogosBasicUnlockManager()
    {
        // Only the two permanent flags are restored; the unlock, purchase and sign-in flags start
        // false in each process.
        SharedPreferences sp = ApplicationUtility.getApplicationContext().getSharedPreferences("LogosBasicUnlockManager", Context.MODE_PRIVATE);
        m_hasCompletedUnlockAttempt = sp.getBoolean("CompletedUnlockAttemptLogos9Basic", false);
        m_hasAlertedUser = sp.getBoolean("HasAlertedUserLogos9Basic", false);
    }

    private void unlockLogosBasicOrNotify()
    {
        // A completed attempt stops all further checking and buying; it only resends the broadcast
        // while the notice is still owed.
        if (m_hasCompletedUnlockAttempt)
        {
            Log.i(TAG, "Skipping -- already verified ownership or previously completed purchase attempt");
            // Confirm shouldShowAlert if previously was true.
            if (shouldShowAlert())
            {
                Log.i(TAG, "Sending broadcast since still needs to alert user.");
                sendUnlockedBroadcast();
            }
            return;
        }

        if (m_isBasePackageUnlocked)
        {
            // base package unlocks everything, including "basic"
            Log.i(TAG, "No need to purchase -- already owns base package per local licenses file");
            // No broadcast on this path, since shouldShowAlert is false whenever the base package
            // is unlocked.
            markCompleted();
            return;
        }

        if (m_isBasicUnlocked)
        {
            Log.i(TAG, "No need to purchase -- already unlocked per local licenses file");
            markCompleted();
            sendUnlockedBroadcast();
            return;
        }

        // Both items are queried in one call; a null list means the call failed, and returning
        // without markCompleted leaves the attempt open so the next load retries.
        List<String> ownedItemNames = new LicenseService().checkForLicenses(Lists.newArrayList("INTERNAL:L9-FREE-FEATURES", "INTERNAL:IS-A-BASEPACKAGE"));
        if (ownedItemNames == null)
        {
            Log.w(TAG, "Error checking licenses service. Will retry later.");
            return;
        }
        // Written under the same instance lock that shouldShowAlert reads under.
        synchronized (this)
        {
            m_isBasePackageUnlocked = ownedItemNames.contains("INTERNAL:IS-A-BASEPACKAGE");
            m_isBasicUnlocked = ownedItemNames.contains("INTERNAL:L9-FREE-FEATURES");
        }

        if (m_isBasePackageUnlocked)
        {
            // base package unlocks everything, including "basic"
            Log.i(TAG, "No need to purchase -- already owns base package per licenses service");
            markCompleted();
            return;
        }

        if (m_isBasicUnlocked)
        {
            Log.i(TAG, "No need to purchase -- already unlocked per licenses service");
            markCompleted();
            sendUnlockedBroadcast();
            return;
        }

        final String storeFront = CommonLogosServices.getProductConfiguration().getProductStoreFront();
        // A null storefront throws here, before any order is placed.
        Preconditions.checkNotNull(storeFront);
        Log.d(TAG, "Product configuration specifies we should use storefront " + storeFront);
        OrdersService ordersService = new OrdersService();
        // quickBuy gives a three-way Boolean: null is an error that leaves the attempt open for
        // retry, false means it cannot be bought and ends the attempt, true means bought.
        Boolean success = ordersService.quickBuy(Lists.newArrayList(getBasicSkuForUsersLanguage()), storeFront, true);
        ordersService.close();
        if (success == null)
        {
            // Error occurred... We'll just try again later.
            Log.w(TAG, "Error purchasing. Will retry in the future.");
            return;
        }
        else if (!success)
        {
            Log.w(TAG, "Can't purchase. Will not retry.");
            markCompleted();
            return;
        }
        else
        {
            Log.i(TAG, "Successfully purchased");
            // Set under the lock shouldShowAlert reads; markCompleted takes the same monitor
            // again, which Java allows because monitors are reentrant.
            synchronized (this)
            {
                m_hasPurchased = true;
                markCompleted();
            }
            // Forces a blocking license refresh and rereads the flags so an unlock granted by the
            // purchase can be seen straight away.
            updateAndCheckForLicense();
            if (m_isBasePackageUnlocked)
            {
                Log.d(TAG, "Found base package unlock immediately.");
            }
            else if (m_isBasicUnlocked)
            {
                Log.d(TAG, "Basic was immediately unlocked, re-updating library at the highest level yet requested.");
                // Restarts the library update at the largest kind already requested so newly
                // licensed content is included.
                cancelAndUpdateLibrary();
                sendUnlockedBroadcast();
            }
            else
            {
                Log.d(TAG, "Did not get immediate confirmation of basic unlock -- will listen for license changes & recheck soon");
                updateAndCheckForLicenseSoon();
            }
        }
    }

    private int getBasicSkuForUsersLanguage()
    {
        ProductConfiguration productConfiguration = CommonLogosServices.getProductConfiguration();

        String language = Locale.getDefault().getLanguage(); // e.g., "en"
        // Looks up the bare language code, e.g. "en" for an English locale; if the map has no
        // entry for that code, the default SKU is used instead. Unboxing the result throws if
        // neither lookup yields a value.
        Integer result = productConfiguration.getLogosBasicSkuByLanguage().get(language);
        if (result == null)
            result = productConfiguration.getDefaultLogosBasicSku();

        return result;
    }

    // Listens for license file changes and rechecks the licenses after a short delay.
    // If confirmed 'Basic' is unlocked, updates library and notifies user.
    private void updateAndCheckForLicenseSoon()
    {
        // Runs on each license-file change; once either license shows up it cancels the pending
        // recheck and unregisters itself, so later changes do not repeat the unlock steps.
        final BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent.getAction().equals("LicenseManager.ACTION_LICENSE_FILE_CHANGED"))
                {
                    checkForLocalLicense();
                    if (m_isBasePackageUnlocked || m_isBasicUnlocked)
                    {
                        if (m_updateSoonCaller != null)
                        {
                            m_updateSoonCaller.cancel();
                            m_updateSoonCaller = null;
                        }
                        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(this);
                    }
                    if (!m_isBasePackageUnlocked && m_isBasicUnlocked)
                    {
                        // Starts a library update only when none is already running.
                        if (!CommonLogosServices.getLibraryCatalog().isUpdating())
                            cancelAndUpdateLibrary();
                        Log.i(TAG, "Receiver got ACTION_LICENSE_FILE_CHANGED from License manager with just Basic unlocked. Sending broadcast.");
                        sendUnlockedBroadcast();
                    }
                    else
                    {
                        Log.d(TAG, "Receiver got ACTION_LICENSE_FILE_CHANGED from License manager but not with [just] Basic unlocked.");
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(receiver,
            new IntentFilter("LicenseManager.ACTION_LICENSE_FILE_CHANGED"));

        // Fallback for the receiver: after 4 seconds (4000 ms) it drops the receiver, forces a
        // license refresh and then checks the flags itself.
        m_updateSoonCaller = new DispatcherCaller(TimeUtility.secondsToMilliseconds(4), new Runnable()
        {
            @Override
            public void run()
            {
                // One shot (not waiting for license manager notification), so now unregister.
                LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(receiver);

                // doInBackground does the blocking refresh, and onPostExecute checks the refreshed
                // flags and clears m_updateSoonCaller.
                new OurAsyncTask<Void, Void, Void>()
                {
                    @Override
                    protected Void doInBackground(Void... args)
                    {
                        updateAndCheckForLicense();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result)
                    {
                        if (!m_isBasePackageUnlocked && m_isBasicUnlocked)
                        {
                            Log.i(TAG, "UpdateSoonCaller updated and found just Basic unlocked. Updating library & sending broadcast.");
                            cancelAndUpdateLibrary();
                            sendUnlockedBroadcast();
                        }
                        else
                        {
                            Log.i(TAG, "UpdateSoonCaller updated but didn't find [just] Basic unlocked.");
                        }
                        m_updateSoonCaller = null;
                    }
                }.execute();
            }
        });
        // Schedules the delayed run; if the receiver sees an unlock first, it cancels this call
        // and sets the field to null.
        m_updateSoonCaller.callSoon();
    }

    private void updateAndCheckForLicense()
    {
        // Blocks until the license manager has refreshed its data, so the following read sees
        // current values.
        LicenseManager.getInstance().updateLicensesDataBlocking(false);
        checkForLocalLicense();
    }

    private void checkForLocalLicense()
    {
        // Reads the unlock state from the local licenses data.
        boolean isBasePackageUnlocked = LogosServices.getLicenseManager().isFeatureUnlockedBlocking("INTERNAL:IS-A-BASEPACKAGE");
        boolean isBasicUnlocked = LogosServices.getLicenseManager().isFeatureUnlockedBlocking("INTERNAL:L9-FREE-FEATURES");
        // Both lookups block, so they run outside the lock; only the two field writes are locked,
        // so a reader sees them change together.
        synchronized (this)
        {
            m_isBasePackageUnlocked = isBasePackageUnlocked;
            m_isBasicUnlocked = isBasicUnlocked;
        }
    }

    private void cancelAndUpdateLibrary()
    {
        // If no update kind has been requested yet, no library update is started.
        LibraryUpdateKind kind = CommonLogosServices.getLibraryCatalog().getLargestUpdateRequested();
        if (kind != null)
            CommonLogosServices.getLibraryCatalog().startUpdatingLibrary(kind, true);
    }

    private void sendUnlockedBroadcast()
    {
        // Skipped for a user who just signed in, matching the m_newlySignedInUser rule.
        if (!m_newlySignedInUser)
            LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).sendBroadcast(new Intent("LogosBasicUnlocked"));
    }

    private void markCompleted()
    {
        synchronized (this)
        {
            // Written under the lock and then persisted, so later launches go straight to the
            // early-return branch of unlockLogosBasicOrNotify.
            m_hasCompletedUnlockAttempt = true;
        }
        ApplicationUtility.getApplicationContext()
            .getSharedPreferences("LogosBasicUnlockManager", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("CompletedUnlockAttemptLogos9Basic", true)
            .apply();
    }

    private boolean m_working;
    private final Object m_workingLock = new Object();

    /**
     * The two permanent flags are loaded in the constructor and written to the same
     * shared-preferences file; the rest reset for each process.
     */
    private boolean m_hasAlertedUser; // permanent
    private boolean m_hasCompletedUnlockAttempt; // permanent

    private boolean m_isBasePackageUnlocked; // current instance (base package, includes Basic)
    private boolean m_isBasicUnlocked; // current instance
    private boolean m_hasPurchased; // current instance
    private DispatcherCaller m_updateSoonCaller;
    private boolean m_newlySignedInUser; // whether user just signed in (in which case no unlocked broadcast is sent)

    private static final String TAG = "LogosBasicUnlockManager";
}
