/*
 * Maps font family names used for text to Android Typefaces, loading bundled font files from
 * assets or font resources. Names are lowercased and looked up in fontMap, whose values are
 * FontCreator instances: StockFontCreator wraps platform faces or the shared Source Sans font,
 * while MultiFontFamilyCreator builds a primary FontFamily plus fallback families into one
 * Typeface when it is constructed and only restyles it per call. FontFamily objects are shared
 * through cache, keyed by the data describing their files, so a family used as a fallback by many
 * names is built once. Helper functions translate between stock faces, font names, Unicode blocks
 * and language tags, with Greek and Hebrew choices read from the settings model.
 */
package com.solvolio.digitallibrary

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.FontFamily
import android.util.Log
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.sharedresourcedisplay.R
import com.solvolio.utility.UsedByNative
import android.graphics.fonts.Font as AndroidFont

/**
 * As a Kotlin object, every property below, including each MultiFontFamilyCreator in fontMap, is
 * initialized on first access to FontManager, so all their font files are loaded at that moment
 * rather than on first lookup.
 */
@UsedByNative
object FontManager {
    /**
     * Lowercased to "sirba", this resolves in fontMap to defaultCreator, and it is the name
     * getFontNameForStockFont returns for SERIF.
     */
    const val DEFAULT_RESOURCE_FONT_FAMILY = "Sirba"
    const val DEFAULT_GREEK_RESOURCE_FONT_FAMILY = "Sirba"
    /**
     * Lowercased to "sbl hebrew", this matches the fontMap entry that loads SBL_HEBREW alone.
     */
    const val DEFAULT_HEBREW_RESOURCE_FONT_FAMILY = "SBL Hebrew"
    const val DEFAULT = "Default"

    /**
     * Paths are relative to the app's assets root and are opened through AssetManager by
     * getFontFamily; the trailing comments give the family name each file is listed under in
     * fontMap.
     */
    private const val EZRA_SIL_REGULAR = "fonts/SILEOT.ttf" // "Ezra SIL"
    private const val EZRA_SIL_SR_REGULAR = "fonts/SILEOTSR.ttf" // "Ezra SIL SR"
    private const val SLABO_REGULAR = "fonts/Slabo27px-Regular.ttf" // "Slabo"
    private const val OSWALD_REGULAR = "fonts/Oswald-Regular.ttf" // "Oswald"
    private const val OSWALD_BOLD = "fonts/Oswald-Bold.ttf"
    private const val DROID_SERIF_REGULAR = "fonts/DroidSerif-Regular.ttf" // "Droid Serif"
    private const val DROID_SERIF_BOLD = "fonts/DroidSerif-Bold.ttf"
    private const val DROID_SERIF_BOLD_ITALIC = "fonts/DroidSerif-BoldItalic.ttf"
    private const val DROID_SERIF_ITALIC = "fonts/DroidSerif-Italic.ttf"
    private const val LATO_REGULAR = "fonts/Lato-Regular.ttf" // "Lato"
    private const val LATO_BOLD = "fonts/Lato-Bold.ttf"
    private const val LATO_BOLD_ITALIC = "fonts/Lato-BoldItalic.ttf"
    private const val LATO_ITALIC = "fonts/Lato-Italic.ttf"
    private const val ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf" // "Roboto"
    private const val ROBOTO_BOLD = "fonts/Roboto-Bold.ttf"
    private const val ROBOTO_BOLD_ITALIC = "fonts/Roboto-BoldItalic.ttf"
    private const val ROBOTO_ITALIC = "fonts/Roboto-Italic.ttf"
    private const val OPEN_SANS_REGULAR = "fonts/OpenSans-Regular.ttf" // "Open Sans"
    private const val OPEN_SANS_BOLD = "fonts/OpenSans-Bold.ttf"
    private const val OPEN_SANS_BOLD_ITALIC = "fonts/OpenSans-BoldItalic.ttf"
    private const val OPEN_SANS_ITALIC = "fonts/OpenSans-Italic.ttf"
    private const val OPEN_DYSLEXIC_REGULAR = "fonts/OpenDyslexic-Regular.otf" // "Open Dyslexic"
    private const val OPEN_DYSLEXIC_BOLD = "fonts/OpenDyslexic-Bold.otf"
    private const val OPEN_DYSLEXIC_BOLD_ITALIC = "fonts/OpenDyslexic-BoldItalic.otf"
    private const val OPEN_DYSLEXIC_ITALIC = "fonts/OpenDyslexic-Italic.otf"
    private const val LIBRE_BASKERVILLE_REGULAR = "fonts/LibreBaskerVille-Regular.ttf" // "Libre Baskerville"
    private const val LIBRE_BASKERVILLE_BOLD = "fonts/LibreBaskerVille-Bold.ttf"
    private const val LIBRE_BASKERVILLE_ITALIC = "fonts/LibreBaskerVille-Italic.ttf"
    private const val LITERATA_REGULAR = "fonts/Literata-Regular.ttf" // "Literata"
    private const val LITERATA_BOLD = "fonts/Literata-Bold.ttf"
    private const val LITERATA_BOLD_ITALIC = "fonts/Literata-BoldItalic.ttf"
    private const val LITERATA_ITALIC = "fonts/Literata-Italic.ttf"
    private const val CARDO_REGULAR = "fonts/Cardo-Regular.ttf" // "Cardo"
    private const val CARDO_BOLD = "fonts/Cardo-Bold.ttf"
    private const val CARDO_ITALIC = "fonts/Cardo-Italic.ttf"
    private const val GENTIUM_REGULAR = "fonts/Gentium-R.ttf" // "Gentium"
    private const val GENTIUM_ITALIC = "fonts/Gentium-I.ttf"
    private const val ANTINOOU_REGULAR = "fonts/Antinoou.ttf" // "Antinoou"
    private const val ANTINOOU_ITALIC = "fonts/AntinoouItalic.ttf"
    private const val SIRBA_REGULAR = "fonts/SirbaPE-Regular.otf" // "Sirba"
    private const val SIRBA_BOLD = "fonts/SirbaPE-Bold.otf"
    private const val SIRBA_BOLD_ITALIC = "fonts/SirbaPE-BoldItalic.otf"
    private const val SIRBA_ITALIC = "fonts/SirbaPE-Italic.otf"
    private const val SBL_GREEK_REGULAR = "fonts/SBL_grk.ttf" // "SBL Greek"
    private const val SBL_HEBREW = "fonts/SBL_Hbrw.ttf" // "SBL Hebrew"
    private const val SYR_COM_JERUSALEM = "fonts/SyrCOMJerusalem.ttf" // "Estrangelo Edessa"
    private const val LOGOS_SYMBOL_UNICODE = "fonts/LogosSymbolUnicode.ttf" // "LogosSymbolUnicode"
    private const val LIBRONIX_APPARATUS = "fonts/LbxApparatus.ttf"// "LibronixApparatusFont"
    private const val LIBRONIX_SYMBOLS = "fonts/Libronix Symbols.ttf" // "Libronix Symbols"
    /**
     * Only gates the debug log in the three-argument createFont.
     */
    private val LOG_DEBUG = false
    private const val TAG = "FontManager"

    /**
     * getFontFaceForName parses these names exactly as written, and getFontNameForStockFont maps
     * each to a font name.
     */
    enum class StockFontFace {
        SERIF, SANSSERIF, MONOSPACE
    }

    /**
     * Describes the files of one family; being data classes, equal contents compare and hash
     * equal, which lets cache reuse a FontFamily when two creators list the same files.
     */
    private sealed interface FontFamilyCreatorData {
        /**
         * Only regular is required; any style left null is simply not added to the family, as with
         * Oswald, which gives regular and bold only.
         */
        data class AssetPathData(
            val regular: String,
            val bold: String? = null,
            val boldItalics: String? = null,
            val italics: String? = null
        ) : FontFamilyCreatorData
        /**
         * Unlike AssetPathData, the optional styles have no defaults, so all four arguments must
         * be passed, using null for a missing style.
         */
        data class ResourceData(
            @FontRes val regular: Int,
            @FontRes val bold: Int?,
            @FontRes val boldItalics: Int?,
            @FontRes val italics: Int?
        ) : FontFamilyCreatorData
    }

    //  font creation
    private interface FontCreator {
        /**
         * traits is a Typeface style such as Typeface.BOLD or Typeface.ITALIC, passed straight to
         * Typeface.create.
         */
        fun createFont(traits: Int): Typeface
    }

    private class StockFontCreator(val stockFontFace: StockFontFace) : FontCreator {
        /**
         * SERIF and MONOSPACE use platform typefaces, while SANSSERIF loads the source_sans_pro
         * font resource through ResourcesCompat on each call.
         */
        override fun createFont(traits: Int): Typeface = when (stockFontFace) {
            StockFontFace.SERIF -> Typeface.create(Typeface.SERIF, traits)
            StockFontFace.SANSSERIF -> Typeface.create(
                ResourcesCompat.getFont(ApplicationUtility.getApplicationContext(), com.solvolio.sharedresourcedisplay.R.font.source_sans_pro),
                traits)
            StockFontFace.MONOSPACE -> Typeface.create(Typeface.MONOSPACE, traits)
        }
    }

    /**
     * The Typeface is built once in init; fallbacks default to none, as for the Ezra SIL and
     * Syriac entries.
     */
    private class MultiFontFamilyCreator(
            family: FontFamilyCreatorData,
            fallbacks: List<FontFamilyCreatorData> = listOf()) : FontCreator {
        private val typeface: Typeface

        init {
            // Fonts are read through the application context, so this needs ApplicationUtility to
            // be ready when FontManager is first initialized.
            val activity = ApplicationUtility.getApplicationContext()
            val familyFont = getFontFamily(activity, family)
            val fallbackFonts = fallbacks.map { getFontFamily(activity, it) }
            // Characters missing from the primary family are looked up in the fallback families in
            // list order, so for most Latin families here Hebrew text falls through to SBL Hebrew.
            typeface = Typeface.CustomFallbackBuilder(familyFont).let {
                fallbackFonts.forEach { fallback ->
                    it.addCustomFallback(fallback)
                }
                it.build()
            }
        }

        /**
         * Style selection happens here per call; the combined family and its fallbacks are never
         * rebuilt.
         */
        override fun createFont(traits: Int) =
                Typeface.create(typeface, traits)

        /**
         * Builds a FontFamily from either asset paths or font resource ids, returning the cached
         * family when equal data was built before; AndroidFont is android.graphics.fonts.Font,
         * aliased to keep it apart from the Font type returned by createFont.
         */
        private fun getFontFamily(context: Context, data: FontFamilyCreatorData): FontFamily {
            // For example, the AssetPathData(SBL_HEBREW) fallback appears in many fontMap entries,
            // but only the first creator to ask actually loads the file.
            cache[data]?.let { return it }
            val font = when (data) {
                is FontFamilyCreatorData.AssetPathData -> FontFamily.Builder(
                        AndroidFont.Builder(context.assets, data.regular)
                        .build()
                    ).apply {
                        // FontFamily.Builder rejects a second font with the same weight and slant,
                        // so each optional file must carry a style different from the regular one
                        // and from each other.
                        data.bold?.let {
                            addFont(AndroidFont.Builder(context.assets, it).build())
                        }
                        data.boldItalics?.let {
                            addFont(AndroidFont.Builder(context.assets, it).build())
                        }
                        data.italics?.let {
                            addFont(AndroidFont.Builder(context.assets, it).build())
                        }
                    }.build()
                is FontFamilyCreatorData.ResourceData -> FontFamily.Builder(
                    AndroidFont.Builder(context.resources, data.regular).build())
                    .apply {
                        data.bold?.let {
                            addFont(AndroidFont.Builder(context.resources, it).build())
                        }
                        data.boldItalics?.let {
                            addFont(AndroidFont.Builder(context.resources, it).build())
                        }
                        data.italics?.let {
                            addFont(AndroidFont.Builder(context.resources, it).build())
                        }
                    }.build()
            }
            // Stored only after a successful build, so a file that fails to load leaves no entry.
            cache[data] = font
            return font
        }
    }

    /**
     * Declared before every creator because object properties initialize top to bottom, and each
     * MultiFontFamilyCreator reads this map during its own init.
     */
    private val cache: MutableMap<FontFamilyCreatorData, FontFamily> = mutableMapOf()

    /**
     * Sirba with an SBL Hebrew fallback; also serves "times new roman", "sirba" and any name
     * createFont cannot find.
     */
    private val defaultCreator = MultiFontFamilyCreator(
            FontFamilyCreatorData.AssetPathData(SIRBA_REGULAR, SIRBA_BOLD, SIRBA_BOLD_ITALIC, SIRBA_ITALIC),
            listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
    )

    // shared by "gentium" and "gentiumalt"
    private val gentiumCreator = MultiFontFamilyCreator(
            FontFamilyCreatorData.AssetPathData(GENTIUM_REGULAR, italics = GENTIUM_ITALIC),
            listOf(FontFamilyCreatorData.ResourceData(
                    R.font.source_sans_pro_regular,
                    R.font.source_sans_pro_bold,
                    R.font.source_sans_pro_bold_it,
                    R.font.source_sans_pro_it))
    )

    // shared by all Syriac font names
    private val syriacCreator = MultiFontFamilyCreator(FontFamilyCreatorData.AssetPathData(SYR_COM_JERUSALEM))

    // official name -> FontCreator
    private val fontMap = mapOf(
            "arial" to StockFontCreator(StockFontFace.SANSSERIF),
            "arial unicode ms" to StockFontCreator(StockFontFace.SANSSERIF),
            "cardo" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(CARDO_REGULAR, CARDO_BOLD, italics = CARDO_ITALIC)
            ),
            "courier new" to StockFontCreator(StockFontFace.MONOSPACE),
            "droid serif" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(DROID_SERIF_REGULAR, DROID_SERIF_BOLD, DROID_SERIF_BOLD_ITALIC, DROID_SERIF_ITALIC),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "ezra sil" to MultiFontFamilyCreator(
                    FontFamilyCreatorData.AssetPathData(EZRA_SIL_REGULAR)
            ),
            "ezra sil sr" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(EZRA_SIL_SR_REGULAR)
            ),
            "gentium" to gentiumCreator,
            "gentiumalt" to gentiumCreator,
            "lato" to MultiFontFamilyCreator(
                    FontFamilyCreatorData.AssetPathData(LATO_REGULAR, LATO_BOLD, LATO_BOLD_ITALIC, LATO_ITALIC),
                    listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "libre baskerville" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(LIBRE_BASKERVILLE_REGULAR, LIBRE_BASKERVILLE_BOLD, italics = LIBRE_BASKERVILLE_ITALIC),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "libronix symbols" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(LIBRONIX_SYMBOLS)
            ),
            "libronixapparatusfont" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(LIBRONIX_APPARATUS)
            ),
            "literata" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(LITERATA_REGULAR, LITERATA_BOLD, LITERATA_BOLD_ITALIC, LITERATA_ITALIC),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "logossymbolunicode" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(LOGOS_SYMBOL_UNICODE)
            ),
            "open dyslexic" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(OPEN_DYSLEXIC_REGULAR, OPEN_DYSLEXIC_BOLD, OPEN_DYSLEXIC_BOLD_ITALIC, OPEN_DYSLEXIC_ITALIC),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "open sans" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(OPEN_SANS_REGULAR, OPEN_SANS_BOLD, OPEN_SANS_BOLD_ITALIC, OPEN_SANS_ITALIC),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "oswald" to MultiFontFamilyCreator(
                    FontFamilyCreatorData.AssetPathData(OSWALD_REGULAR, OSWALD_BOLD),
                    listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "roboto" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(ROBOTO_REGULAR, ROBOTO_BOLD, ROBOTO_BOLD_ITALIC, ROBOTO_ITALIC),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "times new roman" to defaultCreator,
            "sbl greek" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(SBL_GREEK_REGULAR)
            ),
            "sbl hebrew" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(SBL_HEBREW)
            ),
            "antinoou" to MultiFontFamilyCreator(
                FontFamilyCreatorData.AssetPathData(ANTINOOU_REGULAR, italics = ANTINOOU_ITALIC)
            ),
            "sirba" to defaultCreator,
            "slabo" to MultiFontFamilyCreator(
                    FontFamilyCreatorData.AssetPathData(SLABO_REGULAR),
                    listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "source sans pro" to MultiFontFamilyCreator(
                FontFamilyCreatorData.ResourceData(
                    R.font.source_sans_pro_regular,
                    R.font.source_sans_pro_bold,
                    R.font.source_sans_pro_bold_it,
                    R.font.source_sans_pro_it),
                listOf(FontFamilyCreatorData.AssetPathData(SBL_HEBREW))
            ),
            "estrangelo edessa" to syriacCreator,
            "serto jerusalem" to syriacCreator,
            "east syriac adiabene" to syriacCreator,
            "estrangelo talada" to syriacCreator
    )

    /**
     * null returns SANSSERIF silently; otherwise the name must match an enum constant exactly, so
     * "serif" fails valueOf, logs a warning and also yields SANSSERIF.
     */
    @JvmStatic
    fun getFontFaceForName(fontFaceName: String?): StockFontFace {
        var fontFace = StockFontFace.SANSSERIF
        if (fontFaceName != null) {
            try {
                fontFace = StockFontFace.valueOf(fontFaceName)
            }
            catch (e: IllegalArgumentException) {
                Log.w(TAG, "Unsupported font face name: $fontFaceName using default SANSSERIF font face")
            }
        }
        return fontFace
    }

    /**
     * SERIF gives "Sirba" and SANSSERIF gives "Source Sans Pro", both mapped to
     * MultiFontFamilyCreator, so getStockFontForFontName returns null for them; only "Courier New"
     * maps back to a stock face.
     */
    @JvmStatic
    fun getFontNameForStockFont(stockFontFace: StockFontFace): String {
        return when (stockFontFace) {
            StockFontFace.SERIF -> DEFAULT_RESOURCE_FONT_FAMILY
            StockFontFace.SANSSERIF -> "Source Sans Pro"
            StockFontFace.MONOSPACE -> "Courier New"
        }
    }

    // returns Stock font face if the font maps to it
    @JvmStatic
    fun getStockFontForFontName(fontName: String): StockFontFace? {
        // "Arial" becomes "arial", finds a StockFontCreator and yields SANSSERIF; "Lato" finds a
        // MultiFontFamilyCreator, the safe cast gives null, and an unknown name also gives null.
        val fontLookup = fontName.lowercase()
        return (fontMap[fontLookup] as? StockFontCreator)?.stockFontFace
    }

    // returns the font name of the best font to use to render text in the passed in unicode block.
    @JvmStatic
    fun getBestFontForUnicodeBlock(unicodeBlock: Character.UnicodeBlock?): String? {
        // Each returned name lowercases to a fontMap key, so passing it to createFont gets that
        // family; blocks not listed, and null, give null.
        if (unicodeBlock == Character.UnicodeBlock.COPTIC) {
            return "Antinoou"
        }

        if (unicodeBlock == Character.UnicodeBlock.GREEK || unicodeBlock == Character.UnicodeBlock.GREEK_EXTENDED) {
            return "Gentium"
        }

        if (unicodeBlock == Character.UnicodeBlock.HEBREW) {
            return "SBL Hebrew"
        }

        if (unicodeBlock == Character.UnicodeBlock.SYRIAC) {
            return "Estrangelo Edessa"
        }

        return null
    }

    // Get the currently selected font for a Unicode block.
    // For some unicode blocks (like Greek and Hebrew) the user can select which font to display text for that block.
    // For other unicode blocks (like Coptic) a fixed font is returned.
    fun getSelectedFontForUnicodeBlock(unicodeBlock: Character.UnicodeBlock): String? {
        // default the language font for some languages

        if (unicodeBlock == Character.UnicodeBlock.COPTIC) {
            // Unlike getBestFontForUnicodeBlock, Greek and Hebrew here follow the user's settings,
            // while Coptic and Syriac stay fixed.
            return "Antinoou"
        }
        if (unicodeBlock == Character.UnicodeBlock.GREEK || unicodeBlock == Character.UnicodeBlock.GREEK_EXTENDED) {
            // Reading settingsModel here is what first triggers its lazy creation.
            return settingsModel.greekFont
        }
        if (unicodeBlock == Character.UnicodeBlock.HEBREW) {
            return settingsModel.hebrewFont
        }

        if (unicodeBlock == Character.UnicodeBlock.SYRIAC) {
            return "Estrangelo Edessa"
        }

        return null
    }

    // Get the currently selected font for a BCP 47 language tag
    // For some languages (like Greek and Hebrew) the user can select which font to display text for that language
    // For other languages (like Coptic) a fixed font is returned.
    fun getSelectedFontForLanguage(language: String): String? {
        // default the language font for some languages
        if (language == "cop") {
            // Tags are compared exactly, so only bare primary subtags match: "el" returns the
            // Greek setting but "el-GR" or "EL" return null.
            return "Antinoou"
        }
        if (language == "el") {
            return settingsModel.greekFont
        }
        if (language == "he") {
            return settingsModel.hebrewFont
        }
        if (language == "syr") {
            return "Estrangelo Edessa"
        }

        return null
    }

    /**
     * Created on first use, which only getSelectedFontForUnicodeBlock and
     * getSelectedFontForLanguage trigger, so building fonts alone never loads the settings model.
     */
    private val settingsModel: SettingsModel by lazy {
        LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
    }

    @JvmStatic
    fun createFont(strName: String?, traits: Int): Typeface {
        // A null name stays null, finds no entry, and falls back to defaultCreator with a warning
        // naming null.
        val strLookup = strName?.lowercase()
        // Any name missing from fontMap, such as a setting value not listed there, renders in
        // Sirba with the SBL Hebrew fallback instead of failing.
        return (fontMap[strLookup] ?: defaultCreator.also {
            Log.w(TAG, "Could not find mapping for $strName. Using default font.")
        }).createFont(traits)
    }

    // Create font object based on font name, height, and style
    @JvmStatic
    fun createFont(fontName: String?, height: Int, traits: Int): Font {
        // LOG_DEBUG is a constant false, so this log line is off unless that value is changed.
        if (LOG_DEBUG) {
            Log.d(TAG, "createFont name=$fontName, height=$height, traits=$traits")
        }

        // The same traits go both into the Typeface style and into the Font, alongside height.
        val typeface = createFont(fontName, traits)
        return Font(typeface, height, traits)
    }
}
