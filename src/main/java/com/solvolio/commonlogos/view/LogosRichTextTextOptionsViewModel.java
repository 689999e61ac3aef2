/*
 * Builds the text-options panel of the rich-text formatting UI: a spinner of fixed point sizes and
 * a checked list of four font choices, both reading from and writing to the shared
 * LogosEditorDisplay. onCreateView must run before updateFontItems, because it inflates the layout
 * and fills m_layoutFonts, whose child tags are the font names that updateFontItems compares
 * against the editor's current font. Picking a size or tapping a font row writes straight to the
 * editor, and a font tap then moves the checkmark.
 */
package com.solvolio.commonlogos.view;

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

public class LogosRichTextTextOptionsViewModel
{
	private final LogosEditorDisplay m_editorDisplay;

	/**
	 * Maps each stock face to its display string resource; the null key, which HashMap allows,
	 * holds the title for the default entry that has no explicit font.
	 */
	private static final Map<FontManager.StockFontFace, Integer> STOCK_FONT_RESOURCE_TITLES = Maps.newHashMap();

	static
	{
		STOCK_FONT_RESOURCE_TITLES.put(null, R.string.rich_text_formatting_text_options_fonts_default);
		STOCK_FONT_RESOURCE_TITLES.put(FontManager.StockFontFace.SERIF, R.string.rich_text_formatting_text_options_fonts_serif);
		STOCK_FONT_RESOURCE_TITLES.put(FontManager.StockFontFace.SANSSERIF, R.string.rich_text_formatting_text_options_fonts_sans);
		STOCK_FONT_RESOURCE_TITLES.put(FontManager.StockFontFace.MONOSPACE, R.string.rich_text_formatting_text_options_fonts_monospace);
	}

	/**
	 * Must stay sorted ascending, because both the initial selection and the first-callback check
	 * use Arrays.binarySearch on it; spinner positions index directly into this array.
	 */
	private static final int[] FONT_SIZES = new int[] { 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24 };

	private LinearLayout m_layoutFonts;

	public LogosRichTextTextOptionsViewModel(LogosEditorDisplay editorDisplay)
	{
		m_editorDisplay = editorDisplay;
	}

	/**
	 * Returns a display title: a null or empty name gives the default title, a name that
	 * FontManager maps to a stock face in the table gives that face's title, and any other name
	 * returns null.
	 */
	static String getTitleForFontName(Context context, String fontName)
	{
		if (Strings.isNullOrEmpty(fontName))
		{
			return context.getString(STOCK_FONT_RESOURCE_TITLES.get(null));
		}

		FontManager.StockFontFace stockFont = Strings.isNullOrEmpty(fontName) ? null : FontManager.getStockFontForFontName(fontName);
		Integer titleId = stockFont == null ? null : STOCK_FONT_RESOURCE_TITLES.get(stockFont);
		return titleId == null ? null : context.getString(titleId);
	}

	public void onCreateView(Context context, LayoutInflater inflater, ViewGroup container)
	{
		container.addView(inflater.inflate(R.layout.rich_text_text_options, container, false));

		// Labels follow FONT_SIZES order, so 12 becomes "12 pt" at position 4 and the spinner
		// position maps back to the size by index.
		List<CharSequence> items = Lists.newArrayListWithCapacity(FONT_SIZES.length);
		for (int fontSize : FONT_SIZES)
			items.add(fontSize + " pt");

		SinaiEditorStyleSpecification styles = m_editorDisplay.getStyles();

		// Set up font size selector.
		Spinner spinnerFontSize = (Spinner)container.findViewById(R.id.rich_text_text_options_font_size);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.rich_text_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFontSize.setAdapter(adapter);
		spinnerFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				private boolean m_firstSelection = true;

				public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
				{
					// The flag is cleared before the check, so only the very first callback can be
					// skipped; with the editor at 13 pt, binarySearch returns a negative index,
					// the spinner sits at position 0, and without the skip the size would be reset
					// to 8.
					boolean firstSelection = m_firstSelection;
					m_firstSelection = false;
					// The first callback comes from layout; keep a current size that is not in the list.
					if (firstSelection && Arrays.binarySearch(FONT_SIZES, m_editorDisplay.getStyles().getFontSize()) < 0)
						return;
					m_editorDisplay.setFontSize(FONT_SIZES[position]);
				}

				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});
		// Select the current font size.
		int fontSizePosition = Arrays.binarySearch(FONT_SIZES, styles.getFontSize());
		// A size not in the list leaves the spinner on its default first position, which the
		// listener above keeps from being applied.
		if (fontSizePosition >= 0)
			spinnerFontSize.setSelection(fontSizePosition);

		m_layoutFonts = (LinearLayout)container.findViewById(R.id.rich_text_text_options_fonts);

		// Set up font family selection.
		List<Pair<String, String>> fonts = Lists.newArrayList(
			Pair.create("", context.getString(STOCK_FONT_RESOURCE_TITLES.get(null))),
			Pair.create(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SERIF), context.getString(STOCK_FONT_RESOURCE_TITLES.get(FontManager.StockFontFace.SERIF))),
			Pair.create(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SANSSERIF), context.getString(STOCK_FONT_RESOURCE_TITLES.get(FontManager.StockFontFace.SANSSERIF))),
			Pair.create(FontManager.getFontNameForStockFont(FontManager.StockFontFace.MONOSPACE), context.getString(STOCK_FONT_RESOURCE_TITLES.get(FontManager.StockFontFace.MONOSPACE))));
		// Each row's tag holds the font name value, the empty string for the default row, which
		// updateFontItems matches against the editor's current font.
		for (final Pair<String, String> font : fonts)
		{
			View fontView = inflater.inflate(R.layout.checked_list_item, null);
			fontView.setTag(font.first);

			{
				TextView textView = (TextView)fontView.findViewById(android.R.id.text1);
				textView.setText(font.second);
			}

			fontView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The editor is updated first so updateFontItems reads the new font when it
					// moves the checkmark.
					m_editorDisplay.setFont(font.first);
					updateFontItems();
				}
			});

			m_layoutFonts.addView(fontView);
		}

		updateFontItems();
	}

	private void updateFontItems()
	{
		String currentFont = m_editorDisplay.getStyles().getFont();
		// A null current font is turned into "" so it matches the default row's empty tag instead
		// of leaving no row checked.
		if (Strings.isNullOrEmpty(currentFont))
			currentFont = "";

		for (int itemIndex = 0; itemIndex < m_layoutFonts.getChildCount(); ++itemIndex)
		{
			View item = m_layoutFonts.getChildAt(itemIndex);
			// The cast and equals rely on every child carrying a non-null String tag, as the rows
			// added in onCreateView do.
			String itemValue = (String)item.getTag();
			if (itemValue.equals(currentFont))
				item.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
			else
				item.findViewById(R.id.checkmark).setVisibility(View.GONE);
		}
	}
}
