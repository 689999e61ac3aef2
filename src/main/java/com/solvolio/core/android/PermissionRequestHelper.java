/*
 * Checks runtime permissions and either runs the subclass's work at once or has the subclass
 * request them. A failed check records the request code and sets a waiting flag. The owner must
 * forward permission results to onRequestPermissionsResult, which uses that state to call
 * executeWithPermission or executeWithoutPermission once per pending request.
 */
package com.solvolio.core.android;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solvolio.core.utility.ApplicationUtility;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class for checking and requesting permissions.
 */
public abstract class PermissionRequestHelper {
	private final String m_logTag;

	/**
	 * Set when a request is issued and cleared by the first result with the matching code, so
	 * later results for the same request are ignored.
	 */
	private boolean m_isWaitingForPermission;
	private int m_waitingRequestCode;

	public PermissionRequestHelper(final String logTag) {
		m_logTag = logTag;
	}

	public void checkOrRequestSelfPermission(final String permission, final int requestCode) {
		if (ContextCompat.checkSelfPermission(ApplicationUtility.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
			Log.i(m_logTag, "checkSelfPermission denied for request " + permission);
			m_isWaitingForPermission = true;
			m_waitingRequestCode = requestCode;
			requestPermissions(new String[] { permission }, requestCode);
		} else {
			Log.i(m_logTag, "checkSelfPermission granted for request " + permission);
			executeWithPermission();
		}
	}

	/**
	 * Succeeds if any single permission is already granted. An empty list grants nothing, so it
	 * goes to requestPermissions with an empty array.
	 */
	public void checkOrRequestSelfAnyPermissions(final List<String> permissions, final int requestCode) {
		boolean permissionGranted = false;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(ApplicationUtility.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED) {
				permissionGranted = true;
			}
		}
		if (!permissionGranted) {
			Log.i(m_logTag, "checkSelfPermission denied for request " + permissions);
			m_isWaitingForPermission = true;
			m_waitingRequestCode = requestCode;
			requestPermissions(permissions.toArray(new String[0]), requestCode);
		} else {
			Log.i(m_logTag, "checkSelfPermission granted for request " + permissions);
			executeWithPermission();
		}
	}

	protected abstract void requestPermissions(final String[] permissions, final int requestCode);

	/**
	 * Does nothing by default; override it to react to a denial.
	 */
	protected void executeWithoutPermission() {
	}

	protected abstract void executeWithPermission();

	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		if (m_isWaitingForPermission && requestCode == m_waitingRequestCode) {

			m_isWaitingForPermission = false;

			// One granted entry is enough to run executeWithPermission. An empty grantResults
			// array falls through to executeWithoutPermission.
			for (int result : grantResults) {
				if (result == PackageManager.PERMISSION_GRANTED) {
					Log.i(m_logTag, "onRequestPermissionsResult for " + Arrays.toString(permissions) + " granted");
					executeWithPermission();
					return;
				}
			}

			Log.i(m_logTag, "onRequestPermissionsResult for " + Arrays.toString(permissions) + " not granted");
			executeWithoutPermission();
		}
	}
}
