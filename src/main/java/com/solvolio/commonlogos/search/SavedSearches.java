package com.solvolio.commonlogos.search;

import android.content.Context;
import android.util.Log;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.search.referencerange.CollectionReferenceRange;
import com.solvolio.digitallibrary.search.SearchSettings;
import com.solvolio.digitallibrary.search.SearchType;
import com.solvolio.core.utility.primitives.CharPredicate;
import com.solvolio.utility.OurPredicate;
import com.solvolio.utility.StreamUtility;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.UrlEncoding;
import com.solvolio.utility.UrlEncodingSettings;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.OurAsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class handles a collection of strings used previously to search the
 * Bible.  This is meant to be shared for all search strings within the app
 * regardless of the context from which they originate.
 */
public class SavedSearches 
{
	private final static SavedSearches s_instance = new SavedSearches();
	
	/**
	 * List order is most-recently-used order, with index 0 at the front. addTerm keeps the size at
	 * LIMIT or below.
	 */
	private List<SavedSearchTerm> m_savedSearches = Lists.newArrayList();
	private SavedSearchFilter m_filter;
	private boolean m_loaded;
	/**
	 * Cleared by every addTerm call and set only after a complete successful write. A failed write
	 * leaves it false, so ensureSaved will write again.
	 */
	private boolean m_saved;

	/**
	 * LITERAL keeps '|' and '=' from acting as regex syntax. This must match the separator that
	 * saveTerms uses to join reference strings.
	 */
	private static final Pattern SAVED_REFERENCE_RANGE_REGEX =
		Pattern.compile("|=|", Pattern.LITERAL);

	/**
	 * Class for filtering saved searches.
	 */
	private static class SavedSearchFilter extends OurPredicate<Object>
	{
		private String m_filter;
		private String m_queryText;
		private ReferenceRange m_searchRange;

		public static SavedSearchFilter newfilter(
			String queryText, String filter, ReferenceRange searchRange)
		{
			return new SavedSearchFilter(queryText, filter, searchRange);
		}

		public SavedSearchFilter(
			String queryText, String filter, ReferenceRange searchRange)
		{
			m_filter = filter;
			m_queryText = queryText;
			m_searchRange = searchRange;
		}

		@Override
		public boolean apply(Object arg)
		{
			SavedSearchTerm element = (SavedSearchTerm)arg;

			// An empty query matches every saved term.
			if (StringUtility.isNullOrEmpty(m_queryText))
			{
				return true;
			}

			if (m_filter == null)
			{
				// With no filter, the query must be a case-sensitive prefix of the saved text. A
				// query longer than the text never matches.
				return element.getSearchText().regionMatches(
					0, m_queryText, 0, m_queryText.length());
			}
			else
			{
				// Text and filter must be equal, and either both terms have a range or neither
				// does.
				boolean decision = element.getSearchText().equals(m_queryText)
					& element.getSearchFilterAsString().equals(m_filter)
					 & ((m_searchRange != null
					  && element.hasReferenceRange())
					 || (m_searchRange == null
					  && ! element.hasReferenceRange()));

				if (m_searchRange != null && element.hasReferenceRange())
				{
					// When both have ranges, the display title and the URL parameter string must
					// also be equal.
					decision &= element.getSearchRangeTitle().equals(
						m_searchRange.getDisplayableTitle())
						&& element.getReferenceRange().getUrlParameterString().equals(
							m_searchRange.getUrlParameterString());
				}

				return decision;
			}
		}
	}

	/**
	 * Private class to encode search parameters using UrlEncoding.
	 */
	private class DelimitedListEncoder
	{
		/**
		 * Used to encode the saved parameters so they don't interfere with
		 * the field separator.
		 */
		private final UrlEncodingSettings m_encodingSettings;

		/**
		 * Constructor.  Sets up the encoding settings class according to the
		 * field delimiter in use.
		 */
		public DelimitedListEncoder()
		{
			m_encodingSettings = new UrlEncodingSettings();
			m_encodingSettings.shouldEncodeChar = new CharPredicate()
			{
				@Override
				public boolean apply(char c)
				{
					// Only ':' is escaped because it is the field delimiter. Other characters are
					// left as they are.
					return c == ':';
				}
			};
		}

		/**
		 * Extracts the parameters from a delimited, encoded line.
		 *
		 * @param encodedLine
		 * The string containing the delimited parameters.
		 *
		 * @param delimiter
		 * The field delimiter.
		 *
		 * @return
		 * A list of strings representing the decoded parameters.
		 */
		public List<String> decodeParameters(String encodedLine, String delimiter)
		{
			// String.split drops trailing empty fields. For example, "a:b:c:title:" yields four
			// parts, not five.
			String[] parts = encodedLine.split(delimiter);
			int partCount = parts.length;

			List<String> paramList = Lists.newArrayList();

			for (int i = 0; i < partCount; i++)
			{
				paramList.add(decodeSingleParameter(parts[i]));
			}

			return paramList;
		}

		/**
		 * Decodes one parameter.
		 *
		 * @param param
		 * The parameter to decode.
		 *
		 * @return
		 * The decoded parameter.
		 */
		private String decodeSingleParameter(String param)
		{
			String decoded = UrlEncoding.decode(param, m_encodingSettings);

			// A null decode result becomes an empty field, so callers always get strings.
			return decoded != null ? decoded : "";
		}

		/**
		 * Creates a delimited line out of a list of parameters.
		 *
		 * @param parameters
		 * The parameters to put into the line.
		 *
		 * @param delimiter
		 * The field delimiter.
		 *
		 * @return
		 * An empty string if "parameters" is empty, otherwise the parameters
		 * separated by the delimiter and with the delimiter character escaped.
		 */
		public String encodeParameters(List<String> parameters, String delimiter)
		{
			int count = parameters.size();
			String encoded = "";

			for (int i = 0; i < count; i++)
			{
				if (encoded != "")
				{
					encoded += delimiter;
				}

				encoded += encodeSingleParameter(parameters.get(i));
			}

			return encoded;
		}

		/**
		 * Encodes one parameter.
		 *
		 * @param param
		 * The parameter to encode.
		 *
		 * @return
		 * The encoded parameter.
		 */
		private String encodeSingleParameter(String param)
		{
			String encoded = UrlEncoding.encode(param, m_encodingSettings);

			return encoded != null ? encoded : "";
		}
	}

	/** Maximum number of saved search terms. */
	private static final int LIMIT = 20;

	/** Log tag. */
	private static final String TAG = SavedSearches.class.getName();

	/**
	 * Returns the SavedSearches singleton that contains a collection of strings
	 * used previously to search the Bible.
	 *
	 * @return The SavedSearches singleton.
	 */
	public static SavedSearches getInstance()
	{
		return s_instance;
	}

	/**
	 * Ensures that the saved search terms collection is loaded and populated.
	 */
	public void ensureLoaded()
	{
		// Several calls made before a load finishes each start a task. loadTerms rechecks m_loaded
		// under the same lock, so the later tasks return without reloading.
		synchronized (this)
		{
			if (!m_loaded)
			{
				OurAsyncTask<Void,Void,Void> asyncTask = new OurAsyncTask<Void,Void,Void>()
				{
					@Override
					protected Void doInBackground(Void... dontCare)
					{
						loadTerms();
						return null;
					}
				};

				asyncTask.execute();
			}
		}
	}

	/**
	 * Ensures that the saved search terms collection is saved.
	 */
	public void ensureSaved()
	{
		synchronized (this)
		{
			if (!m_saved)
			{
				OurAsyncTask<Void,Void,Void> asyncTask = new OurAsyncTask<Void,Void,Void>()
				{
					@Override
					protected Void doInBackground(Void... dontCare)
					{
						saveTerms();
						return null;
					}
				};

				asyncTask.execute();
			}
		}
	}

	/**
	 * Returns a list of matches for a user's query value.  If the filter or the range are
	 * non-null, they are checked for equality as well.
	 *
	 * @param userValue
	 * The search query that has been received from the user.
	 *
	 * @param filter
	 * The filter settings.
	 *
	 * @param searchRange
	 * The reference range to search.
	 *
	 * @return
	 * The list of matches.
	 */
	public List<SavedSearchTerm> getMatches(
		String userValue, String filter, ReferenceRange searchRange)
	{
		synchronized (this)
		{
			// m_filter is shared with addTerm, which is why it is replaced only while holding the
			// lock.
			m_filter = SavedSearchFilter.newfilter(userValue, filter, searchRange);

			List<SavedSearchTerm> matches;

			matches = Lists.newArrayList();

			// A new list is returned, so callers can change it without touching the saved terms.
			if (!Iterables.isEmpty(m_savedSearches))
				Iterables.addAll(matches, Iterables.filter(m_savedSearches, m_filter));

			return matches;
		}
	}

	/**
	 * Adds a search term to the list of MRU search terms.
	 *
	 * @param searchSettings
	 * The search settings containing the search query information.
	 *
	 * @param addToFront
	 * Whether to insert the term at the front of the list rather than at the end.
	 */
	public synchronized void addTerm(SearchSettings searchSettings, boolean addToFront)
	{
		addTerm(
			searchSettings.searchQuery,
			searchSettings.searchType,
			searchSettings.searchFilter.saveToString(),
			searchSettings.referenceRange,
			addToFront);
	}

	/**
	 * This method finds the last time anyone added a search term. This
	 * involves looking up the SavedSearches file in the getFilesDir() folder of the
	 * application context.
	 *
	 * @return The date/time when a search term was last added, in millisecond
	 * coordinates.
	 */
	public long getLastSearchTime()
	{
		// This is the time of the last write of the file, not of the last add. Saves happen
		// asynchronously, and File.lastModified returns 0 when the file is absent.
		return ApplicationUtility.getApplicationContext().getFileStreamPath(
			"SavedSearches").lastModified();
	}

	/**
	 * Adds a search term to the list along with its search type and filter
	 * value, unless a matching term is already present.
	 *
	 * @param searchTerm
	 * The query string to add to the list.
	 *
	 * @param type
	 * The type of search.
	 *
	 * @param filter
	 * The filter string derived from the SearchFilter.
	 *
	 * @param searchRange
	 * The reference range collection to search.  May be null.
	 *
	 * @param addToFront
	 * If true, the term is inserted at the front and the last term is dropped
	 * when the list is full; otherwise it is appended and the first term is dropped.
	 */
	private void addTerm(
		String searchTerm, SearchType type, String filter,
		ReferenceRange searchRange, boolean addToFront)
	{
		synchronized (this)
		{
			// The list is marked unsaved even when the term is later rejected as a duplicate or as
			// invalid.
			m_saved = false;
			SavedSearchTerm item = new SavedSearchTerm(searchTerm, type.toString(), filter, searchRange);
			m_filter = SavedSearchFilter.newfilter(searchTerm, filter, searchRange);

			// When filter is null the check becomes a prefix match, so any saved term starting
			// with searchTerm counts as a duplicate.
			boolean isEmptyMatch =
				Iterables.isEmpty(Iterables.filter(m_savedSearches, m_filter));

			/*
			 * Add the item.
			 */
			if (isEmptyMatch)
			{
				// Only new entries allowed.

				/*
				 * If the item being added isn't a valid one than just log it.  No need to throw.  We just won't add the search string to the collection.
				 */
				if(!item.isValid())
				{
					Log.d(TAG, "Search term is invalid... Not saving.");
					return;
				}

				if (addToFront)
				{
					// The size is never above LIMIT here. With LIMIT 20, a full list loses index
					// 19 before the insert.
					if (m_savedSearches.size() == LIMIT)
					{
						// At max capacity, drop the last term.
						m_savedSearches.remove(LIMIT - 1);
					}

					m_savedSearches.add(0, item);
				}
				else
				{
					if (m_savedSearches.size() == LIMIT)
					{
						// Appending evicts the front entry. loadTerms relies on this to keep the
						// file's order.
						m_savedSearches.remove(0);
					}

					m_savedSearches.add(item);
				}
			}
		}
	}

	/**
	 * This method moves the term at the given index to the front of the list
	 * so that it is the "most recently used" (MRU) search.
	 *
	 * @param termIndex
	 * The term within the list to move.
	 */
	public void moveTermToFront(int termIndex)
	{
		synchronized (this)
		{
			/*
			 * The term at index 0 is already at the front.
			 */
			if(termIndex > 0)
			{
				// termIndex must be less than the list size. Zero and negative values are ignored.
				SavedSearchTerm term = m_savedSearches.get(termIndex);
				m_savedSearches.remove(termIndex);
				m_savedSearches.add(0, term);
			}
		}
	}

	/**
	 * Checks the file version for the saved searches file. If the version is
	 * not current, then this will update the file.
	 */
	private void checkSavedSearchesFileVersion()
	{
		// A missing or empty file leaves nothing to upgrade.
		List<String> searches = readSavedSearchesFile();

		/*
		 * If the first line can't be parsed then the file has no version and
		 * is treated as version zero, then the file is updated.
		 */
		if (searches.size() >= 1)
		{
			int fileVersion = 0;

			try
			{
				// An unparseable first line means version 0, where every line is a term.
				fileVersion = Integer.parseInt(searches.get(0));
			}
			catch (NumberFormatException exception)
			{
				Log.i(TAG, "There was no file version for this saved " +
					"search file. Updating file.", exception);
			}

			updateSavedSearchesFileVersion(fileVersion);
		}
	}

	/**
	 * Load terms from persisted storage.
	 */
	private synchronized void loadTerms()
	{
		if (m_loaded)
		{
			return;
		}

		// The upgrade must run before reading, so every line after the first is in the current
		// format.
		checkSavedSearchesFileVersion();

		// Any terms added before loading finishes are replaced by the file contents.
		m_savedSearches = Lists.newArrayList();

		DelimitedListEncoder encoder = new DelimitedListEncoder();

		List<String> searches = readSavedSearchesFile();
		int lineCount = searches.size();

		// The first line holds the file version.
		for (int i = 1; i < lineCount; i++)
		{
			List<String> decodedLine = encoder.decodeParameters(searches.get(i), ":");

			/*
			 * Lines with fewer than three fields are skipped.
			 */
			if (decodedLine.size() > 2)
			{
				ReferenceRange referenceRange = null;

				int elementCount = decodedLine.size();

				// Whole-Bible range.
				if (elementCount == 4 && decodedLine.get(3).equals(ApplicationUtility.getApplicationContext().getString(R.string.all_passages)))
				{
					referenceRange = new
						CollectionReferenceRange(decodedLine.get(3), null, false);
				}

				// Range title followed by the saved reference strings.
				if (decodedLine.size() == 5)
				{
					String referenceRangeTitle = decodedLine.get(3).trim();

					List<String> referenceStringsWithSublistFlags =
						Lists.newArrayList(SAVED_REFERENCE_RANGE_REGEX.split(
							decodedLine.get(4).trim()));

					referenceRange = new
						CollectionReferenceRange(referenceRangeTitle,
							ReferenceRange.convertToReferenceArray(referenceStringsWithSublistFlags), true);
				}

				// Adding at the back keeps the file's order. addTerm also drops duplicates and
				// invalid terms and enforces LIMIT.
				addTerm(
					decodedLine.get(0).trim(),
					SearchType.parse(decodedLine.get(1).trim()),
					decodedLine.get(2).trim(),
					referenceRange,
					false);
			}
		}

		m_loaded = true;
	}

	/**
	 * Reads the saved searches file and closes it.
	 *
	 * @return
	 * A list of the lines of text retrieved from the file.
	 */
	private List<String> readSavedSearchesFile()
	{
		List<String> lines = Lists.newArrayList();

		try
		{
			FileInputStream fis = ApplicationUtility.getApplicationContext().openFileInput("SavedSearches");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));

			try        // Resource allocated for bufferedReader.
			{
				try
				{
					int i = 0;                                      // Counts the lines read: the version line plus at most LIMIT terms.
					String line = bufferedReader.readLine();

					// At most LIMIT + 1 lines are read, which is 21 with LIMIT 20. Later lines are
					// ignored.
					while (line != null && i <= LIMIT)
					{
						lines.add(line);
						line = bufferedReader.readLine();
						i++;
					}
				}
				catch (IOException e)
				{
					Log.i(TAG, "Could not read from the saved searches file", e);
				}
			}
			finally
			{
				StreamUtility.closeQuietly(bufferedReader);
				StreamUtility.closeQuietly(fis);
			}
		}
		catch (FileNotFoundException e)
		{
			// A missing file yields an empty list rather than an error.
			Log.i(TAG, "Could not open the saved searches file", e);
		}

		return lines;
	}

	/**
	 * Persists the terms to the saved searches file.
	 */
	private void saveTerms()
	{
		synchronized (this)
		{
			if (m_saved)
			{
				return;
			}

			try
			{
				FileOutputStream fos = ApplicationUtility.getApplicationContext().openFileOutput("SavedSearches",
					Context.MODE_PRIVATE);

				BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos));

				try        // Resource allocated for bufferedWriter
				{
					try
					{
						// This must equal currentFileVersion in updateSavedSearchesFileVersion, or
						// every load would rewrite the file.
						String fileVersion = "2";

						bufferedWriter.write(fileVersion);
						bufferedWriter.newLine();

						DelimitedListEncoder encoder = new DelimitedListEncoder();
						List<String> fields = Lists.newArrayList();

						for (SavedSearchTerm term : m_savedSearches)
						{
							fields.clear();

							fields.add(term.getSearchText());
							fields.add(term.getSearchTypeAsString());
							fields.add(term.getSearchFilterAsString());

							// Terms without a range are written as three fields.
							if (term.hasReferenceRange())
							{
								fields.add(term.getSearchRangeTitle());

								/*
								 * The reference strings are joined into a single field,
								 * which is then encoded with the others.
								 */
								fields.add(StringUtility.join(
									term.getReferenceRangeStrings(),
									"|=|"));
							}

							bufferedWriter.write(encoder.encodeParameters(fields, ":"));
							bufferedWriter.newLine();
						}

						m_saved = true;
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				finally
				{
					StreamUtility.closeQuietly(bufferedWriter);
					StreamUtility.closeQuietly(fos);
				}
			}
			catch (FileNotFoundException e)
			{
				Log.i(TAG, "Could not open the file to save recent searches", e);
			}
		}
	}

	/**
	 * This method updates the saved searches file to the current version
	 * and writes the file version as its first line.
	 *
	 * @param fileVersion
	 * The file version of the version of the saved file that is about
	 * to be updated. The higher the value, the higher the version.
	 */
	private void updateSavedSearchesFileVersion(int fileVersion)
	{
		String currentFileVersion = "2";

		if (fileVersion != Integer.parseInt(currentFileVersion))
		{
			/*
			 * Get the saved searches from the saved searches file.
			 */
			List<String> oldSearches = readSavedSearchesFile();

			/*
			 * Then save the newer version of the saved searches over the older
			 * searches.
			 */
			FileOutputStream fos;
			BufferedWriter bufferedWriter;

			try
			{
				Context context = ApplicationUtility.getApplicationContext();

				fos = context.openFileOutput("SavedSearches", Context.MODE_PRIVATE);
				bufferedWriter = new BufferedWriter(new OutputStreamWriter(fos));
			}
			catch (FileNotFoundException e)
			{
				Log.i(TAG, "Could not open the file to update its version");
				return;
			}

			try        // Resource allocated for bufferedWriter
			{
				/*
				 * Save version zero.
				 */
				if (fileVersion == 0) {
					bufferedWriter.write(currentFileVersion);
					bufferedWriter.newLine();

					DelimitedListEncoder encoder = new DelimitedListEncoder();

					int terms = oldSearches.size();
					List<String> fields =
						Lists.newArrayList();

					for (int i = 0; i < terms; i++) {
						// Version 0 lines are unencoded and have no version line, so reading
						// starts at index 0. Only lines with exactly four parts are kept. For
						// example, "a:b:c:d" becomes the fields a, b and "c:d", with the ':'
						// inside the filter now escaped.
						String[] splittedSearch = oldSearches.get(i).split(":");

						if (splittedSearch.length == 4) {
							fields.clear();
							fields.add(splittedSearch[0]);
							fields.add(splittedSearch[1]);
							fields.add(splittedSearch[2] + ":" + splittedSearch[3]);

							bufferedWriter.write(encoder.encodeParameters(fields, ":"));
							bufferedWriter.newLine();
						}
					}
				}

				/*
				 * Save version one.
				 */
				if (fileVersion == 1) {
					bufferedWriter.write(currentFileVersion);
					bufferedWriter.newLine();

					DelimitedListEncoder encoder = new DelimitedListEncoder();

					int elementCount = oldSearches.size();

					/*
					 * Start with the second entry since the first line holds the
					 * file's version number.
					 */
					for (int i = 1; i < elementCount; i++) {
						List<String> decodedLine =
							encoder.decodeParameters(oldSearches.get(i), ":");

						/*
						 * Lines with fewer than three fields are dropped.
						 */
						if (decodedLine.size() > 2) {
							// The empty last field is dropped by split on the next load, which
							// gives the four-field whole-Bible form in loadTerms.
							if ((decodedLine.size() == 3) && (SearchType.parse(
								decodedLine.get(1).trim()) == SearchType.BIBLE)) {
								/*
								 * A Bible search without a range is stored as a
								 * whole-Bible search: append the all-passages range
								 * title and an empty reference list.
								 */
								decodedLine.add(ApplicationUtility.getApplicationContext().getString(R.string.all_passages));
								decodedLine.add("");
							}

							bufferedWriter.write(encoder.encodeParameters(decodedLine, ":"));
							bufferedWriter.newLine();
						}
					}
				}
			}
			catch (IOException e)
			{
				Log.i(TAG, "Could not write the saved searches file version update for file version " + fileVersion);
			}
			finally
			{
				StreamUtility.closeQuietly(bufferedWriter);
				StreamUtility.closeQuietly(fos);
			}
		}
	}
}
