package com.solvolio.androidlogos;

import com.solvolio.commonlogos.StartupActivity;

/**
 * The launcher activity: the product's concrete StartupActivity, which runs the first-start
 * initialization and then opens the main activity.
 */
public final class LogosStartupActivity extends StartupActivity
{
}
