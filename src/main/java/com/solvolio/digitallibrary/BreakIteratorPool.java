/*
 * Pools BreakIterator instances per language for native code, with separate pools for line,
 * sentence and word breaking. A get call pops a pooled iterator for the language or creates one,
 * and the matching recycle call pushes it back. Each map is guarded by its own lock, so the three
 * kinds never contend with each other. An iterator belongs to its caller until it is recycled, and
 * the pools have no size limit.
 */
package com.solvolio.digitallibrary;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.solvolio.core.utility.collections.StackUtility;
import com.solvolio.utility.UsedByNative;

import java.text.BreakIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

@UsedByNative
public final class BreakIteratorPool {
	////////////////////////////////////////////////////////////////
	// Static Fields

	private static final Map<String, Stack<BreakIterator>> s_lineBreakerLanguageMap = Maps.newHashMap();

	private static final Map<String, Stack<BreakIterator>> s_sentenceBreakerLanguageMap = Maps.newHashMap();

	private static final Map<String, Stack<BreakIterator>> s_wordBreakerLanguageMap = Maps.newHashMap();

	////////////////////////////////////////////////////////////////
	// Public Static Methods

	public static BreakIterator getLineBreakIterator(String language) {
		language = getLanguageOrDefault(language);

		synchronized (s_lineBreakerLanguageMap) {
			Stack<BreakIterator> languageStack = s_lineBreakerLanguageMap.get(language);
			// A reused iterator still holds the text of its last use, so callers must call setText
			// before iterating.
			BreakIterator wordIterator = StackUtility.popOrNull(languageStack);

			if (wordIterator == null) {
				if (language == null) {
					wordIterator = BreakIterator.getLineInstance();
				} else {
					// The Locale is built from the language alone, such as "el", without a
					// country.
					wordIterator = BreakIterator.getLineInstance(new Locale(language));
				}
			}

			return wordIterator;
		}
	}

	public static BreakIterator getSentenceBreakIterator(String language) {
		language = getLanguageOrDefault(language);

		synchronized (s_sentenceBreakerLanguageMap) {
			Stack<BreakIterator> languageStack = s_sentenceBreakerLanguageMap.get(language);
			BreakIterator wordIterator = StackUtility.popOrNull(languageStack);

			if (wordIterator == null) {
				if (language == null) {
					wordIterator = BreakIterator.getSentenceInstance();
				} else {
					wordIterator = BreakIterator.getSentenceInstance(new Locale(language));
				}
			}

			return wordIterator;
		}
	}

	public static BreakIterator getWordBreakIterator(String language) {
		language = getLanguageOrDefault(language);

		synchronized (s_wordBreakerLanguageMap) {
			Stack<BreakIterator> languageStack = s_wordBreakerLanguageMap.get(language);
			BreakIterator wordIterator = StackUtility.popOrNull(languageStack);

			if (wordIterator == null) {
				if (language == null) {
					wordIterator = BreakIterator.getWordInstance();
				} else {
					wordIterator = BreakIterator.getWordInstance(new Locale(language));
				}
			}

			return wordIterator;
		}
	}

	public static void recycleWordIterator(String language, BreakIterator iterator) {
		language = getLanguageOrDefault(language);

		synchronized (s_wordBreakerLanguageMap) {
			Stack<BreakIterator> languageStack = s_wordBreakerLanguageMap.get(language);
			if (languageStack == null) {
				languageStack = StackUtility.newStack();
				// A stack is created on the first recycle for a language; gets before that find no
				// pooled iterator and create new ones.
				s_wordBreakerLanguageMap.put(language, languageStack);
			}
			// Recycling the same iterator twice would hand one instance to two later callers.
			// Recycle only into the matching kind, because a line iterator pushed here would come
			// back from getWordBreakIterator.
			languageStack.push(iterator);
		}
	}

	public static void recycleLineIterator(String language, BreakIterator iterator) {
		language = getLanguageOrDefault(language);

		synchronized (s_lineBreakerLanguageMap) {
			Stack<BreakIterator> languageStack = s_lineBreakerLanguageMap.get(language);
			if (languageStack == null) {
				languageStack = StackUtility.newStack();
				s_lineBreakerLanguageMap.put(language, languageStack);
			}
			languageStack.push(iterator);
		}
	}

	public static void recycleSentenceIterator(String language, BreakIterator iterator) {
		language = getLanguageOrDefault(language);

		synchronized (s_sentenceBreakerLanguageMap) {
			Stack<BreakIterator> languageStack = s_sentenceBreakerLanguageMap.get(language);
			if (languageStack == null) {
				languageStack = StackUtility.newStack();
				s_sentenceBreakerLanguageMap.put(language, languageStack);
			}
			languageStack.push(iterator);
		}
	}

	////////////////////////////////////////////////////////////////
	// Private Static Methods

	private static String getLanguageOrDefault(String language) {
		// Null and empty both map to the default locale's language and share its pool. With an
		// English default, null, "" and "en" all draw from one stack.
		if (!Strings.isNullOrEmpty(language)) {
			return language;
		} else {
			return Locale.getDefault().getLanguage();
		}
	}
}
