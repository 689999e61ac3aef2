/*
 * Builds a horizontal row of highlighter discs, one per fixed system style plus a trailing "more"
 * disc, and tracks which style is selected. createView makes the row; each ColorStyleDefaultColor
 * draws its own disc and tags it with itself, while the "more" disc is tagged with this item. A
 * shared click listener maps a tapped disc back to its style, or to null for the "more" disc, and
 * passes it to setSelectedStyle. setSelectedStyle moves the selected state between discs by tag
 * and then calls fireOnItemSelected. When a disc style is involved, it relies on createView having
 * built the row first.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.solvolio.digitallibrary.visualmarkup.TextEffect;
import com.solvolio.digitallibrary.visualmarkup.TextEffectResourceMarkup;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupSystemStyle;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.android.BitmapUtility;
import com.solvolio.utility.android.LengthUtility;

import java.util.Arrays;
import java.util.List;

public final class HighlightCircleSectionActionItem extends SelectionActionItem {
    /**
     * a system style shown as a highlighter disc
     */
    private static class ColorStyleDefaultColor {

        public final VisualMarkupNamedStyle style;

        /**
         * The entries are built while the class initializes, so a path the palette doesn't know
         * makes checkState throw IllegalStateException during class initialization.
         */
        public ColorStyleDefaultColor(String styleName) {
            this.style = VisualMarkupPalette.getSystemStyleByPath(styleName);

            Preconditions.checkState(styleName != null);
            Preconditions.checkState(this.style != null);
        }

        /**
         * The drawable is the base circle layered under either the underline icon or a tinted copy
         * of the circle, so every disc shares the same outline and background.
         */
        View createView(final Context context, int index, int count, final VisualMarkupNamedStyle selectedStyle,
                        View.OnClickListener imageSelectedListener) {

            ImageView imageView = null;

            int padding = LengthUtility.scaleDipToPx(4);
            int rPadding = padding;
            int lPadding = padding;
            // Vertical padding is twice the horizontal: 4dp on the sides and 8dp on top and
            // bottom.
            int vPadding = padding * 2;


            imageView = new ImageView(context);

            // The underline style is drawn as the underline icon over the plain circle rather than
            // as a tinted circle.
            if (style.getStylePath().equals("RedUnderline")) {
                GradientDrawable hi1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.ic_highlight_circle);
                BitmapDrawable hi2 = BitmapUtility.createDrawableFromResource(context.getResources(), R.drawable.ic_action_underline);

                Drawable ld = new LayerDrawable(new Drawable[] { hi1, hi2 });
                imageView.setImageDrawable(ld);
            }
            else {
               final GradientDrawable hi1 = (GradientDrawable)context.getResources().getDrawable(R.drawable.ic_highlight_circle);
               final GradientDrawable hi1colorOverlay = (GradientDrawable)context.getResources().getDrawable(R.drawable.ic_highlight_circle);

               // mutate() gives this drawable its own state, so setColor doesn't recolor hi1 or
               // other discs loaded from the same resource, which share constant state.
               hi1colorOverlay.mutate();
               hi1colorOverlay.setColor(HighlightCircleSectionActionItem.colorForSystemStyleWithName(this));
               final Drawable ld = new LayerDrawable(new Drawable[] { hi1, hi1colorOverlay });
               imageView.setImageDrawable(ld);
            }

            imageView.setBackgroundResource(R.drawable.ic_highlight_circle_background);
            imageView.setFocusable(true);
            imageView.setClickable(true);
            imageView.setPadding(lPadding, vPadding, rPadding, vPadding);
            // This check uses equals, while tryFindByStyle and setSelectedStyle match by
            // reference.
            imageView.setSelected(style.equals(selectedStyle));
            // The click listener and setSelectedStyle find this disc again through this tag.
            imageView.setTag(this);
            imageView.setOnClickListener(imageSelectedListener);

            return imageView;
        }
    }

    /**
     * Discs appear left to right in this order, with the "more" disc appended after the last one.
     */
    private final static List<ColorStyleDefaultColor> COLORED_STYLE_NAMES = Arrays.asList(
            new ColorStyleDefaultColor("YellowHighlighter"),
            new ColorStyleDefaultColor("GreenHighlighter"),
            new ColorStyleDefaultColor("BlueHighlighter"),
            new ColorStyleDefaultColor("RedHighlighter"),
            new ColorStyleDefaultColor("OrangeHighlighter"),
            new ColorStyleDefaultColor("RedUnderline")
            );

    /**
     * Null until createView runs; each createView call replaces it with a new row.
     */
    private ViewGroup m_highlighterGroup;
    /**
     * May be null or a style that matches no disc; in both cases the "more" disc is the one shown
     * selected.
     */
    private VisualMarkupNamedStyle m_selectedStyle;

    /**
     * Deselects the view for the old style and selects the one for the new style; any style
     * matching no disc, including null, maps to the "more" disc. For example, going from the
     * yellow style to null deselects the yellow disc, selects "more" and fires. Passing null fires
     * again even if the selection was already null.
     */
    public void setSelectedStyle(VisualMarkupNamedStyle style) {
        // when null we need to handle the case where m_selectedStyle
        // is a system style not in the set of disc styles
        if (m_selectedStyle != style || style == null) {
            View imageToDeselect = null;
            ColorStyleDefaultColor discStyle = tryFindByStyle(m_selectedStyle);
            // A disc style finds its own disc; anything else finds the "more" disc, which carries
            // this item as its tag.
            if (discStyle != null)
                imageToDeselect = m_highlighterGroup.findViewWithTag(discStyle);
            else if (m_highlighterGroup != null)
                imageToDeselect = m_highlighterGroup.findViewWithTag(this);

            if (imageToDeselect != null)
                imageToDeselect.setSelected(false);

            m_selectedStyle = style;
            discStyle = tryFindByStyle(m_selectedStyle);

            View imageToSelect = null;
            if (discStyle != null)
                imageToSelect = m_highlighterGroup.findViewWithTag(discStyle);
            else if (m_highlighterGroup != null)
                imageToSelect = m_highlighterGroup.findViewWithTag(this);
            if (imageToSelect != null)
                imageToSelect.setSelected(true);
            // Fires after both views and m_selectedStyle are updated, so a callback reading
            // getSelectedStyle sees the new style.
            fireOnItemSelected();
        }
    }

    public VisualMarkupNamedStyle getSelectedStyle() {
        return m_selectedStyle;
    }

    /**
     * Builds a new row on each call. The disc for the current style starts selected. The side
     * padding is applied to the row itself, with no vertical padding.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, int position, int paddingLeft, int paddingRight) {
        m_highlighterGroup = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams hilightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hilightParams.gravity = Gravity.CENTER_VERTICAL;
        m_highlighterGroup.setLayoutParams(hilightParams);
        m_highlighterGroup.setClipToPadding(false);
        m_highlighterGroup.setClipChildren(false);
        int padding = 0, index = 0;
        int count = COLORED_STYLE_NAMES.size();

        for (ColorStyleDefaultColor discStyle : COLORED_STYLE_NAMES) {
            VisualMarkupNamedStyle selectedStyle = getSelectedStyle();
            m_highlighterGroup.addView(discStyle.createView(inflater.getContext(), index++, count, selectedStyle, m_imageSelectedListener));
        }
        m_highlighterGroup.setPadding(paddingLeft, padding, paddingRight, padding);
        // The "more" disc starts selected exactly when the current style matches no disc,
        // including when it is null.
        m_highlighterGroup.addView(createMoreView(inflater.getContext(), tryFindByStyle(getSelectedStyle()) == null, m_imageSelectedListener));
        return m_highlighterGroup;
    }

    /**
     * Uses the same background and 4dp/8dp padding as the discs. Tagging it with the outer item
     * rather than a disc holder is how the listener and setSelectedStyle tell it apart.
     */
    private View createMoreView(Context context, boolean selected, View.OnClickListener imageSelectedListener) {
        final ImageView imageView = new ImageView(context);
        final int padding = LengthUtility.scaleDipToPx(4);
        final int vPadding = padding * 2;

        imageView.setImageDrawable(BitmapUtility.createDrawableFromResource(context.getResources(),
                R.drawable.abc_ic_menu_moreoverflow_normal_holo_dark));
        imageView.setBackgroundResource(R.drawable.ic_highlight_circle_background);
        imageView.setFocusable(true);
        imageView.setClickable(true);
        imageView.setPadding(padding, vPadding, padding, vPadding);
        imageView.setSelected(selected);

        imageView.setTag(this);
        imageView.setOnClickListener(imageSelectedListener);

        return imageView;
    }

    /**
     * A disc tag selects that disc's style; any other tag, meaning the "more" disc, selects null.
     */
    private final View.OnClickListener m_imageSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof ColorStyleDefaultColor) {
                ColorStyleDefaultColor discStyle = (ColorStyleDefaultColor) view.getTag();
                setSelectedStyle(discStyle.style);
            } else {
                setSelectedStyle(null);
            }
        }
    };

    /**
     * Returns the private markup color only for a system style whose private markup is a
     * TextEffectResourceMarkup with the Highlight or HighlightNatural effect. Any other style, or
     * another effect, falls back to the palette yellow.
     */
    protected static int colorForSystemStyleWithName(ColorStyleDefaultColor cis) {
        int rColor = VisualMarkupPalette.getYellowColor();
        VisualMarkupNamedStyle sysStyle = cis.style;
        if (sysStyle instanceof VisualMarkupSystemStyle) {
            VisualMarkupSystemStyle style = (VisualMarkupSystemStyle) sysStyle;
            if (style.getPrivateMarkup() instanceof TextEffectResourceMarkup) {
                TextEffectResourceMarkup privateMarkup = (TextEffectResourceMarkup) style.getPrivateMarkup();
                if (privateMarkup.getTextEffect() == TextEffect.HighlightNatural ||
                        privateMarkup.getTextEffect() == TextEffect.Highlight) {
                    rColor = privateMarkup.getColor();
                }
            }
        }
        return rColor;
    }

    /**
     * Matches by reference, so an equal but distinct style instance isn't found and is treated
     * like a non-disc style. Null returns null at once.
     */
    private static ColorStyleDefaultColor tryFindByStyle(VisualMarkupNamedStyle style) {
        if (style == null)
            return null;

        for (ColorStyleDefaultColor i : COLORED_STYLE_NAMES) {
            if (i.style == style)
                return i;
        }

        return null;
    }

    /**
     * Stores the initial style without firing the callback; the views are built later by
     * createView.
     */
    public HighlightCircleSectionActionItem(RunnableOfT<SelectionActionItem> runWhenItemSelected, VisualMarkupNamedStyle selectedStyle) {
        super(runWhenItemSelected);
        m_selectedStyle = selectedStyle;
    }
}
