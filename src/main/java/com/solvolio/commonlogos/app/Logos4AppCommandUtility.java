package com.solvolio.commonlogos.app;

import com.google.common.collect.Sets;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.core.utility.LogosUri;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.LogosResUri;
import com.solvolio.utility.CrashUtility;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class Logos4AppCommandUtility
{

	/// List of feature names supported in favorites synced between Logos4 and Reader Suite
	public static final Set<String> LOGOS_4_FAVORITES_FEATURE_NAMES = Sets.newHashSet( "StudyAssistant", "BibleStudy", "Guides", "Clippings", "ComparisonTool", "Factbook", "Search", "Resource", "Notes", "PassageList", "ReadingPlan", "ReadingPlanManager", "Sermon");

	
	// The document kinds supported in Logos4
	public static final Set<String> LOGOS_4_DOCUMENT_KINDS = Sets.newHashSet( "BibleStudy", "Clippings", "Notes", "ReadingPlan", "Sermon", "PassageList", "PrayerList" );

	/**
	 * Checks whether the feature in the given parameters dictionary is supported in favorites synchronized between Logos4 and Reader Suite
	 * 
	 * @param parameters the parameters dictionary that represents the Logos4 favorites item
	 * @return true if feature is supported in favorites sync, false otherwise
	 */
	public static boolean isSupportedFavoriteFeature( final ParametersDictionary parameters)
	{
		// The feature name lives under the empty key. A missing name gives null, which the HashSet
		// reports as not contained, so the item counts as unsupported.
		final String featureName = parameters.get("");
		return LOGOS_4_FAVORITES_FEATURE_NAMES.contains(featureName);
	}

	/**
	 * Creates a parameters dictionary equivalent to the given LogosResUri.
	 *
	 * @param logosResUri the input URI
	 * @return the parameters dictionary
	 */
	public static ParametersDictionary parametersDictionaryFromLogosResUri(final LogosResUri logosResUri)
	{
		final ParametersDictionary parametersDictionary = new ParametersDictionary();

		// The feature name goes under the empty key. "Resource" is in
		// LOGOS_4_FAVORITES_FEATURE_NAMES, so isSupportedFavoriteFeature accepts the result.
		parametersDictionary.put("", "Resource");
		// Each part is added only when present, so absent parts leave no key. Offset and length
		// are stored as decimal strings.
		if (logosResUri.getResourceId() != null)
			parametersDictionary.put("Id", logosResUri.getResourceId() );
		final IDataTypeReference reference = logosResUri.getReference();
		if (reference != null)
			parametersDictionary.put("Reference", reference.saveToString());
		final String position = logosResUri.getPosition();
		if (position != null)
			parametersDictionary.put("Position", position);
		final String headword = logosResUri.getHeadword();
		if (headword != null)
			parametersDictionary.put("hw", headword);
		final String article = logosResUri.getArticle();
		if (article != null)
			parametersDictionary.put("art", article);
		final Integer offset = logosResUri.getOffset();
		if (offset != null)
			parametersDictionary.put("off", offset.toString());
		final Integer length = logosResUri.getLength();
		if (length != null)
			parametersDictionary.put("len", length.toString());
		return parametersDictionary;
	}
			
			
	/**
	 * Maps guide-related Logos 4.x commands to the Reader Suite favorite item format
	 * 
	 * @param appCommandString the expected format is: "logos4:Guide.n=<Guide Display Name>&g=<internal guide name>&t=<Technical Name?>"
	 * @return the favorites item equivalent given by a parameters dictionary,
	 *         or null if the appCommand does not represent a guide with a corresponding feature in Reader Suite
	 */
	public static ParametersDictionary guideAppCommandToFavoritesDictonary(final String appCommandString)
	{
		// A null result from tryCreate skips all mapping and ends in the final null return.
		final LogosUri uri = LogosUri.tryCreate(appCommandString);
		if (uri != null)
		{
			if (uri.getScheme().equals("logos4") && uri.getSegment().equals("Guide"))
			{
				final Map<String,String> parameters = uri.getParameters();
				final String nameParameter = parameters.get("n");
				// The name is taken from "t" first, then "g", then "n".
				String technicalName = parameters.get("t");
				if (technicalName == null) technicalName = parameters.get("g");
				if (technicalName == null) technicalName = nameParameter;
				
				if (technicalName != null)
				{
					// Spaces and underscores are removed, then one leading "My". For example, "My
					// Bible_Word Study" becomes "MyBibleWordStudy" and then "BibleWordStudy".
					technicalName = technicalName.replace(" ", "");
					technicalName = technicalName.replace("_", "");
					if (technicalName.startsWith("My")) technicalName = technicalName.substring(2);
				}
				
				
				if ("BibleWordStudy".equals(technicalName))
				{

					// Setup the key ParametersDictionary
					final ParametersDictionary key = new ParametersDictionary();

					// "lemma" wins over "hw". If neither is present, the key stays empty but the
					// favorite is still returned.
					if (parameters.containsKey("lemma"))
					{
						key.put("lemma", normaliseLemma(parameters.get("lemma")));
					}
					else if (parameters.containsKey("hw"))
					{
						key.put("word", parameters.get("hw"));
					}
					
					// Set up the Guides - BibleWordStudy favorite item

					final ParametersDictionary guidesDictionary = new ParametersDictionary();

					guidesDictionary.put("", "Guides");
					guidesDictionary.put("TemplateName", "BibleWordStudy" );
					// Key holds the string form of the key dictionary, not its entries.
					guidesDictionary.put("Key", key.toString());

					return guidesDictionary;
				}

			}
		}	

		return null;
	}

	/**
	 * Maps reading panel kinds to their Logos4 favorites types
	 * 
	 * @param readingPanelKind the enum of the reading panel kind
	 * @return a pair containing the favorite type string and an optional guide template name
	 */
	public static Pair<String, String> getLogos4TypeFromReadingPanelKind(final ReadingPanelKind readingPanelKind)
	{
		// A null readingPanelKind throws here. Unlisted kinds are logged and return a pair of
		// nulls rather than throwing, so callers must check the first value.
		switch (readingPanelKind) {
			case PASSAGE_GUIDE:
				return new Pair<>("Guides", "PassageGuide");
			case EXEGETICAL_GUIDE:
				return new Pair<>("Guides", "ExegeticalGuide");
			case RESOURCE:
				return new Pair<>("Resource", null);
			case TEXT_COMPARISON_GUIDE:
				return new Pair<>("Guides", "TextComparison");
			case WORD_STUDY_GUIDE:
				return new Pair<>("Guides", "BibleWordStudy");
			case READING_PLAN_DOCUMENT:
				return new Pair<>("ReadingPlan", null);
			case TOPIC_GUIDE:
				return new Pair<>("Guides", "TopicGuide");
			case MEDIA_OVERVIEW:
				return new Pair<>("MediaTool", null);
			case CLIPPINGS_DOCUMENT:
				return new Pair<>("Clippings", null);
			case SERMON_DOCUMENT:
				return new Pair<>("Sermon", null);
			case SERMON_MANAGER:
				return new Pair<>("SermonManager", null);
			case READING_PLAN_MANAGER:
				return new Pair<>("ReadingPlanManager", null);
			case PASSAGE_LIST_DOCUMENT:
				return new Pair<>("PassageList", null);
			case NOTES_TNG:
				return new Pair<>("NotesTNG", null);
			case PRAYERS:
				return new Pair<>("Prayers", null);
			case FACTBOOK:
				return new Pair<>("Factbook", null);
			case SEARCH:
				return new Pair<>("Search", null);
			case HELP_CENTER:
				return new Pair<>("HelpCenter", null);
			case AI_ASSISTANT:
				return new Pair<>("StudyAssistant", null);
			case REFERENCE_SCANNER:
				return new Pair<>("ReferenceScannerResult", null);
			default:
				CrashUtility.logMessage("Logos4AppCommandUtility", "getLogos4TypeFromReadingPanelKind: Unsupported reading panel kind: " + readingPanelKind);
				return new Pair<>(null, null);
		}
	}

	/**
	 * Normalises the lemma to the format used in Logos 4
	 * 
	 * @param lemma the input lemma string
	 * @return the normalised lemma string
	 */
	public static String normaliseLemma(final String lemma)
	{
		// The prefix is checked before slashes are replaced. For example, "a/b" becomes
		// "lemma.a.b" and "lemma.a/b" becomes "lemma.a.b". A null lemma throws.
		String result = lemma.startsWith("lemma.") ? "" : "lemma.";

		result += lemma.replace("/", ".");

		return result;
	}

	/**
	 * Normalises a word number string to the Logos 4 format of "wn.####".
	 * 
	 * @param wordNumber an input word number as a string
	 * @return the normalised word number string
	 */
	public static String normaliseWordNumber(final String wordNumber)
	{
		// "1234" becomes "wn.1234". A value already starting with "wn." is returned unchanged.
		// Unlike normaliseLemma, slashes are kept.
		final String result = (wordNumber.startsWith("wn.") ? "" : "wn.") + wordNumber;

		return result;
	}
}
