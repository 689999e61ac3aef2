/*
 * Declares accessors for a mobile reader API client and a mobile notes API.
 */
package com.solvolio.data.xamarin

import com.solvolio.data.xamarin.mobilenotesapi.client.MobileNotesApi
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient

interface XamarinServices{
	fun mobileReaderClient(): MobileReaderApiClient
	fun mobileNotesApi(): MobileNotesApi
}
