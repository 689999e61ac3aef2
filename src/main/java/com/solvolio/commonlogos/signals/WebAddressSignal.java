/*
 * Signal carrying a web address in its "Uri" parameter, exposed as an Android Uri, or null when
 * absent.
 */
package com.solvolio.commonlogos.signals;

import android.net.Uri;

import java.util.Map;

public final class WebAddressSignal extends Signal {

	WebAddressSignal(String id, Map<String, String> parameters) {
		super(id, SignalKind.WebAddress, parameters);
	}
	
	public Uri getWebAddress() {
		String address = getParameter("Uri");
		if (address == null)
			return null;
		return Uri.parse(address);
	}
}
