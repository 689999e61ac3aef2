/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.adapters

class EnumAdapterModule
