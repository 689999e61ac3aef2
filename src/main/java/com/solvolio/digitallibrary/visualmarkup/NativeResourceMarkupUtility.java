/*
 * Bridges Java markup objects to native code. The int constants are the codes the native layer
 * receives. Each package-level create method turns its enum arguments into those ints and then
 * calls a private native overload of the same name. Every create method returns a long handle to a
 * native markup object; the shown ResourceMarkup subclasses store it in m_nativeMarkup and release
 * it in close. Text-insert content takes an extra step: the rich text list is first serialized to
 * XML through a Hilt-provided service.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextFontCapitals;
import com.solvolio.richtext.RichTextFontVariant;
import com.solvolio.richtext.RichTextFontWeight;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.UsedByNative;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Objects;

@UsedByNative
public final class NativeResourceMarkupUtility
{
    public static final String MARKUP_HOT_STRING_PREFIX = "=d ";

    // Border markup styles
    public static final int BORDER_STYLE_NONE = 0;
    public static final int BORDER_STYLE_NORMAL = 1;
    public static final int BORDER_STYLE_DASH = 2;
    public static final int BORDER_STYLE_DOT = 3;
    public static final int BORDER_STYLE_DASH_DOT = 4;
    public static final int BORDER_STYLE_DASH_DOT_DOT = 5;
    public static final int BORDER_STYLE_WAVY_SMOOTH = 6;
    public static final int BORDER_STYLE_WAVY_TIGHT = 7;
    public static final int BORDER_STYLE_WAVY_LOOSE = 8;
    public static final int BORDER_STYLE_INFORMAL = 9;

    // Font properties markup font sizes
    public static final int FONT_SIZE_TYPE_NONE = 0;
    public static final int FONT_SIZE_TYPE_RELATIVE = 1;
    public static final int FONT_SIZE_TYPE_POINTS = 2;

    // Image markup offsets
    public static final int IMAGE_OFFSET_NONE = 0;
    public static final int IMAGE_OFFSET_ABOVE = 1;
    public static final int IMAGE_OFFSET_BELOW = 2;
    public static final int IMAGE_OFFSET_SUPERSCRIPT = 3;
    public static final int IMAGE_OFFSET_SUBSCRIPT = 4;

    // Image markup positions
    public static final int IMAGE_POSITION_NONE = 0;
    public static final int IMAGE_POSITION_BEFORE = 1;
    public static final int IMAGE_POSITION_AFTER = 2;
    public static final int IMAGE_POSITION_START = 3;
    public static final int IMAGE_POSITION_END = 4;
    public static final int IMAGE_POSITION_CENTER = 5;
    public static final int IMAGE_POSITION_MARGIN_START = 6;
    public static final int IMAGE_POSITION_MARGIN_END = 7;
    public static final int IMAGE_POSITION_INLINE_AFTER = 8;
    public static final int IMAGE_POSITION_INLINE_BEFORE = 9;
    public static final int IMAGE_POSITION_INLINE_REPLACE = 10;

    // Line options (bit flags)
    public static final int LINE_OPTIONS_NONE = 0;
    /**
     * Each option is a distinct power of two, so options combine with bitwise OR and are tested
     * with AND.
     */
    public static final int LINE_OPTIONS_LEFT = 1;
    public static final int LINE_OPTIONS_TOP = 2;
    public static final int LINE_OPTIONS_RIGHT = 4;
    public static final int LINE_OPTIONS_BOTTOM = 8;
    /**
     * BOX is LEFT|TOP|RIGHT|BOTTOM, 1+2+4+8 = 15, so it selects all four sides at once;
     * BOX|UNDERLINE gives 31.
     */
    public static final int LINE_OPTIONS_BOX = 15;
    public static final int LINE_OPTIONS_UNDERLINE = 16;
    public static final int LINE_OPTIONS_STRIKETHROUGH = 32;
    public static final int LINE_OPTIONS_MARGIN_START = 64;
    public static final int LINE_OPTIONS_MARGIN_END = 128;
    /**
     * This is the highest flag, bit 8 (256), so every combination of these flags fits in the low
     * nine bits, 0 to 511.
     */
    public static final int LINE_OPTIONS_TIGHT_UNDERLINE = 256;

    // Client owned object markup placement options.
    public static final int CLIENT_OWNED_OBJECT_RESOURCE_MARKUP_PLACEMENT_BEFORE_OFFSET = 0;
    public static final int CLIENT_OWNED_OBJECT_RESOURCE_MARKUP_PLACEMENT_AFTER_OFFSET = 1;

    // Text effect markup styles
    public static final int TEXT_EFFECT_NONE = 0;
    /**
     * TextEffect's constants pass these codes in declaration order, so each TextEffect's ordinal
     * equals its code here; Glow, for example, is ordinal 3 and code 3.
     */
    public static final int TEXT_EFFECT_HIGHLIGHT = 1;
    public static final int TEXT_EFFECT_HIGHLIGHT_NATURAL = 2;
    public static final int TEXT_EFFECT_GLOW = 3;
    public static final int TEXT_EFFECT_OUTLINE = 4;
    public static final int TEXT_EFFECT_SHADOW = 5;
    public static final int TEXT_EFFECT_EMBOSS = 6;
    public static final int TEXT_EFFECT_EMBED = 7;

    // Text insert markup placements
    public static final int TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_REPLACE = 0;
    /**
     * TextInsertResourceMarkupPlacement carries these codes. REPLACE (0) is what
     * TextInsertResourceMarkup.create uses when the XML gives no placement attribute.
     */
    public static final int TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_BEFORE = 1;
    public static final int TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_AFTER = 2;
    public static final int TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_ABOVE = 3;
    public static final int TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_BELOW = 4;

    // Text insert markup styles
    public static final int TEXT_INSERT_RESOURCE_MARKUP_STYLE_NORMAL = 0;
    /**
     * TextInsertResourceMarkupStyle carries these codes; its fromNativeValue maps any code outside
     * this set to null.
     */
    public static final int TEXT_INSERT_RESOURCE_MARKUP_STYLE_BUBBLE = 1;

    // Text insert markup format inheritance
    public static final int TEXT_INSERT_RESOURCE_MARKUP_FORMAT_INHERITANCE_NORMAL = 0;
    /**
     * TextInsertResourceMarkupFormatInheritance carries these codes. NORMAL is the default both
     * for the two-argument TextInsertResourceMarkup constructor and for XML that omits the
     * attribute.
     */
    public static final int TEXT_INSERT_RESOURCE_MARKUP_FORMAT_INHERITANCE_RESOURCE_DEFAULT = 1;

    /**
     * Serializes the rich text to XML and creates native text-insert markup from it, returning the
     * native handle. richTextContent and all three enums must be non-null, because the loop and
     * the getNativeValue calls dereference them.
     */
    public static long createTextInsertMarkup(
        List<RichTextElement> richTextContent,
        TextInsertResourceMarkupPlacement placement,
        TextInsertResourceMarkupStyle style,
        TextInsertResourceMarkupFormatInheritance formatInheritance)
    {
        for (RichTextElement element : richTextContent)
        {
            Objects.toString(element);
        }

        // The serializer service is resolved from the application context through the Hilt entry
        // point on every call; it is not cached.
        ResourceDisplayServices resourceDisplayServices =
            EntryPointAccessors.fromApplication(
                ApplicationUtility.getApplicationContext(), ResourceDisplayServices.class);
        String xml =
            resourceDisplayServices.richTextSerializer().writeRichTextToXml(richTextContent);

        // Overload resolution picks the private native (String, int, int, int) version, because
        // the first argument is now a String.
        return createTextInsertMarkup(xml, placement.getNativeValue(), style.getNativeValue(),
            formatInheritance.getNativeValue());
    }

    /**
     * Converts the effect to its int code and forwards it to the native overload; textEffect must
     * be non-null. In the shown code, TextEffectResourceMarkup's constructor is the caller.
     */
    static long createTextEffectMarkup(
        int colorValue,
        float cornerRadiusValue,
        TextEffect textEffect)
    {
        return createTextEffectMarkup(
            colorValue, cornerRadiusValue, textEffect.getValue());
    }

    /**
     * Same pattern for borders: only the style enum is converted. Color, width, dash, gap and
     * scale pass through unchanged.
     */
    static long createBorderMarkup(
        BorderStyle nativeBorderStyle,
        int nativeColor,
        float nativeWidth,
        int nativeDash,
        int nativeGap,
        double nativeScale)
    {
        return createBorderMarkup(nativeBorderStyle.getValue(),
            nativeColor,
            nativeWidth,
            nativeDash,
            nativeGap,
            nativeScale);
    }

    /**
     * Converts the position and offset enums to ints. The image bytes, scale, alt text, flippable
     * flag and page-skip count go to native code as given.
     */
    static long createImageMarkup(
        byte[] imageBytes,
        double scale,
        ImagePosition position,
        ImageOffset offset,
        String altText,
        boolean flippable,
        int pagesToSkip)
    {
        return createImageMarkup(imageBytes,
            scale,
            position.getValue(),
            offset.getValue(),
            altText,
            flippable,
            pagesToSkip);
    }

    /**
     * Converts size type, weight, capitals and variant to ints, weight through getWeight and the
     * others through getValue, so each of those four must be non-null. The remaining arguments are
     * forwarded unchanged.
     */
    static long createFontPropertiesMarkup(
        String nativeName,
        double nativeSize,
        FontSizeType nativeSizeType,
        boolean nativeItalic,
        int nativeColor,
        boolean nativeUnderline,
        RichTextFontWeight nativeWeight,
        boolean nativeSuperScript,
        boolean nativeSubScript,
        boolean nativeSubTitle,
        RichTextFontCapitals nativeCapitals,
        boolean nativeCaption,
        RichTextFontVariant nativeVariant)
    {
        return createFontPropertiesMarkup(nativeName,
            nativeSize,
            nativeSizeType.getValue(),
            nativeItalic,
            nativeColor,
            nativeUnderline,
            nativeWeight.getWeight(),
            nativeSuperScript,
            nativeSubScript,
            nativeSubTitle,
            nativeCapitals.getValue(),
            nativeCaption,
            nativeVariant.getValue());
    }

    /**
     * Private native counterparts of the wrappers above. Each returns a handle; the shown
     * subclasses keep it in m_nativeMarkup and free it in close.
     */
    private static native long createBorderMarkup(
        int nativeBorderStyle,
        int nativeColor,
        float nativeWidth,
        int nativeDash,
        int nativeGap,
        double nativeScale);
    private static native long createFontPropertiesMarkup(
        String nativeName,
        double nativeSize,
        int nativeSizeType,
        boolean nativeItalic,
        int nativeColor,
        boolean nativeUnderline,
        int nativeWeight,
        boolean nativeSuperScript,
        boolean nativeSubScript,
        boolean nativeSubTitle,
        int nativeCapitals,
        boolean nativeCaption,
        int nativeVariant);
    private static native long createImageMarkup(
        byte[] imageBytes,
        double scale,
        int position,
        int offset,
        String altText,
        boolean flippable,
        int pagesToSkip);
    private static native long createTextEffectMarkup(
        int colorValue, float cornerRadiusValue, int textEffect);
    private static native long createTextInsertMarkup(
        String xml, int placement, int style, int formatInheritance);

    /**
     * Public and called with raw ints, with no enum conversion; it returns a native handle like
     * the other create methods.
     */
    public static native long createClientOwnedObjectMarkup(
        int clientObjectId, boolean sharable, boolean interpret, int offset);

    static native long createMarginRibbonMarkup(int lineOptions, int color, String text);
    /**
     * Creates an empty native group; ResourceMarkupGroup then attaches each child's handle to it.
     */
    static native long createMarkupGroup();
}
