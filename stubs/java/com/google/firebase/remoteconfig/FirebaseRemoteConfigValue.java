// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (com.google.firebase:firebase-config),
// which Maven Central does not serve. An interface in the real library; here a plain value holding a string and
// its source. Only the members this app calls.
package com.google.firebase.remoteconfig;

import java.util.regex.Pattern;

public class FirebaseRemoteConfigValue {
    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    /** A static (unset) value is false; any other value must read as a boolean or this throws. */
    public boolean asBoolean() throws IllegalArgumentException {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return false;
        }
        String trimmed = value.trim();
        if (TRUE_REGEX.matcher(trimmed).matches()) {
            return true;
        }
        if (FALSE_REGEX.matcher(trimmed).matches()) {
            return false;
        }
        throw new IllegalArgumentException("[Value: " + trimmed + "] cannot be interpreted as a boolean.");
    }

    public int getSource() {
        return source;
    }
}
