/*
 * Builds and caches one shared, immutable list of every system Visual Markup style: solid colors,
 * emphasis, highlighter and inductive styles, plus two internal styles. The list is reached three
 * ways: filtering by a palette's category, lookup by style path, and a standalone yellow fallback.
 * Each cache is a static volatile field filled lazily on first use; the list, the path map and the
 * alpha each rebuild in a class-locked method that checks the field again before building. The
 * highlight alpha is read from the color scheme setting when first needed, so resetStyles must run
 * after a scheme change before new alphas appear.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.graphics.Color;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextFontCapitals;
import com.solvolio.richtext.RichTextFontWeight;
import com.solvolio.richtext.RichTextRun;
import com.solvolio.sharedresourcedisplay.R;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a single Visual Markup palette of styles. A palette holds a category of styles. In order to get all styles,
 * get them from each category.
 */
public class VisualMarkupPalette {
    /**
     * The category this palette selects from the shared style list. getPaletteStyles compares it
     * by reference, which works because it is an enum constant, the same kind the styles are built
     * with.
     */
    private final VisualMarkupNamedStyleCategory m_category;

    /**
     * Cached Yellow highlight style. initStyles adds this same instance to s_styles, so the list
     * entry and getFallbackStyle return one object until resetStyles clears both.
     */
    private static volatile VisualMarkupNamedStyle s_fallbackStyle;
    /**
     * All system and internal styles, in the order initStyles adds them; null means not built yet
     * or cleared by resetStyles. Because the field is volatile, a list another thread stored is
     * seen fully built.
     */
    private static volatile ImmutableList<VisualMarkupNamedStyle> s_styles;
    /**
     * Boxed so that null can mean "not yet read from settings". Once set it holds 102 or 77, and
     * resetStyles clears it so the next build reads the scheme again.
     */
    private static volatile Integer s_alpha; // use a higher alpha in the low-light color scheme
    /**
     * Index from style path to style, derived from s_styles. It is cleared together with the list
     * in resetStyles and rebuilt from whatever list getStyles returns next.
     */
    private static volatile ImmutableMap<String, VisualMarkupNamedStyle> s_systemStylesByPath;

    /**
     * Display title. It is stored as given, with no null check, and is protected so subclasses can
     * read it directly.
     */
    protected final String m_title;

    /**
     * Creates a VisualMarkupPalette with a specific category and title
     *
     * @param category The category of styles held by the palette
     * @param title    The title of the palette
     */
    public VisualMarkupPalette(VisualMarkupNamedStyleCategory category, String title) {
        // The constructor only stores its arguments. No styles are built until some palette first
        // asks for them.
        m_title = title;
        m_category = category;
    }

    /**
     * Returns the constructor's title unchanged.
     */
    public String getPaletteTitle() {
        return m_title;
    }

    /**
     * Gets the styles in this palette's category
     *
     * @return the Visual Markup styles of this palette's category
     */
    public List<VisualMarkupNamedStyle> getPaletteStyles() {
        // A new mutable list on each call, so callers can change it without touching the shared
        // immutable cache.
        List<VisualMarkupNamedStyle> paletteStyles = Lists.newArrayList();

        // Walking getStyles keeps the order in which initStyles added the styles, and the first
        // call on any palette triggers the full build. For example, the SolidColor styles built in
        // initStyles come out as the nine foreground colors, then the eight highlight colors, then
        // Yellow last.
        for (VisualMarkupNamedStyle style : getStyles()) {
            // Reference comparison is enough for enum constants. A palette whose category matches
            // nothing gets an empty list, not null.
            if (style.getCategory() == m_category)
                paletteStyles.add(style);
        }

        return paletteStyles;
    }

    /**
     * Gets the fallback Style
     *
     * @return The fallback style (which is always yellow highlight)
     */
    public static VisualMarkupNamedStyle getFallbackStyle() {
        // The fast path reads the volatile field without locking. Only the first call after
        // startup or after resetStyles goes into initFallbackStyle.
        if (s_fallbackStyle == null) {
            initFallbackStyle();
        }
        return s_fallbackStyle;
    }

    private static void initFallbackStyle() {
        // Checked again in case another call filled the field between the outer check and here.
        // The color comes from getYellowColor, so this style's alpha follows the current color
        // scheme.
        if (s_fallbackStyle == null) {
            // Built with the name "Yellow" in SolidColor, this object also serves as the yellow
            // highlight entry in initStyles, which has no separate Yellow line of its own.
            s_fallbackStyle = new VisualMarkupSystemStyle(
                    VisualMarkupNamedStyleCategory.SolidColor,
                    "Yellow",
                    R.string.note_yellow,
                    new TextEffectResourceMarkup(getYellowColor(), TextEffect.Highlight));
        }
    }

    /**
     * Gets the color for yellow since the yellow style appears in multiple places
     *
     * @return The color for the yellow style
     */
    public static int getYellowColor() {
        // Red 255, green 218, blue 0, with the alpha that depends on the scheme: argb(77, 255,
        // 218, 0) normally and argb(102, 255, 218, 0) in low light. Both the fallback Yellow
        // highlight and YellowHighlighter use it, so the two always match.
        return Color.argb(getAlpha(), 255, 218, 0);
    }

    /**
     * Gets the static instance of the VisualMarkupNamedStyle matching the provided path.
     *
     * @param systemStylePath Name reference of the system style to be retrieved.
     * @return Static instance of the VisualMarkupNamedStyle.
     */
    public static VisualMarkupNamedStyle getSystemStyleByPath(String systemStylePath) {
        // The map is built on first use from the full style list, so this call may also trigger
        // initStyles and the settings read in initAlpha.
        ImmutableMap<String, VisualMarkupNamedStyle> systemStylesByPathMap = getSystemStylesByPathMap();
        // A path that isn't in the map yields null rather than an exception. Every entry of
        // s_styles, including the two internal styles, can be reached here by its own style path.
        return systemStylesByPathMap.get(systemStylePath);
    }

    /**
     * Resets the styles so that the next time they are accessed, their initialization code is rerun, picking up the
     * alpha for the current color scheme.
     */
    public static void resetStyles() {
        // Clearing all four fields together matters. If s_alpha stayed set, the rebuilt styles
        // would keep the old scheme's alpha; if the path map stayed set, lookups would return
        // styles from the discarded list. Style objects already handed out stay as they were; only
        // later calls see the rebuilt ones.
        s_fallbackStyle = null;
        s_styles = null;
        s_systemStylesByPath = null;
        s_alpha = null;
    }

    private static ImmutableList<VisualMarkupNamedStyle> getStyles() {
        // Unlocked volatile read. On a miss, initStyles takes the class lock and checks again, so
        // only one thread builds the list.
        if (s_styles == null) {
            initStyles();
        }
        return s_styles;
    }

    /**
     * Create the system Visual Markup styles
     */
    private synchronized static void initStyles() {
        // Second check under the class lock. A thread that waited while another built the list
        // finds it set here and returns without building it again.
        if (s_styles == null) {
            // Guava's builder throws on a null element, so every style added below, including the
            // two internal constants at the end, must be non-null or the build fails.
            ImmutableList.Builder<VisualMarkupNamedStyle> builder = ImmutableList.builder();

            // This variable is reassigned before each block, so each style below takes the
            // category most recently set above it.
            VisualMarkupNamedStyleCategory category = VisualMarkupNamedStyleCategory.SolidColor;

            // Foreground styles use a fixed alpha of 255 and change only the font color, so they
            // look the same in both color schemes. The highlight entries further down call
            // getAlpha instead.
            builder.add(new VisualMarkupSystemStyle(category, "BlueForeground", R.string.note_blue_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 42, 127, 255))));
            builder.add(new VisualMarkupSystemStyle(category, "BrownForeground", R.string.note_brown_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 158, 83, 41))));
            builder.add(new VisualMarkupSystemStyle(category, "GrayForeground", R.string.note_gray_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 107, 107, 107))));
            builder.add(new VisualMarkupSystemStyle(category, "GreenForeground", R.string.note_green_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 0, 204, 0))));
            builder.add(new VisualMarkupSystemStyle(category, "OrangeForeground", R.string.note_orange_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 255, 102, 0))));
            builder.add(new VisualMarkupSystemStyle(category, "PinkForeground", R.string.note_pink_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 246, 86, 184))));
            builder.add(new VisualMarkupSystemStyle(category, "PurpleForeground", R.string.note_purple_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 164, 73, 255))));
            builder.add(new VisualMarkupSystemStyle(category, "RedForeground", R.string.note_red_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 255, 0, 0))));
            builder.add(new VisualMarkupSystemStyle(category, "YellowForeground", R.string.note_yellow_foreground, new FontPropertiesResourceMarkup(Color.argb(255, 229, 164, 0))));
            // Highlight colors reuse the foreground RGB values but take their alpha from getAlpha,
            // which reads the scheme on the first build after a reset. Blue here is argb(77, 42,
            // 127, 255) normally and argb(102, 42, 127, 255) in low light.
            builder.add(new VisualMarkupSystemStyle(category, "Blue", R.string.note_blue, new TextEffectResourceMarkup(Color.argb(getAlpha(), 42, 127, 255), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Brown", R.string.note_brown, new TextEffectResourceMarkup(Color.argb(getAlpha(), 158, 83, 41), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Gray", R.string.note_gray, new TextEffectResourceMarkup(Color.argb(getAlpha(), 107, 107, 107), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Green", R.string.note_green, new TextEffectResourceMarkup(Color.argb(getAlpha(), 0, 204, 0), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Orange", R.string.note_orange, new TextEffectResourceMarkup(Color.argb(getAlpha(), 255, 102, 0), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Pink", R.string.note_pink, new TextEffectResourceMarkup(Color.argb(getAlpha(), 246, 86, 184), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Purple", R.string.note_purple, new TextEffectResourceMarkup(Color.argb(getAlpha(), 164, 73, 255), TextEffect.Highlight)));
            builder.add(new VisualMarkupSystemStyle(category, "Red", R.string.note_red, new TextEffectResourceMarkup(Color.argb(getAlpha(), 255, 0, 0), TextEffect.Highlight)));

            // Going through getFallbackStyle, rather than building a new instance, keeps the list
            // entry and the fallback the same object. It also places Yellow after the other eight
            // highlight colors.
            builder.add(getFallbackStyle()); // Yellow Highlight

            // The Emphasis styles that follow mix font properties, borders, inserted text and an
            // image. None of them calls getAlpha, so they don't change with the color scheme.
            category = VisualMarkupNamedStyleCategory.Emphasis;

            builder.add(new VisualMarkupSystemStyle(category, "AllCaps", R.string.note_all_caps, new FontPropertiesResourceMarkup(RichTextFontCapitals.AllCaps)));
            // BorderResourceMarkup takes a border style, a number (1, 1.5 or 2 in this class), a
            // color, a LineOptions value and a final count. That count is 1 for single lines, 2
            // for DoubleBox, DoubleUnderline, Land, Location and Nations, and 3 for
            // TripleUnderline.
            builder.add(new VisualMarkupSystemStyle(category, "BlueUnderline", R.string.note_blue_underline, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 102, 153, 204), LineOptions.Underline.getValue(), 1)));
            builder.add(new VisualMarkupSystemStyle(category, "BoldText", R.string.note_bold_text, new FontPropertiesResourceMarkup(RichTextFontWeight.Bold)));
            builder.add(new VisualMarkupSystemStyle(category, "Box", R.string.note_box, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 0, 0, 0), LineOptions.Box.getValue(), 1)));

            // Each side gets its own single-run list and its own group. bracketsParts is pointed
            // at a fresh list for "]" rather than edited, because the "[" insert still holds the
            // first list.
            List<RichTextElement> bracketsParts = Lists.newArrayList(new RichTextRun("["));
            ResourceMarkupGroup leftBracketGroup = new ResourceMarkupGroup(new TextInsertResourceMarkup(bracketsParts, TextInsertResourceMarkupPlacement.Before));
            bracketsParts = Lists.newArrayList(new RichTextRun("]"));
            ResourceMarkupGroup rightBracketGroup = new ResourceMarkupGroup(new TextInsertResourceMarkup(bracketsParts, TextInsertResourceMarkupPlacement.After));
            // Combining both groups under one ResourceMarkupGroup gives the single Brackets style
            // a Before insert of "[" and an After insert of "]".
            ResourceMarkup markup =
                    new ResourceMarkupGroup(leftBracketGroup, rightBracketGroup);
            builder.add(new VisualMarkupSystemStyle(category, "Brackets", R.string.note_brackets, markup));

            // ColorBox stacks an opaque pale highlight with an Informal box border. Its value of
            // 1.5 is the only non-integer number passed to a border in this class.
            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(255, 255, 255, 204), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Informal, 1.5f, Color.argb(255, 0, 102, 51), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "ColorBox", R.string.note_color_box, markup));
            builder.add(new VisualMarkupSystemStyle(category, "DoubleBox", R.string.note_double_box, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 0, 0, 0), LineOptions.Box.getValue(), 2)));
            builder.add(new VisualMarkupSystemStyle(category, "DoubleUnderline", R.string.note_double_underline, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 0, 0, 0), LineOptions.Underline.getValue(), 2)));

            // Exclamation and Question share this pattern: a text insert placed After, plus font
            // properties with a family name, size 16.0, color argb(255, 153, 0, 0) and bold
            // weight. Only the inserted character differs.
            List<RichTextElement> exclamationParts = Lists.newArrayList(new RichTextRun("!"));
            markup =
                    new ResourceMarkupGroup(
                            new TextInsertResourceMarkup(exclamationParts, TextInsertResourceMarkupPlacement.After),
                            new FontPropertiesResourceMarkup(
                                    "Comic Sans MS", 16.0, Color.argb(255, 153, 0, 0), RichTextFontWeight.Bold));
            builder.add(new VisualMarkupSystemStyle(category, "Exclamation", R.string.note_exclamation, markup));

            builder.add(new VisualMarkupSystemStyle(category, "GreenUnderline", R.string.note_green_underline, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 51, 153, 51), LineOptions.Underline.getValue(), 1)));

            // Same before-and-after layout as Brackets, but with two-character runs: ">>" goes
            // Before and "<<" After, each in its own list and group.
            List<RichTextElement> inlinePointersLeftParts = Lists.newArrayList(new RichTextRun(">>"));
            ResourceMarkupGroup inlinePointersLeftGroup = new ResourceMarkupGroup(new TextInsertResourceMarkup(inlinePointersLeftParts, TextInsertResourceMarkupPlacement.Before));
            List<RichTextElement> inlinePointersRightParts = Lists.newArrayList(new RichTextRun("<<"));
            ResourceMarkupGroup inlinePointersRightGroup = new ResourceMarkupGroup(new TextInsertResourceMarkup(inlinePointersRightParts, TextInsertResourceMarkupPlacement.After));
            markup =
                    new ResourceMarkupGroup(inlinePointersLeftGroup, inlinePointersRightGroup);
            builder.add(new VisualMarkupSystemStyle(category, "InlinePointers", R.string.note_inline_pointers, markup));

            builder.add(new VisualMarkupSystemStyle(category, "LargeText", R.string.note_large_text, new FontPropertiesResourceMarkup(150f)));
            // Uses LineOptions.MarginStart, where the other borders use Underline, Box or
            // Strikethrough.
            builder.add(new VisualMarkupSystemStyle(category, "LeftMarginBarRed", R.string.note_left_margin_bar_red, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 255, 0, 0), LineOptions.MarginStart.getValue(), 1)));

            // Base64-encoded bitmap of the margin pointer image
            String encodedImageData = "Qk3mDgAAAAAAADYEAAAoAAAASwAAACQAAAABAAgAAAAAALAKAAAjLgAAIy4AAAAAAAAAAAAAAAAAAAEBAQACAgIAAwMDAAQEBAAFBQUABgYGAAcHBwAICAgACQkJAAoKCgALCwsADAwMAA0NDQAODg4ADw8PABAQEAAREREAEhISABMTEwAUFBQAFRUVABYWFgAXFxcAGBgYABkZGQAaGhoAGxsbABwcHAAdHR0AHh4eAB8fHwAgICAAISEhACIiIgAjIyMAJCQkACUlJQAmJiYAJycnACgoKAApKSkAKioqACsrKwAsLCwALS0tAC4uLgAvLy8AMDAwADExMQAyMjIAMzMzADQ0NAA1NTUANjY2ADc3NwA4ODgAOTk5ADo6OgA7OzsAPDw8AD09PQA+Pj4APz8/AEBAQABBQUEAQkJCAENDQwBEREQARUVFAEZGRgBHR0cASEhIAElJSQBKSkoAS0tLAExMTABNTU0ATk5OAE9PTwBQUFAAUVFRAFJSUgBTU1MAVFRUAFVVVQBWVlYAV1dXAFhYWABZWVkAWlpaAFtbWwBcXFwAXV1dAF5eXgBfX18AYGBgAGFhYQBiYmIAY2NjAGRkZABlZWUAZmZmAGdnZwBoaGgAaWlpAGpqagBra2sAbGxsAG1tbQBubm4Ab29vAHBwcABxcXEAcnJyAHNzcwB0dHQAdXV1AHZ2dgB3d3cAeHh4AHl5eQB6enoAe3t7AHx8fAB9fX0Afn5+AH9/fwCAgIAAgYGBAIKCggCDg4MAhISEAIWFhQCGhoYAh4eHAIiIiACJiYkAioqKAIuLiwCMjIwAjY2NAI6OjgCPj48AkJCQAJGRkQCSkpIAk5OTAJSUlACVlZUAlpaWAJeXlwCYmJgAmZmZAJqamgCbm5sAnJycAJ2dnQCenp4An5+fAKCgoAChoaEAoqKiAKOjowCkpKQApaWlAKampgCnp6cAqKioAKmpqQCqqqoAq6urAKysrACtra0Arq6uAK+vrwCwsLAAsbGxALKysgCzs7MAtLS0ALW1tQC2trYAt7e3ALi4uAC5ubkAurq6ALu7uwC8vLwAvb29AL6+vgC/v78AwMDAAMHBwQDCwsIAw8PDAMTExADFxcUAxsbGAMfHxwDIyMgAycnJAMrKygDLy8sAzMzMAM3NzQDOzs4Az8/PANDQ0ADR0dEA0tLSANPT0wDU1NQA1dXVANbW1gDX19cA2NjYANnZ2QDa2toA29vbANzc3ADd3d0A3t7eAN/f3wDg4OAA4eHhAOLi4gDj4+MA5OTkAOXl5QDm5uYA5+fnAOjo6ADp6ekA6urqAOvr6wDs7OwA7e3tAO7u7gDv7+8A8PDwAPHx8QDy8vIA8/PzAPT09AD19fUA9vb2APf39wD4+PgA+fn5APr6+gD7+/sA/Pz8AP39/QD+/v4A////AP///////////////////////////////////////////////////////////////+Dy/////////////////////////////////wD//////////////////////////////////////////////////////////////7yOsO7///////////////////////////////8A//////////////////////////////////////////////////////////////Okgpbk////////////////////////////////AP/////////////////////////////////////////////////////////////XloiNx/z//////////////////////////////wD/////////////////////////////////////////////////////////////uY+IibTx//////////////////////////////8A/////////////////////////////////////////////////////////////6uKiIWm8v/+////////////////////////////AP////////////////////////////////////////////////////////////+xi4aJk7Ty///+/////////////////////////wD/////////////////////////////////////////////////////////////xZCJiYeMrd7///7///////////////////////8A//////////////////////////////////////////////////////////////Wli4eFiImYxPf/////////////////////////AP//////////////////////////////////////////////////////////////6aGJiouMiZCx3v3//////////////////////wD//////////////////////////////////////////////////////////////v/jo4mOkZGPiZXF4/////////////////////8A///////////////////////////////////////////////////////////////+/+G0oZSQlJKMjJzL4fD/////////////////AP///////////////////////////////////////////////////////////////////uC+nI+RjI+MipSv1eb8/////////////wD//////////////////////////////////////////////////////////////////////9SqmY6SjoyJiIiWyO37//////////8A/////////////////////////////////////////////////////////////////////v//8cSvmo6Ji4uIiYCcydri7/T0/P//AP//+/b2+v3//////////////////////////////////////////////////////////////////8SilJOLi4mEhoZ/g5yytNX2/wD//NG4tsrd7/j19fX29/f4+Pn7+/r9////////////////////////////////////////////////4LGjnpSLh4aDf4GFg4mSrO8A/bOQjIuLi4+TkpKVmaGnsLG6zc/E3fr9/Pz8/Pz9/f7+/v//////////////////////////////////4ryekIyJhYF/fn+EhouuAMKSgYKEhoaEhIWIj5CLiYeGiIqOj4+Qk5OXn5ypsL7R2+r7////////////////////////////////+P/lrpCJhoWEg4F/f4CIpACvioGAgIWGhIOHjY6Qj46Jh4qGhouOi4qLi46Mi4qOkZOWnKGlpaOmrrbDyMvKzcrJyL62sa+wqaadm52ak4iDgoB9foKEgX+Gjb8At4uEh4SBg4SFh4qJiYqOjYqJiIiMjImKiYiMjY2Oj5OOi46QkI6MjpKTmZeYmZuZlZSVlpiWkZGSj46RiIKBf3+EgXx9gYaFhZjhANuYhoWLlae7t7PL08HIvrOvqqejoaGfmI6Li4iJjo2Ni4yOjYuLjIuOkZSRkZCPkY6Mioygoo6OjY2Mj4qFhoSEgn9+f4KEh5rl/AD6wpmSyevx9fTz+v33+fby8fDv7u3t7ern5+Xc19HCqpubmJOMiYqHhImMiouKi4mHiYiIkZSOi4qJiIqJhYKBg4OAg4iDf5C///8A//Xn5fr////////////////////////////////99+7o5+bk4+DXzczMxsfKycbDyM3Ky9jh39jQ0tzDnop9foCDgoCFg4zC9///AP///////////////////////////////////////////////////////vv8/fz6+vz+/f3////////3wI2DfX6BhIR/g5/N+////wD///////////////////////////////////////////////////////////////////////7///3Sr5B9fn+BhYOOsNHq/P/+//8A/////////////////////////////////////////////////////////////////////v///+O6kIJ/f4GCg4aCuvr////+////AP///////////////////////////////////////////////////////////////////v//5MGbhISFhYWGgoq4zvL//////////wD////////////////////////////////////////////////////////////////////2yJV5foOIioiGg4Wy+P///f////////8A///////////////////////////////////////////////////////////////////wsoB+goWGiImEibPC7v//////////////AP/////////////////////////////////////////////////////////////////lo4OHhYOEhIWFjMH//////////////////wD////////////////////////////////////////////////////////////////7roGDh4eDg4WPo8b///////////////////8A////////////////////////////////////////////////////////////////1JSEh4WFg4mbvuP/////////////////////AP///////////////////////////////////////////////////////////////9yaio2Hh5Gq1v///////////////////////wD////////////////////////////////////////////////////////////////qp42Qk6DL//////////////////////////8A/////////////////////////////////////////////////////////////////8mgnq/j////////////////////////////AA==";
            // Base64.decode with flag 0, the default alphabet, runs on every rebuild of the list,
            // so each rebuild after resetStyles holds a fresh byte array. Malformed input would
            // make decode throw IllegalArgumentException and abort the whole build. The image is
            // placed at ImagePosition.MarginStart, while the Inductive images name asset paths
            // instead of carrying bytes.
            markup = new ImageResourceMarkup(Base64.decode(encodedImageData, 0), 0.75, ImagePosition.MarginStart);
            builder.add(new VisualMarkupSystemStyle(category, "LeftMarginPointer", R.string.note_left_margin_pointer, markup));

            // Two separate newline lists again, so the Before and After inserts don't share one
            // list.
            List<RichTextElement> newlineParts = Lists.newArrayList(new RichTextRun("\n"));
            ResourceMarkupGroup newlineBeforeGroup = new ResourceMarkupGroup(new TextInsertResourceMarkup(newlineParts, TextInsertResourceMarkupPlacement.Before));
            newlineParts = Lists.newArrayList(new RichTextRun("\n"));
            ResourceMarkupGroup newlineAfterGroup = new ResourceMarkupGroup(new TextInsertResourceMarkup(newlineParts, TextInsertResourceMarkupPlacement.After));
            markup =
                    new ResourceMarkupGroup(newlineBeforeGroup, newlineAfterGroup);
            builder.add(new VisualMarkupSystemStyle(category, "NewlineBeforeAndAfter", R.string.note_newline_before_and_after, markup));

            // OnFire groups a Glow effect in argb(255, 255, 255, 0) with a font color of argb(255,
            // 255, 0, 0).
            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(255, 255, 255, 0), TextEffect.Glow),
                            new FontPropertiesResourceMarkup(Color.argb(255, 255, 0, 0)));
            builder.add(new VisualMarkupSystemStyle(category, "OnFire", R.string.note_on_fire, markup));

            // The Outline effect is created without a color argument and grouped with a font
            // color. OrangeOutline and the later Outline style differ only in that color.
            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(TextEffect.Outline),
                            new FontPropertiesResourceMarkup(Color.argb(255, 255, 153, 0)));
            builder.add(new VisualMarkupSystemStyle(category, "OrangeOutline", R.string.note_orange_outline, markup));

            // The only WavySmooth border in Emphasis, and the only one with the Underline option;
            // every other WavySmooth border in this class is a Box in the Inductive block.
            builder.add(new VisualMarkupSystemStyle(category, "OrangeWavyUnderline", R.string.note_orange_wavy_underline, new BorderResourceMarkup(BorderStyle.WavySmooth, 1, Color.argb(255, 255, 153, 0), LineOptions.Underline.getValue(), 1)));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(TextEffect.Outline),
                            new FontPropertiesResourceMarkup(Color.argb(255, 0, 0, 0)));
            builder.add(new VisualMarkupSystemStyle(category, "Outline", R.string.note_outline, markup));

            // The color's alpha is fixed at 102, so this underline stays translucent in either
            // color scheme.
            builder.add(new VisualMarkupSystemStyle(category, "PencilUnderline", R.string.note_pencil_underline, new BorderResourceMarkup(BorderStyle.Informal, 1, Color.argb(102, 0, 0, 0), LineOptions.Underline.getValue(), 1)));

            // Built the same way as Exclamation, with "?" in place of "!".
            List<RichTextElement> questionParts = Lists.newArrayList(new RichTextRun("?"));
            markup =
                    new ResourceMarkupGroup(
                            new TextInsertResourceMarkup(questionParts, TextInsertResourceMarkupPlacement.After),
                            new FontPropertiesResourceMarkup(
                                    "Comic Sans MS", 16.0, Color.argb(255, 153, 0, 0), RichTextFontWeight.Bold));
            builder.add(new VisualMarkupSystemStyle(category, "Question", R.string.note_question, markup));

            builder.add(new VisualMarkupSystemStyle(category, "RedUnderline", R.string.note_red_underline, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 204, 51, 51), LineOptions.Underline.getValue(), 1)));
            // The one Emphasis entry that uses TextEffect.Shadow, with color argb(255, 153, 153,
            // 153).
            builder.add(new VisualMarkupSystemStyle(category, "Shadow", R.string.note_shadow, new TextEffectResourceMarkup(Color.argb(255, 153, 153, 153), TextEffect.Shadow)));
            // Registered under the name "Strike", while its label resource is note_strikethrough.
            builder.add(new VisualMarkupSystemStyle(category, "Strike", R.string.note_strikethrough, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 0, 0, 0), LineOptions.Strikethrough.getValue(), 1)));
            builder.add(new VisualMarkupSystemStyle(category, "TripleUnderline", R.string.note_triple_underline, new BorderResourceMarkup(BorderStyle.Normal, 1, Color.argb(255, 0, 0, 0), LineOptions.Underline.getValue(), 3)));
            builder.add(new VisualMarkupSystemStyle(category, "YellowGlow", R.string.note_yellow_glow, new TextEffectResourceMarkup(Color.argb(255, 255, 255, 0), TextEffect.Glow)));

            // Highlighter styles repeat the eight highlight RGB values plus yellow, but use
            // TextEffect.HighlightNatural instead of Highlight. All nine take their alpha from
            // getAlpha, so they follow the color scheme.
            category = VisualMarkupNamedStyleCategory.Highlighter;
            builder.add(new VisualMarkupSystemStyle(category, "BlueHighlighter", R.string.note_blue_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 42, 127, 255), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "BrownHighlighter", R.string.note_brown_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 158, 83, 41), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "GrayHighlighter", R.string.note_gray_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 107, 107, 107), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "GreenHighlighter", R.string.note_green_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 0, 204, 0), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "OrangeHighlighter", R.string.note_orange_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 255, 102, 0), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "PinkHighlighter", R.string.note_pink_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 246, 86, 184), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "PurpleHighlighter", R.string.note_purple_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 164, 73, 255), TextEffect.HighlightNatural)));
            builder.add(new VisualMarkupSystemStyle(category, "RedHighlighter", R.string.note_red_highlighter, new TextEffectResourceMarkup(Color.argb(getAlpha(), 255, 0, 0), TextEffect.HighlightNatural)));
            // Goes through getYellowColor, so this yellow matches the fallback Yellow highlight in
            // both schemes.
            builder.add(new VisualMarkupSystemStyle(category, "YellowHighlighter", R.string.note_yellow_highlighter, new TextEffectResourceMarkup(getYellowColor(), TextEffect.HighlightNatural)));

            // Inductive styles hard-code their highlight alphas (191, or 127 for Sin) instead of
            // calling getAlpha. A color-scheme change followed by resetStyles therefore leaves
            // their translucency unchanged.
            category = VisualMarkupNamedStyleCategory.Inductive;

            // Many entries below follow this shape: a translucent highlight grouped with an image
            // named by a relative asset path. The ImageResourceMarkup arguments are a leading 1,
            // ImageOffset.None, a position, the path and a tint color.
            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 253, 180, 98), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/arcsolid.png",
                                    Color.argb(255, 227, 26, 28)));
            builder.add(new VisualMarkupSystemStyle(category, "Atonement", R.string.note_atonement, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 179, 222, 105), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/openbook.png",
                                    Color.argb(255, 152, 78, 163)));
            builder.add(new VisualMarkupSystemStyle(category, "Believe", R.string.note_believe, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 251, 128, 114), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.WavySmooth, 1, Color.argb(255, 152, 78, 163), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "Bless", R.string.note_bless, markup));

            // An image-only style, with no highlight or border, so only the tinted image marks the
            // text.
            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/drops.png", Color.argb(255, 227, 26, 28));
            builder.add(new VisualMarkupSystemStyle(category, "Blood", R.string.note_blood, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/circumcised.png", Color.argb(255, 219, 30, 42));
            builder.add(new VisualMarkupSystemStyle(category, "Circumcised", R.string.note_circumcised, markup));

            // Clock uses ImagePosition.End rather than Center. Repent also uses End, and
            // JesusChrist uses After; every other Inductive image is Center.
            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.End, "Images/Markup/clock.png", Color.argb(255, 86, 174, 79));
            builder.add(new VisualMarkupSystemStyle(category, "Clock", R.string.note_clock, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 255, 188), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.WavySmooth, 2, Color.argb(255, 152, 78, 163), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "ComingOfTheLord", R.string.note_coming_of_the_lord, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 251, 128, 114), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 255, 255, 51), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "Covenant", R.string.note_covenant, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/cursiveC.png", Color.argb(255, 227, 26, 28));
            builder.add(new VisualMarkupSystemStyle(category, "Cry", R.string.note_cry, markup));

            // Curse fills with HighlightNatural rather than Highlight, as do Pray, Redeem and Sin.
            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 128, 64, 64), TextEffect.HighlightNatural),
                            new BorderResourceMarkup(BorderStyle.WavySmooth, 2, Color.argb(255, 255, 127, 0), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "Curse", R.string.note_curse, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 252, 205, 229), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 255, 127, 0), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "DayOfTheLord", R.string.note_day_of_the_lord, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/tombstone.png", Color.argb(255, 128, 128, 128));
            builder.add(new VisualMarkupSystemStyle(category, "Death", R.string.note_death, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/devil.png", Color.argb(255, 219, 30, 42));
            builder.add(new VisualMarkupSystemStyle(category, "Devil", R.string.note_devil, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 190, 186, 218), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 77, 175, 74), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "EternalLife", R.string.note_eternal_life, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 237, 111), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/triangle.png",
                                    Color.argb(255, 128, 0, 128)));
            builder.add(new VisualMarkupSystemStyle(category, "God", R.string.note_god, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 237, 111), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/heart.png",
                                    Color.argb(255, 219, 30, 42)));
            builder.add(new VisualMarkupSystemStyle(category, "GodsLove", R.string.note_godslove, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 179, 222, 105), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/cone.png",
                                    Color.argb(255, 227, 26, 28)));
            builder.add(new VisualMarkupSystemStyle(category, "Gospel", R.string.note_gospel, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 128, 177, 211), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 255, 255, 51), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "Grace", R.string.note_grace, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 237, 111), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.WavySmooth, 1, Color.argb(255, 152, 78, 163), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "Holy", R.string.note_holy, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 237, 111), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/rain.png",
                                    Color.argb(255, 128, 0, 255)));
            builder.add(new VisualMarkupSystemStyle(category, "HolySpirit", R.string.note_holy_spirit, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 141, 211, 199), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/starofdavid.png",
                                    Color.argb(255, 55, 125, 184)));
            builder.add(new VisualMarkupSystemStyle(category, "Israel", R.string.note_israel, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 237, 111), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.After,
                                    "Images/Markup/cross.png",
                                    Color.argb(255, 128, 0, 255)));
            builder.add(new VisualMarkupSystemStyle(category, "JesusChrist", R.string.note_jesus_christ, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 128, 177, 211), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/crownsimple.png",
                                    Color.argb(255, 152, 78, 163)));
            builder.add(new VisualMarkupSystemStyle(category, "Kingdom", R.string.note_kingdom, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 141, 211, 199), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 77, 175, 74), LineOptions.Underline.getValue(), 2));
            builder.add(new VisualMarkupSystemStyle(category, "Land", R.string.note_land, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/openbook.png", Color.argb(255, 152, 78, 163));
            // Law reuses openbook.png with the same tint as Believe, but without Believe's
            // highlight.
            builder.add(new VisualMarkupSystemStyle(category, "Law", R.string.note_law, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/ear.png", Color.argb(255, 77, 175, 74));
            builder.add(new VisualMarkupSystemStyle(category, "Listen", R.string.note_listen, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/heart.png", Color.argb(255, 255, 0, 255));
            // Love reuses heart.png from GodsLove with tint argb(255, 255, 0, 255) and no
            // highlight.
            builder.add(new VisualMarkupSystemStyle(category, "Love", R.string.note_love, markup));

            // Location is a lone double underline with exactly the border Land uses, but without
            // Land's highlight.
            markup = new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 77, 175, 74), LineOptions.Underline.getValue(), 2);
            builder.add(new VisualMarkupSystemStyle(category, "Location", R.string.note_location, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 141, 211, 199), TextEffect.Highlight),
                            new BorderResourceMarkup(BorderStyle.Normal, 2, Color.argb(255, 152, 78, 163), LineOptions.Underline.getValue(), 2));
            builder.add(new VisualMarkupSystemStyle(category, "Nations", R.string.note_nations, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 252, 205, 229), TextEffect.HighlightNatural),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/stomach.png",
                                    Color.argb(255, 152, 78, 163)));
            builder.add(new VisualMarkupSystemStyle(category, "Pray", R.string.note_pray, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 237, 111), TextEffect.HighlightNatural),
                            new BorderResourceMarkup(BorderStyle.WavySmooth, 2, Color.argb(255, 227, 26, 28), LineOptions.Box.getValue(), 1));
            builder.add(new VisualMarkupSystemStyle(category, "Redeem", R.string.note_redeem, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/tworectangles.png", Color.argb(255, 55, 125, 184));
            builder.add(new VisualMarkupSystemStyle(category, "Remnant", R.string.note_remnant, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 255, 188), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.End,
                                    "Images/Markup/repent.png",
                                    Color.argb(255, 219, 30, 42)));
            builder.add(new VisualMarkupSystemStyle(category, "Repent", R.string.note_repent, markup));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 141, 211, 199), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/cursiveR.png",
                                    Color.argb(255, 55, 125, 184)));
            builder.add(new VisualMarkupSystemStyle(category, "Righteous", R.string.note_righteous, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/stop.png", Color.argb(255, 227, 26, 28));
            builder.add(new VisualMarkupSystemStyle(category, "Sign", R.string.note_sign, markup));

            // Sin is highlight-only, and its alpha of 127 is lower than the 191 used by the other
            // Inductive highlights.
            builder.add(new VisualMarkupSystemStyle(category, "Sin", R.string.note_sin, new TextEffectResourceMarkup(Color.argb(127, 128, 64, 64), TextEffect.HighlightNatural)));
            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/triple-slash.png", Color.argb(255, 227, 26, 28));
            builder.add(new VisualMarkupSystemStyle(category, "Suffer", R.string.note_suffer, markup));
            // Tabernacle is highlight-only, and its fill color argb(191, 141, 211, 199) is the
            // same one used by Land, Israel, Nations, Righteous and Unrighteous.
            builder.add(new VisualMarkupSystemStyle(category, "Tabernacle", R.string.note_tabernacle, new TextEffectResourceMarkup(Color.argb(191, 141, 211, 199), TextEffect.Highlight)));

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 255, 255, 188), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/unholy.png",
                                    Color.argb(255, 144, 73, 156)));
            builder.add(new VisualMarkupSystemStyle(category, "Unholy", R.string.note_unholy, markup));

            // Reassigns the same Inductive constant, so Unrighteous and Wrath stay in the
            // Inductive palette.
            category = VisualMarkupNamedStyleCategory.Inductive;

            markup =
                    new ResourceMarkupGroup(
                            new TextEffectResourceMarkup(Color.argb(191, 141, 211, 199), TextEffect.Highlight),
                            new ImageResourceMarkup(
                                    1,
                                    ImageOffset.None,
                                    ImagePosition.Center,
                                    "Images/Markup/unrighteous.png",
                                    Color.argb(255, 100, 144, 188)));
            builder.add(new VisualMarkupSystemStyle(category, "Unrighteous", R.string.note_unrighteous, markup));

            markup = new ImageResourceMarkup(1, ImageOffset.None, ImagePosition.Center, "Images/Markup/cursiveW.png", Color.argb(255, 227, 26, 28));
            builder.add(new VisualMarkupSystemStyle(category, "Wrath", R.string.note_wrath, markup));

            // Internal styles
            builder.add(VisualMarkupInternalStyle.HighlightWithColorStyleDefault);
            // Both internal styles are constants taken from VisualMarkupInternalStyle. Being in
            // s_styles puts them in the path map as well, and they show up in a palette only if
            // their own category matches.
            builder.add(VisualMarkupInternalStyle.NoHighlightStyle);

            // build() freezes the list, and it is stored in the volatile field only after every
            // entry has been added, so readers never see a partial list.
            s_styles = builder.build();
        }
    }

    private static ImmutableMap<String, VisualMarkupNamedStyle> getSystemStylesByPathMap() {
        // Same lazy pattern as getStyles: a volatile read first, and a locked rebuild only on a
        // miss.
        if (s_systemStylesByPath == null) {
            initSystemStylesByPathMap();
        }
        return s_systemStylesByPath;
    }

    private synchronized static void initSystemStylesByPathMap() {
        // Rechecked under the class lock. initStyles is also static and synchronized on this
        // class, so calling getStyles from inside here re-enters the lock already held instead of
        // blocking.
        if (s_systemStylesByPath == null) {
            // Guava's ImmutableMap builder throws IllegalArgumentException on duplicate keys, so
            // every style in s_styles must report a distinct style path or this build fails.
            ImmutableMap.Builder<String, VisualMarkupNamedStyle> builder = ImmutableMap.builder();

            for (VisualMarkupNamedStyle style : getStyles()) {
                // Each style is keyed by its own getStylePath value. So, with no reset in between,
                // looking up the fallback's path returns the very Yellow instance that
                // getFallbackStyle returns.
                builder.put(style.getStylePath(), style);
            }
            // Stored only after the builder finishes, so lookups see either no map or a complete
            // one.
            s_systemStylesByPath = builder.build();
        }
    }

    /**
     * Gets the alpha used in the Visual Markup styles. Uses a higher alpha in the low-light color scheme.
     *
     * @return The alpha used in the Visual Markups
     */
    private static int getAlpha() {
        // A null here means the scheme hasn't been read since startup or since the last
        // resetStyles.
        if (s_alpha == null) {
            initAlpha();
        }
        // Unboxed on return; once initAlpha has run, the value is 102 or 77.
        return s_alpha;
    }

    private synchronized static void initAlpha() {
        // Rechecked under the class lock. getAlpha is also called from inside initStyles, which
        // already holds this lock, so that call re-enters it.
        if (s_alpha == null) {
            // The scheme is read once, from the settings model for the application context, at the
            // first call after startup or a reset. Later scheme changes have no effect until
            // resetStyles clears the cached alpha.
            if (LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext()).getColorScheme() == ResourceDisplaySettings.ColorScheme.LOW_LIGHT) {
                // 102 out of 255 is 40% opacity in low light, against 77 (about 30%) otherwise.
                // For example, the Green highlight becomes argb(102, 0, 204, 0) instead of
                // argb(77, 0, 204, 0).
                s_alpha = 102;
            } else {
                s_alpha = 77;
            }
        }
    }
}
