package com.solvolio.utility.json;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.core.utility.file.UrlEncoding;
import com.solvolio.core.utility.file.UrlEncodingSettings;
import com.solvolio.core.utility.primitives.StringUtility;

import java.util.List;

/**
 * Indicates a location within a JSON tree as a list of names. Its string form joins the names,
 * each prefixed with '/' and with any '/' inside a name URL-encoded.
 */
public class JsonPointer {
    /**
     * The empty name list points at the whole tree and has no parent.
     */
    public static final JsonPointer ROOT = new JsonPointer(Lists.newArrayList());

    private static final UrlEncodingSettings s_urlEncodingSettings = new UrlEncodingSettings();

    static {
        s_urlEncodingSettings.uppercaseHexDigits = true;
        // Only '/' is encoded, because it separates names; e.g. the name "a/b" becomes "/a%2Fb".
        s_urlEncodingSettings.shouldEncodeChar = c -> c == '/';
    }

    public final List<String> names;

    public JsonPointer(List<String> names) {
        // The list is kept as given, not copied, so later changes to it show through.
        this.names = names;
    }

    public JsonPointer getParent() {
        if (names.isEmpty()) {
            // The root has no parent.
            return null;
        }

        // subList is a view sharing this pointer's backing list, not a copy.
        return new JsonPointer(names.subList(0, names.size() - 1));
    }

    public String getLastName() {
        // Throws IndexOutOfBoundsException on the root, which has no names.
        return names.get(names.size() - 1);
    }

    @Override
    public String toString() {
        return StringUtility.join(Iterables.transform(names, name -> "/" + UrlEncoding.encode(name, s_urlEncodingSettings)), "");
    }
}
