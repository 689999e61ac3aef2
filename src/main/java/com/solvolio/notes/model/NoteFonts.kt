/*
 * Maps the font names of FontManager's stock faces to localized display labels loaded from the
 * app's string resources.
 */
package com.solvolio.notes.model

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.FontManager

/**
 * This is a top-level val, so its labels are read once when the file is first used and keep that
 * locale afterwards.
 */
val androidFontBySinaiFont = mapOf<String,String>(
    Pair("",resString(R.string.rich_text_formatting_text_options_fonts_default)),
    Pair(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SERIF),resString(R.string.rich_text_formatting_text_options_fonts_serif)),
    Pair(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SANSSERIF),resString(R.string.rich_text_formatting_text_options_fonts_sans)),
    Pair(FontManager.getFontNameForStockFont(FontManager.StockFontFace.MONOSPACE),resString(R.string.rich_text_formatting_text_options_fonts_monospace))
);

/**
 * Returns null for any name that is not a key in the map.
 */
fun getAndroidFontNameForSinaiFont(sinaiFontName : String) : String? {
    return androidFontBySinaiFont[sinaiFontName];
}

/**
 * Needs the application context to be ready before the map is first built.
 */
private fun resString(resId: Int) : String {
    return ApplicationUtility.getApplicationContext().resources.getString(resId);
}
