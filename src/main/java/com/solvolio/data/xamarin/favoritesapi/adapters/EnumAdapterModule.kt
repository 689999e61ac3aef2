/*
 * Class declared with no members, constructor parameters or behaviour.
 */
package com.solvolio.data.xamarin.favoritesapi.adapters

class EnumAdapterModule
