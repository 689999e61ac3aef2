/*
 * Searches one LogosResource for a query through native code and collects the hits as
 * SearchResultData. search can first turn a Bible reference scope into flat (articleId, start,
 * end) offset triples, using the verse map and milestone index. It then calls native Search.
 * onParagraph, public on a class marked for native use, matches each paragraph's text with
 * MultiPatternMatcher, and getData turns the match sets into results. The query, result list,
 * limit, cached scope offsets and titles are instance state shared between search and onParagraph,
 * so m_searching allows only one search per instance at a time.
 */
package com.solvolio.digitallibrary.search;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.BibleReferencePointRange;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.core.utility.collections.IndexedRangeSet;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IBibleReferenceRange;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.Milestone;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourcePositionSerializationFormat;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.VerseMapData;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.UsedByNative;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.List;
import java.util.Set;
import java.util.SortedMap;

@UsedByNative
public class LogosResourceSearcher implements ResourceSearcher {

	private String m_query;
	private boolean m_isBibleSearch;
	/**
	 * Set in search and cleared in its finally block; a second call while true fails the state
	 * check.
	 */
	private boolean m_searching = false;
	private LogosResource m_resource;
	private MultiPatternMatcher m_multiPatternMatcher;
	private ResourcePositionFinder m_resourcePositionFinder;
	private PreviewText m_previewTextCreator;
	/**
	 * onParagraph compares the collected result count against this to tell the caller to stop.
	 */
	private int m_resultLimit;
	private List<SearchResultData> m_results;

	/**
	 * Number of ints in m_rangeArticlesIDsAndOffsets that hold triples; only that prefix is passed
	 * to Search.
	 */
	private int m_rangeArticlesIDsAndOffsetsCount;
	/**
	 * Current array capacity; starts at 16 and only grows.
	 */
	private int m_rangeMaxSizeArticlesIDsAndOffsets;
	private int[] m_rangeArticlesIDsAndOffsets;
	/**
	 * Filled lazily by getBestResourceTitleForItem on the first result and kept for the instance's
	 * lifetime.
	 */
	private String m_resourceTitle;
	private String m_resourceAbbreviatedTitle;
	/**
	 * Scope whose triples are currently stored; a repeated equal scope skips recomputation.
	 */
	private ReferenceRange m_referenceRange;
	private boolean m_hasResolvedRanges;
	private final static boolean LOG_DEBUG=false;
	private final static String TAG="ResourceSearcher";
	private final static int MAX_ARTICLE=Integer.MAX_VALUE;


	/**
	 * The cast throws ClassCastException for any Resource that is not a LogosResource.
	 */
	public LogosResourceSearcher(Resource resource) {
		m_multiPatternMatcher=new MultiPatternMatcher();
		m_resourcePositionFinder=new ResourcePositionFinder();
		m_previewTextCreator=new PreviewText();
		m_resource=(LogosResource)resource;
		
		m_rangeArticlesIDsAndOffsetsCount=0;
		m_rangeMaxSizeArticlesIDsAndOffsets=16;
		m_rangeArticlesIDsAndOffsets=new int[m_rangeMaxSizeArticlesIDsAndOffsets];
		m_rangeArticlesIDsAndOffsets[0]=0;

	}
	
    /**
     * Gives the matcher access to this searcher's resource: it builds text ranges from indexed
     * offsets and looks up milestones, but only for Bibles.
     */
    private class ResourcePositionFinder implements MatchPositionFinder {
		@Override
		public ResourceTextRange createTextRangeFromIndexedOffsetAndLength(int offset, int length) {
			return m_resource.createTextRangeFromIndexedOffset(offset, length, WorkState.NONE);
		}

		@Override
		public Milestone getMilestone(ResourcePosition resourcePosition) {
			if (m_resource.isBible()) {
				List<Milestone> milestones = m_resource.getLocalMilestoneIndex().getMilestonesAtPosition(resourcePosition);
				// Only the first milestone at the position is used; none gives null.
				return milestones.isEmpty() ? null : milestones.get(0);
			}
			return null;
		}
	}


	/**
	 * Search for the query string in the resource.
	 * @param query string to search for
	 * @param scope reference range to limit the search to
	 * @param startPosition resourcePosition where to start the searching within the given scope
	 * @param maxResults maximum results that the searching must return
	 * @return array of data for the search results
	 */
	@Override
	public SearchResultData[] search(String query, boolean searchBible, ReferenceRange scope, ResourcePosition startPosition, int maxResults, WorkState workState) {

		Preconditions.checkNotNull(query, "query parameter to LogosResourceSearcher.search() cannot be null.");
		// m_query still holds the previous query here, so the message names the search in
		// progress.
		Preconditions.checkState(!m_searching, "Already searching for " + m_query);
		m_multiPatternMatcher.setQuery(query);
		m_query=query;
		m_isBibleSearch=searchBible;
		try {
			m_searching = true;
			m_resultLimit = maxResults;
			// A fresh list on each call; it is filled through onParagraph and returned as an
			// array.
			m_results = Lists.newArrayList();

			// Recomputes only when the scope is non-empty and differs from the last resolved one.
			// Otherwise the triples left by the last resolved scope go to Search unchanged.
			if (computeReferenceRangeOffsets(scope)) {
				// TreeMap keeps article ids ascending, so the stored triples end up sorted by
				// article id.
				SortedMap<Integer, IndexedRangeSet> articleIdToTextRanges = Maps.newTreeMap();
				VerseMapData verseMapData = m_resource.loadVerseMap(workState);
				if (verseMapData != null) {
					int[] articleRanges = null;
					for (IDataTypeReference dataTypeReference : scope.getReferences()) {
						// Assumes every reference in the scope is a Bible reference; anything else
						// throws ClassCastException.
						IBibleReference reference = (IBibleReference) dataTypeReference;
						BibleReferencePointRange range;
						// A range reference becomes a start/end pair; a single reference becomes a
						// range with the same start and end.
						if (reference instanceof IBibleReferenceRange) {
							IBibleReferenceRange eeReferenceRange = (IBibleReferenceRange) reference;
							range = new BibleReferencePointRange((IBibleReference) eeReferenceRange.getStartReference(), (IBibleReference) eeReferenceRange.getEndReference());
						} else {
							range = new BibleReferencePointRange(reference, reference);
						}
						Set<BibleReferencePointRange> referenceRangeSet = verseMapData.getGranularBibleReferenceRangeSet(range);

						if (!referenceRangeSet.isEmpty()) {
							for (BibleReferencePointRange granularRange : referenceRangeSet) {
								// A granular range whose start milestone is not in the index
								// contributes nothing.
								ResourceTextRange startRange = m_resource.getLocalMilestoneIndex().getMilestoneTextRange(granularRange.getStartReference(), true);
								if(startRange==null){
									continue;
								}
								ResourceTextRange endRange = m_resource.getLocalMilestoneIndex().getMilestoneTextRange(granularRange.getEndReference(), true);
								ResourcePosition start = startRange.getStart();
								ResourcePosition end;
								// Uses the end milestone's end unless it is missing or comes
								// before the start milestone's end. For example, if the start
								// range ends at 500 and the end range ends at 420, 500 is used.
								if(endRange==null || startRange.getEnd().compareTo(endRange.getEnd())>0)
								{
									end=startRange.getEnd();
								} else{
									end = endRange.getEnd();
								}
								// first element holds the used length, followed by (articleId, start, end) triples
								articleRanges=GetArticleRanges(m_resource,start, end,articleRanges);
								int size=articleRanges[0];
								// Triples start at index 1 because index 0 is the header. With a
								// header of 7, the loop reads triples at indices 1 and 4.
								for(int i=1;i<size;i+=3){
									IndexedRangeSet rangeSet=articleIdToTextRanges.get(articleRanges[i]);
									if(rangeSet==null){
										rangeSet=new IndexedRangeSet();
										articleIdToTextRanges.put(articleRanges[i],rangeSet);
									}
									// Both offsets are inclusive; ranges are collected per article
									// id.
									rangeSet.add(Range.closed(articleRanges[i+1], articleRanges[i+2]));
								}
							}
						} else {
							// An empty granular set is treated as missing verse map data; the
							// exception skips Search and leaves the results empty.
							throw new LogosResourceSearcherException("VerseMap data not available to determine granular reference range");
						}
					}
				} else {
					throw new LogosResourceSearcherException("VerseMap data not available to determine reference ranges");
				}
				// Reached only when every reference resolved, so a failed resolution leaves the
				// previous triples and scope in place.
				setRangeArticleIdOffsetsFromMap(articleIdToTextRanges, scope);
			}

			// Results reach m_results through onParagraph while this native call runs.
			Search(m_resource, query, startPosition, maxResults, m_rangeArticlesIDsAndOffsetsCount,m_rangeArticlesIDsAndOffsets, workState);

		} catch (LogosResourceSearcherException ex) {
			CrashUtility.reportCaughtException(ex);
		} finally {
			// Clearing the flag here keeps the instance usable after a failure.
			m_searching=false;
		}
		return  m_results.toArray(new SearchResultData[0]);
	}


	@SuppressWarnings("resource")
	public boolean onParagraph(String articles, String udt, int udtLength, int articleId, int paragraphOffset) {
		List<List<Match>> matchSets;
		try (CloseableLock ignored = SinaiLock.INSTANCE.lock(m_resource.getResourceId())) {
			matchSets = m_multiPatternMatcher.getMatchesByMilestone(udt, udtLength, articleId, paragraphOffset, m_resource.isBible(), m_resourcePositionFinder);
		}
		if (!matchSets.isEmpty()) {
			for(List<Match> set:matchSets) {
				// Assumes the matcher never returns an empty set.
				Match result = set.get(0);
				// A hit whose text range could not be created can be neither shown nor opened.
				if (result.getResourceTextRange() == null) {
					continue;
				}
				SearchResultData searchResultData = getData(articles, udt, udtLength, set, result);
				m_results.add(searchResultData);
			}
		}
		return m_results.size() >= m_resultLimit;
	}

	private SearchResultData getData(String articles, String udt, int udtLength, List<Match> set, Match result) {
		SearchResultData searchResultData=new SearchResultData();
		searchResultData.resourceId = m_resource.getResourceId();
		// Called first so the title caches are filled; bestResourceTitle is used only when the
		// catalog supplied no cached title.
		String bestResourceTitle = getBestResourceTitleForItem(articles);
		searchResultData.resourceTitle = m_resourceTitle == null ? bestResourceTitle :  m_resourceTitle;
		searchResultData.resourceAbbreviatedTitle = m_resourceAbbreviatedTitle != null ?  m_resourceAbbreviatedTitle: bestResourceTitle;
		searchResultData.textRange = result.getResourceTextRange();
		// onParagraph already skips hits without a text range, and the else branch below
		// dereferences it without a check.
		if(searchResultData.textRange != null) {
			searchResultData.articleId = m_resource.articleNumberToArticleId(searchResultData.textRange.getStart().getArticleNumber());
		}
		searchResultData.resourceVersion = m_resource.getVersion();

		Milestone milestone = result.getMilestone();
		// The Bible-style result needs both a milestone and a Bible search. It stores the
		// serialized reference, builds the preview around that reference, and titles the result in
		// the current locale. Otherwise the preview is anchored at the start position in ReflyPath
		// form and the title is the articles text.
		if (milestone != null && m_isBibleSearch) {
			searchResultData.reference = milestone.reference.saveToString();
			searchResultData.preview = m_previewTextCreator.createPreviewText(udt, udtLength, set, searchResultData.resourceId, searchResultData.reference, null);
			searchResultData.title = milestone.reference.renderCurrentLocalePlainText();
		} else {
			String reportedPath = searchResultData.textRange.getStart().saveToString(ResourcePositionSerializationFormat.ReflyPath);
			searchResultData.preview = m_previewTextCreator.createPreviewText(udt, udtLength, set, searchResultData.resourceId, null, reportedPath);
			searchResultData.title = articles;
		}
		return searchResultData;
	}

	/**
	 * True only for a non-null scope with a non-null, non-empty reference list.
	 */
	private boolean hasReferenceRange(ReferenceRange referenceRange) {
		return referenceRange!=null && referenceRange.getReferences() != null && !referenceRange.getReferences().isEmpty();
	}

	/**
	 * A null m_resourceTitle means the titles have not been loaded. If the catalog gives no title,
	 * the four-field lookup repeats on every call. It prefers the abbreviated title, then the full
	 * title, and otherwise returns null.
	 */
	private String getBestResourceTitleForItem(String item) {
		if (m_resourceTitle == null) {
			ResourceFieldSet fields = new ResourceFieldSet(ResourceField.ABBREVIATED_TITLE, ResourceField.TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE, ResourceField.CUSTOM_TITLE);
			IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceInfo(m_resource.getResourceId(), fields);
			m_resourceAbbreviatedTitle = IResourceInfoUtility.getBestAbbreviatedTitle(resourceInfo);
			m_resourceTitle = IResourceInfoUtility.getBestTitle(resourceInfo);
		}
		if (IsGoodTitle(m_resourceAbbreviatedTitle, item)) {
			return m_resourceAbbreviatedTitle;
		} else if (IsGoodTitle(m_resourceTitle, item)) {
			return m_resourceTitle;
		} else {
			return null;
		}
	}

	/**
	 * Rejects null or empty titles and titles the item already ends with. For example, item
	 * "Genesis 1 - ESV" rejects title "ESV".
	 */
	private static boolean IsGoodTitle(String title, String item) {
		return title != null && !title.isEmpty()
				&& (item == null || !item.endsWith("- " + title));
	}


	/**
	 * Objects.equal is null-safe, so a null scope compares equal to a null stored scope.
	 */
	private boolean computeReferenceRangeOffsets(ReferenceRange newRange) {
		if(Objects.equal(newRange,m_referenceRange) || !hasReferenceRange(newRange)){
			return false;
		}
		return true;
	}

	/**
	 * The first pass sizes the array at 1 plus 3 per range, growing it only when that exceeds the
	 * capacity. The second pass writes triples from index 0 with no header. For example, two
	 * articles with 1 and 2 ranges need 10 slots and get count 9.
	 */
	private void setRangeArticleIdOffsetsFromMap(SortedMap<Integer, IndexedRangeSet> articleIdToTextRanges, ReferenceRange scope) {
		int totalRangeCount=1;
		for(IndexedRangeSet rangeSet: articleIdToTextRanges.values()){
			for(Range<Integer> range: rangeSet.getRanges()){
				totalRangeCount+=3;
			}
		}
		if(totalRangeCount>m_rangeMaxSizeArticlesIDsAndOffsets){
			m_rangeMaxSizeArticlesIDsAndOffsets=totalRangeCount;
			m_rangeArticlesIDsAndOffsets=new int[m_rangeMaxSizeArticlesIDsAndOffsets];
		}
		m_referenceRange=scope;
		int index=0;
		for(Integer id: articleIdToTextRanges.keySet()){
			IndexedRangeSet rangeSet=articleIdToTextRanges.get(id);

			for(Range<Integer> range: rangeSet.getRanges()){
				m_rangeArticlesIDsAndOffsets[index]=id;
				m_rangeArticlesIDsAndOffsets[index+1]=range.lowerEndpoint();
				m_rangeArticlesIDsAndOffsets[index+2]=range.upperEndpoint();
				index+=3;
			}
		}
		m_rangeArticlesIDsAndOffsetsCount=index;
	}
	
	/**
	 * Receives the triple array with only its first rangeresultLimit ints in use; the hits it
	 * finds reach the caller through onParagraph.
	 */
	private native void Search(
		Resource resource, String query, 
		ResourcePosition startPosition, int resultLimit, int rangeresultLimit, 
		int[] rangeArticleIDsAndStartEndOffsets, WorkState workState);
	
	/**
	 * Takes the previous array, or null, and returns one whose element 0 is the used length, read
	 * as described in search.
	 */
	private native int[] GetArticleRanges(Resource resource,
                                          ResourcePosition start, ResourcePosition end,int[] rangeArray);

}
