/*
 * Pure data holder with public fields and no behavior; callers read the fields directly once they
 * are filled. @KeepForProguard marks the class to be kept through code shrinking.
 */
package com.solvolio.digitallibrary.web;

import com.solvolio.core.utility.KeepForProguard;

import java.net.URI;
import java.util.Map;

/**
 * Represents the metadata for a resource that can be retrieved from the Library API.
 */
@KeepForProguard
public class ResourceMetadata
{
	public String category;

	/**
	 * Boolean, Double and Integer fields like this one can be null, so check them before unboxing.
	 */
	public Boolean resourcePreview;

	public String resourceId;

	public URI resourceFileUrl;

	public String expiration;

	public String[] languages;

	public String[] supportedPlatforms;

	public String metadataLanguage;

	public String resourceType;

	public LanguageSpecificString[] abbreviatedTitles;

	public LanguageSpecificString[] titles;

	public Map<String, String> citationFields;

	public String series;

	public String[] publishers;

	public QualifiedString[] alternateIds;

	public String[] authors;

	public String[] traits;

	public QualifiedString[] subjects;

	public String publicationDate;

	public String electronicPublicationDate;

	public String[] communityTags;

	public Double communityRating;

	/**
	 * addedUtc and lastUpdatedUtc are primitive ints, so they hold 0 rather than null when never
	 * set.
	 */
	public int addedUtc;

	public int lastUpdatedUtc;

	public String copyright;

	public String extendedCopyright;

	public ImageLink[] coverImages;

	public LanguageSpecificXml[] descriptions;

	public Integer bundleVersion;

	public License license;

	public String[] referenceSupersets;

	public String version;

	public URI buyLink;

	public MilestoneIndex[] milestoneIndexes;

	public Boolean inPrintLibrary;
}
