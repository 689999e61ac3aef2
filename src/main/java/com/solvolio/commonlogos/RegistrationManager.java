package com.solvolio.commonlogos;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.IRegistrationManager;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.digitallibrary.web.AccountService;
import com.solvolio.utility.CrashUtility;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Keeps this app's device and app registration ids, plus the values sent when registering, in the
 * "registration" preferences. Setters raise a "register again" flag, and register() clears it only
 * after the server returns a usable id.
 */
public final class RegistrationManager implements IRegistrationManager {
    private final SharedPreferences m_prefs;
    private AccountsRepository m_accountsRepository;
    private UUID m_deviceUuid;
    private String m_deviceName;
    private String m_appName;
    private String m_appVersion;
    private String m_notificationToken;
    private int m_osVersion;
    private int m_appId;
    private int m_deviceId;
    
    public RegistrationManager(Context appContext, AccountsRepository accountsRepository) {
        m_prefs = appContext.getSharedPreferences("registration", Context.MODE_PRIVATE);
        // -1 means "not read from preferences yet" and also "never registered". The getters keep
        // re-reading preferences while the cached value is still -1.
        m_appId = -1;
        m_deviceId = -1;
        m_accountsRepository = accountsRepository;
    }

    //region Properties

    private String getAppName() {
        if (m_appName == null) {
            m_appName = m_prefs.getString("AppName", null);
        }
        return m_appName;
    }

    public void setAppName(String appName) {
        Preconditions.checkNotNull(appName);

        // Writes and flags re-registration only on a real change, so an unchanged name from each
        // startup causes no server call.
        if (!appName.equals(getAppName())) {
            m_prefs.edit().putString("AppName", appName).apply();
            m_appName = appName;
            setShouldRegisterDevice(true);
        }
    }

    private String getAppVersion() {
        if (m_appVersion == null) {
            m_appVersion = m_prefs.getString("AppVersion", null);
        }
        return m_appVersion;
    }

    public void setAppVersion(String appVersion) {
        Preconditions.checkNotNull(appVersion);

        // A changed version clears the stored token and always flags app registration, even when
        // the token was already null.
        if (!appVersion.equals(getAppVersion())) {
            m_prefs.edit().putString("AppVersion", appVersion).apply();

            m_appVersion = appVersion;

            // A new app version starts without a notification token.
            setNotificationToken(null);
            // setNotificationToken only marks the app for registration when the token changed,
            // so mark it here as well.
            setShouldRegisterApplication(true);
        }
    }

    public String getNotificationToken() {
        if (m_notificationToken == null) {
            m_notificationToken = m_prefs.getString("NotificationToken", null);
        }
        return m_notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        // Objects.equal lets null mean "no token". The key is removed, not stored as null, so
        // getNotificationToken returns null later.
        if (!Objects.equal(notificationToken, getNotificationToken())) {
            SharedPreferences.Editor editor = m_prefs.edit();
            if (notificationToken == null)
                editor.remove("NotificationToken");
            else
                editor.putString("NotificationToken", notificationToken);

            editor.apply();
            m_notificationToken = notificationToken;
            setShouldRegisterApplication(true);
        }
    }

    public boolean getShouldRegisterApplication() {
        // Defaults to true, so a fresh install registers the app on its first register() call.
        return m_prefs.getBoolean("RegisterApp", true);
    }

    private void setShouldRegisterApplication(boolean registerApp) {
        m_prefs.edit().putBoolean("RegisterApp", registerApp).apply();
    }
        
    public boolean getShouldRegisterDevice() {
        // Defaults to true, so a fresh install registers the device on its first register() call.
        return m_prefs.getBoolean("RegisterDevice", true);
    }

    private void setShouldRegisterDevice(boolean registerDevice) {
        m_prefs.edit().putBoolean("RegisterDevice", registerDevice).apply();
    }

    /**
     * Gets the output of the saved registration call for this app.
     *
     * @return The identifier of the registered application.
     */
    @Override
    public int getAppRegistrationId() {
        if (m_appId == -1) {
            m_appId = m_prefs.getInt("AppId", -1);
        }
        return m_appId;
    }

    private void setAppRegistrationId(int appId) {
        // 0 is what register() treats as a failed server call and -1 is the unregistered sentinel,
        // so neither may be stored.
        Preconditions.checkArgument(appId != 0 && appId != -1);

        if (getAppRegistrationId() != appId) {
            m_prefs.edit().putInt("AppId", appId).apply();
            m_appId = appId;
        }
        
        // Clears the flag even when the id is unchanged, because a successful call still counts as
        // registered.
        setShouldRegisterApplication(false);
    }

    /**
     * Gets the output of the saved device registration call.
     *
     * @return The identifier of the registered device.
     */
    @Override
    public int getDeviceRegistrationId() {
        if (m_deviceId == -1) {
            m_deviceId = m_prefs.getInt("DeviceId", -1);
        }
        return m_deviceId;
    }

    private void setDeviceRegistrationId(int deviceId) {
        Preconditions.checkArgument(deviceId != 0 && deviceId != -1, "deviceId was " +
                deviceId + ", cannot be 0 or UNREGISTERED_ID(-1)");

        if (getDeviceRegistrationId() != deviceId) {
            m_prefs.edit().putInt("DeviceId", deviceId).apply();
            m_deviceId = deviceId;
            // The app registration is sent with the device id, so a new device id forces the app
            // to register again.
            setShouldRegisterApplication(true);
        }
        setShouldRegisterDevice(false);
    }

    public void setDeviceName(String deviceName) {
        // deviceName must be non-null; equals is called on it.
        if (!deviceName.equals(getDeviceName())) {
            m_prefs.edit().putString("DeviceName", deviceName).apply();
            m_deviceName = deviceName;
            setShouldRegisterDevice(true);
        }
    }

    /**
     * Gets the device registration alias.
     *
     * @return The registration alias for the device.
     */
    public String getDeviceName() {
        if (m_deviceName == null) {
            m_deviceName = m_prefs.getString("DeviceName", null);
        }
        return m_deviceName;
    }

    public void setOSVersion(int osVersion) {
        if (getOSVersion() != osVersion) {
            m_prefs.edit().putInt("DeviceOS", osVersion).apply();
            m_osVersion = osVersion;
            setShouldRegisterDevice(true);
        }
    }

    private int getOSVersion() {
        // 0 doubles as "not loaded", so a stored 0 is read again on each call, and setOSVersion(0)
        // writes nothing while the stored value is 0.
        if (m_osVersion == 0) {
            m_osVersion = m_prefs.getInt("DeviceOS", 0);
        }
        return m_osVersion;
    }

    //endregion

    public void register() {
        if (m_accountsRepository.isAuthenticated() && !m_accountsRepository.isImpersonator()) {
            // Device first: createRegistration below reads getDeviceRegistrationId(), so it must
            // see the id returned here.
            if (getShouldRegisterDevice()) {
                // Log any issues with getting a new device ID
                int oldDeviceId = getDeviceRegistrationId();
                int newDeviceId = registerDevice();
                // Warns only when an existing id was replaced by a different valid one. First
                // registration (-1) and failure (0) are not reported.
                if (oldDeviceId != newDeviceId && oldDeviceId != -1 && newDeviceId != 0) {
                    CrashUtility.reportWarning( "RegistrationManager", "Device registered to user " + AccountUtility.INSTANCE.getUserId() + " had old deviceId=" + oldDeviceId + " and received new deviceId=" + newDeviceId);
                }
                // A 0 result keeps the old id and leaves the flag set, so the next register()
                // tries again.
                if (newDeviceId != 0) {
                    setDeviceRegistrationId(newDeviceId);
                }
            }

            if (getShouldRegisterApplication()) {
                AccountService accountService = new AccountService();
                // Log any issues with getting a new app ID
                int oldAppId = getAppRegistrationId();
                int newAppId = accountService.createRegistration(getDeviceRegistrationId(), getAppName(), getAppVersion(), getNotificationToken());
                accountService.close();
                // Same rule as for the device: no warning for first registration or a failed (0)
                // call.
                if ((oldAppId != newAppId) && (oldAppId != -1) && (newAppId != 0)) {
                    CrashUtility.reportWarning( "RegistrationManager", "App registered to user " + AccountUtility.INSTANCE.getUserId() + " had old appId=" + oldAppId + " and received new appId=" + newAppId);
                }
                // On 0 the flag stays set, so the app registration is retried next time.
                if (newAppId != 0) {
                    setAppRegistrationId(newAppId);
                }
            }
        }
    }

    private int registerDevice() {
        UUID deviceUuid = getDeviceRegistrationUuid();
        AccountService accountService = new AccountService();
        // Build.MODEL is sent as the device model.
        int deviceId = accountService.createDevice( getDeviceName(), Build.MODEL, "android", String.valueOf(getOSVersion()),  deviceUuid);
        accountService.close();
        Log.i( "RegistrationManager", "Registering device with device id: " + deviceId );
        return deviceId;
    }

    /**
     * Get a UUID that is used to identify this app UNIQUELY on this device.
     * @return the device registration UUID
     */
    @Override
    public UUID getDeviceRegistrationUuid(){
        // Cached for the life of this object; the stored preference value decides the UUID.
        if ( m_deviceUuid == null )
        {
            m_deviceUuid = getSecureAndroidId();
        }
        return m_deviceUuid;
    }

    private static final String POISENED_ANDROID_DEVICE_ID = "9774d56d682e549c";

    /**
     * Retrieves a device ID from a secure source, or returns the previously
     * returned device ID. On Android, the device ID is declared as "unusual",
     * and can change any time if a factory reset occurs.
     *
     * @return a device ID for this Android device.
     */
    private UUID getSecureAndroidId() {
        // If we have built a UUID from a hash of device data, and saved it to prefs
        // previously, return it. If this is not yet set, proceed.
        String idString = m_prefs.getString("RegistrationUUID", null);
        // A stored UUID wins over the current ANDROID_ID, so the identifier stays the same even if
        // ANDROID_ID later changes.
        if (idString != null){
            return UUID.fromString(idString);
        }

        // The Android Secure android_id could change/reset after a factory reset of the device.
        String id = Settings.Secure.getString(ApplicationUtility.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        //noinspection ConstantConditions
        if (POISENED_ANDROID_DEVICE_ID.equals(id)) {
            // the android id that the device is reporting is a hard-coded value and therefore an invalid identifier,
            // so report a warning
            CrashUtility.reportWarning( "RegistrationManager", "This device has the poisoned Android Device ID!" );
            // and use a saved random UUID (below) instead of one derived from the shared value.
        } else {
            try {
                Log.i( "RegistrationManager", "Using system device id" );
                // nameUUIDFromBytes is deterministic: the same ANDROID_ID always gives the same UUID,
                // even if preferences are cleared.
                UUID uuid = UUID.nameUUIDFromBytes( id.getBytes( "utf8" ) );
                saveToPrefs( m_prefs, uuid );
                return uuid;
            } catch (UnsupportedEncodingException e) {
                Log.e( "RegistrationManager", "Unsupported encoding exception", e );
            }
        }

        Log.i( "RegistrationManager", "Creating new device id" );
        // Reached for the poisoned id, or if the UTF-8 encoding throws. The random UUID is saved
        // so later calls return it.
        UUID uuid = UUID.randomUUID();
        saveToPrefs( m_prefs, uuid );
        return uuid;
    }

    /**
     * Save the device UUID to shared prefs using the apply method so that it will be written to disk and if this service
     * is killed / application is restarted then we will be able to use the same UUID.
     *
     */
    private void saveToPrefs( SharedPreferences prefs, UUID uuid ) {
        // apply() writes in the background. The value can be read back from this preferences
        // object right away.
        prefs.edit().putString( "RegistrationUUID", uuid.toString() ).apply();
    }
}
