/*
 * Declares an empty class with no members, state or behavior.
 */
package com.solvolio.data.xamarin.notificationapi.adapters

class EnumAdapterModule
