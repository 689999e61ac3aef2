/*
 * Package-private constructor limits creation to code in this package.
 */
package com.solvolio.commonlogos;

import android.content.Context;

public final class ReaderSuiteSettingsModel extends SettingsModel {
    ReaderSuiteSettingsModel(Context context) {
        super(context);
    }
}
