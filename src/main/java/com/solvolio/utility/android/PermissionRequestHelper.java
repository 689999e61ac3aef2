package com.solvolio.utility.android;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solvolio.core.utility.ApplicationUtility;

import java.util.List;

/**
 * Keeps track of requested permissions and causes consequent operations to be either
 * executed immediately in the case permission is already approved or executed
 * in executeWithPermission(), in the case that permission was not yet approved and was requested.
 */
public abstract class PermissionRequestHelper {
    /**
     * Only one request is tracked at a time; a newer request replaces the code of an earlier one.
     */
    private int m_waitingRequestCode;
    private boolean m_isWaitingForPermission;
    private final String m_logTag;

    public PermissionRequestHelper(@NonNull String logTag) {
        m_logTag = logTag;
    }

    /**
     * Runs executeWithPermission at once if the permission is granted. Otherwise it asks via
     * requestPermissions and waits for onRequestPermissionsResult with the same code.
     */
    public void checkOrRequestSelfPermission(@NonNull String requestPermission, int requestCode) {
        //checkSelfPermission
        if (ContextCompat.checkSelfPermission(ApplicationUtility.getApplicationContext(),
                requestPermission) != PackageManager.PERMISSION_GRANTED) {
            Log.i(m_logTag, "checkSelfPermission denied for request " + requestPermission);
            m_isWaitingForPermission = true;
            m_waitingRequestCode = requestCode;
            requestPermissions (new String[] { requestPermission }, requestCode);
        } else {
            Log.i(m_logTag, "checkSelfPermission granted for request " + requestPermission);
            executeWithPermission();
        }
    }

    /**
     * Proceeds if any one permission is already granted. An empty list counts as not granted.
     */
    public void checkOrRequestSelfAnyPermissions(@NonNull List<String> requestPermissions, int requestCode) {
        boolean isPermissionGranted = false;
        for (String requestPermission : requestPermissions) {
            if (ContextCompat.checkSelfPermission(ApplicationUtility.getApplicationContext(),
                    requestPermission) == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;
            }
        }
        if (!isPermissionGranted) {
            Log.i(m_logTag, "checkSelfPermission denied for request " + requestPermissions);
            m_isWaitingForPermission = true;
            m_waitingRequestCode = requestCode;
            requestPermissions (requestPermissions.toArray(new String[0]), requestCode);
        } else {
            Log.i(m_logTag, "checkSelfPermission granted for request " + requestPermissions);
            executeWithPermission();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for other codes, or results arriving when nothing is pending, are ignored.
        if (m_isWaitingForPermission && requestCode == m_waitingRequestCode) {
            m_isWaitingForPermission = false;
            boolean wasPermissionGranted = false;
            // Any single grant counts; an empty grantResults is treated as denied.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    wasPermissionGranted = true;
                    break;
                }
            }

            if (wasPermissionGranted) {
                Log.i(m_logTag, "onRequestPermissionsResult for " + permissions + " granted");
                executeWithPermission();
            } else {
                Log.i(m_logTag, "onRequestPermissionsResult for " + permissions + " not granted");
                executeWithoutPermission();
            }
        }
    }

    /**
     * Implementations must route the outcome back through onRequestPermissionsResult with the same
     * requestCode.
     */
    protected abstract void requestPermissions(@NonNull String[] requestPermissions, int requestCode);

    // Can be used to handle taking action as a response to a permission request when permission is not granted.
    // Only applicable for cases where executeWithPermission was not previously called because permission
    // was not already granted.
    protected void executeWithoutPermission() {
    }

    protected abstract void executeWithPermission();
}
