/*
 * Reports whether the device has a connection with internet access, via ConnectivityUtility.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.solvolio.core.android.network.ConnectivityUtility

class ConnectivityCheck {
	operator fun invoke(): Boolean {
		return ConnectivityUtility.isConnectedAndInternet()
	}
}
