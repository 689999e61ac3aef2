/*
 * Creates one shared, read-only rich text serializer that adds reference and resource link element
 * types to the default set. It also installs a converter on rich-text-to-spanned settings that
 * turns link data into clickable spans reporting clicks to a callback, and leaves other data on
 * the default span.
 */
package com.solvolio.commonlogos;

import android.util.Pair;

import com.solvolio.datatypes.RichTextReference;
import com.solvolio.digitallibrary.RichTextResourceLink;
import com.solvolio.digitallibrary.RichTextResourcePopupLink;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.richtext.RichTextToSpannedDataSpan;
import com.solvolio.richtext.RichTextToSpannedSettings;

/** Utility functions for rich text. */
public final class ResourceRichTextUtility {
    private ResourceRichTextUtility() { }

    private static final RichTextSerializer s_serializer;

    static {
        // Registers the extra elements on a clone rather than on the default instance.
        s_serializer = RichTextSerializer.defaultInstance().clone();
        s_serializer.addElement(new RichTextReference());
        s_serializer.addElement(new RichTextResourceLink());
        s_serializer.addElement(new RichTextResourcePopupLink());
        // Read-only after registration, so callers sharing the instance cannot add or change
        // elements.
        s_serializer.setReadOnly();
    }

    /** Returns a read-only serializer that also handles references and resource links. */
    public static RichTextSerializer getDefaultResourceSerializer(){
        return s_serializer;
    }

    /** Establishes behavior that will add any RichTextData that is a link with RichTextStyledClickableDataSpan. */
    public static void setClickableLinks(RichTextToSpannedSettings richTextToSpannedSettings, final RunnableOfT<RichTextDataClickInfo> itemClicked_callback, final boolean isFontPresetColor) {
        richTextToSpannedSettings.richTextToSpannedDataConverter = new OurFunction<Pair<RichTextData, Boolean>, RichTextToSpannedDataSpan>() {
            @Override
            public RichTextToSpannedDataSpan apply(Pair<RichTextData, Boolean> pair) {
                // When the pair's Boolean is true, the default span is used even for link data.
                if (pair.second) {
                    return RichTextToSpannedSettings.createDefaultDataSpan(pair.first, pair.second);
                }

                // && binds tighter than ||, so an explicit isLink decides the result and only a
                // null value falls back to isLinkByDefault; for example, isLink set to false gives
                // a default span even for data that is a link by default.
                if (pair.first.isLink != null && pair.first.isLink || pair.first.isLink == null && pair.first.isLinkByDefault()) {
                    return new RichTextStyledClickableDataSpan(pair.first, itemClicked_callback, isFontPresetColor);
                }

                return RichTextToSpannedSettings.createDefaultDataSpan(pair.first, pair.second);
            }
        };
    }
}
