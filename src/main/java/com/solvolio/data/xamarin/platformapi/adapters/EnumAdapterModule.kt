package com.solvolio.data.xamarin.platformapi.adapters

/**
 * Declares an empty class with no members, state or behavior.
 */
class EnumAdapterModule
