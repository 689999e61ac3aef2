package com.solvolio.data.xamarin;

public final class BuildConfig {
}
