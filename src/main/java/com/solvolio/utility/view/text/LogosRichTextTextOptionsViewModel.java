/*
 * Builds the text-options page pushed by the formatting panel, with a font-size spinner over a
 * fixed size list and a checked list of the default font and three stock fonts. Choosing a size or
 * a font writes it straight to the editor, and the font checkmarks are then refreshed from the
 * editor's styles. getTitleForFontName is shared with the formatting panel, which uses it for its
 * caption. onCreateView must run before any font click, because it sets m_layoutFonts.
 */
package com.solvolio.utility.view.text;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.FontManager;
import com.solvolio.digitallibrary.LogosEditorDisplay;
import com.solvolio.digitallibrary.SinaiEditorStyleSpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LogosRichTextTextOptionsViewModel {
    /**
     * Must stay sorted ascending, because lookups use binary search; spinner position i stands for
     * FONT_SIZES[i].
     */
    private static final int[] FONT_SIZES = new int[]{8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24};
    /**
     * The null key stands for the default font, meaning no font name is set.
     */
    private static final Map<FontManager.StockFontFace, Integer> STOCK_FONT_RESOURCE_TITLES = Maps.newHashMap();
    static {
        STOCK_FONT_RESOURCE_TITLES.put(null, R.string.rich_text_formatting_text_options_fonts_default);
        STOCK_FONT_RESOURCE_TITLES.put(FontManager.StockFontFace.SERIF, R.string.rich_text_formatting_text_options_fonts_serif);
        STOCK_FONT_RESOURCE_TITLES.put(FontManager.StockFontFace.SANSSERIF, R.string.rich_text_formatting_text_options_fonts_sans);
        STOCK_FONT_RESOURCE_TITLES.put(FontManager.StockFontFace.MONOSPACE, R.string.rich_text_formatting_text_options_fonts_monospace);
    }

    private final LogosEditorDisplay m_editorDisplay;

    private LinearLayout m_layoutFonts;

    public LogosRichTextTextOptionsViewModel(LogosEditorDisplay editorDisplay) {
        m_editorDisplay = editorDisplay;
    }

    /**
     * An empty or null name maps to the default title. A name FontManager recognises as a stock
     * font maps to that font's title. Any other name gives null, which callers treat as "no
     * title".
     */
    static String getTitleForFontName(Context context, String fontName) {
        if (Strings.isNullOrEmpty(fontName)) {
            return context.getString(STOCK_FONT_RESOURCE_TITLES.get(null));
        }

        FontManager.StockFontFace stockFont = !Strings.isNullOrEmpty(fontName) ? FontManager.getStockFontForFontName(fontName) : null;
        Integer resource = stockFont != null ? STOCK_FONT_RESOURCE_TITLES.get(stockFont) : null;
        return resource != null ? context.getString(resource) : null;
    }

    public void onCreateView(Context context, LayoutInflater inflater, ViewGroup container) {
        // The page becomes a new child of the flipper, which the formatting panel later removes on
        // back.
        container.addView(inflater.inflate(R.layout.rich_text_text_options, container, false));

        // Build the font size labels.
        List<String> fontSizeStrings = Lists.newArrayListWithCapacity(FONT_SIZES.length);
        for (int i = 0; i < FONT_SIZES.length; i++) {
            fontSizeStrings.add(FONT_SIZES[i] + " pt");
        }

        SinaiEditorStyleSpecification specs = m_editorDisplay.getStyles();

        Spinner spinner = container.findViewById(R.id.rich_text_text_options_font_size);
        final ArrayAdapter<String> fontSizeAdapter = new ArrayAdapter<>(inflater.getContext(), R.layout.rich_text_spinner_item, fontSizeStrings);
        fontSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(fontSizeAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Android calls onItemSelected once when the spinner is first laid out, not only on
            // user choices.
            private boolean m_firstSelection = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                boolean firstSelection = m_firstSelection;
                m_firstSelection = false;
                // The first callback comes from layout; keep a current size that is not in the list.
                if (firstSelection && Arrays.binarySearch(FONT_SIZES, m_editorDisplay.getStyles().getFontSize()) < 0) {
                    return;
                }
                m_editorDisplay.setFontSize(FONT_SIZES[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        int index = Arrays.binarySearch(FONT_SIZES, specs.getFontSize());
        if (index >= 0) {
            spinner.setSelection(index);
        }

        m_layoutFonts = container.findViewById(R.id.rich_text_text_options_fonts);
        // The default entry is tagged with an empty string and the stock entries with their
        // FontManager font names; the tag is both the value sent to setFont and the key for the
        // checkmark.
        List<Pair<String, String>> fonts = Lists.newArrayList(
                Pair.create("", context.getString(STOCK_FONT_RESOURCE_TITLES.get(null))),
                Pair.create(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SERIF), context.getString(STOCK_FONT_RESOURCE_TITLES.get(FontManager.StockFontFace.SERIF))),
                Pair.create(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SANSSERIF), context.getString(STOCK_FONT_RESOURCE_TITLES.get(FontManager.StockFontFace.SANSSERIF))),
                Pair.create(FontManager.getFontNameForStockFont(FontManager.StockFontFace.MONOSPACE), context.getString(STOCK_FONT_RESOURCE_TITLES.get(FontManager.StockFontFace.MONOSPACE))));
        for (Pair<String, String> font : fonts) {
            View fontItem = inflater.inflate(R.layout.checked_list_item, null);
            fontItem.setTag(font.first);

            TextView text = fontItem.findViewById(android.R.id.text1);
            text.setText(font.second);

            fontItem.setOnClickListener(view -> {
                m_editorDisplay.setFont(font.first);
                updateFontItems();
            });

            m_layoutFonts.addView(fontItem);
        }

        // Mark the currently selected font.
        updateFontItems();
    }

    /**
     * A null or empty current font is normalised to the empty string so it matches the default
     * row. The checkmark is shown on the row whose tag equals the font and hidden on every other
     * row.
     */
    private void updateFontItems() {
        String font = m_editorDisplay.getStyles().getFont();
        if (Strings.isNullOrEmpty(font)) {
            // No font specified matches the default font item, which is tagged with an empty string.
            font = "";
        }

        for (int i = 0; i < m_layoutFonts.getChildCount(); i++) {
            View paragraphListStyleItem = m_layoutFonts.getChildAt(i);
            String tag = (String) paragraphListStyleItem.getTag();
            View checkmark = paragraphListStyleItem.findViewById(R.id.checkmark);
            if (tag.equals(font)) {
                checkmark.setVisibility(View.VISIBLE);
            } else {
                checkmark.setVisibility(View.GONE);
            }
        }
    }
}
