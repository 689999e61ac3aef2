/*
 * Keeps a registry of data type objects keyed by lowercase name and URI alias, and answers
 * classification questions about data type names and serialized references. The constructor
 * preloads a fixed set of implementations and builds fixed name sets for generic, hidden,
 * versified and Bible types. getDataType creates and registers an unknown name on its first
 * request, so later lookups of that name return the same instance. tryLoadReference splits a
 * serialized reference at its first dot, resolves the type through getDataType and lets that type
 * parse the whole string; BTOTryRenderReference builds on it to produce short Bible text. The map
 * is locked on itself in getDataType, while the name sets stay unmodifiable after construction.
 */
package com.solvolio.datatypes;

import android.util.Log;

import com.google.common.collect.Sets;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.UsedByNative;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@UsedByNative
public final class JavaDataTypeManager implements IDataTypeManager
{
    private static final String TAG = "JavaDataTypeManager";

    /**
     * Holds each type under two keys, its name and its lowercased URI alias, both pointing at the
     * same instance; lookups use the input lowercased with Locale.US, so matching is by lowercase
     * string.
     */
    private final Map<String, JavaDataType> m_dataTypes;
    private final Set<String> m_genericDataTypeNames;
    private final Set<String> m_hiddenDataTypeNames;
    private final Set<String> m_versifiedDataTypeNames;
    private final Set<String> m_bibleDataTypeNames;

    public JavaDataTypeManager() {
        Log.i(TAG, "Creating JavaDataTypeManager");
        m_dataTypes = new HashMap<>();
        // preload reference data type implementations
        addDataType(new JavaBibleDataType());
        addDataType(new JavaDayOfYearDataType());
        addDataType(new JavaPageDataType());
        addDataType(new JavaYearMonthDayDataType());

        addDataType(new LibronixVolumePageDataType());

        addDataType(new JavaCatechismOfTheCatholicChurchDataType());

        addDataType(new JavaBibleKnowledgeDataType());

        // Matched exactly, without cutting at '+', by isGenericDataType, and used to flag standard
        // types created lazily in getDataType.
        m_genericDataTypeNames = Collections.unmodifiableSet(Sets.newHashSet(
            "jhs",
            "lrntg", "namedpage",
            "page",
            "vnp", "vp", "vpl"
            ));

        // Only read when getDataType creates a standard type, to set its hidden flag.
        m_hiddenDataTypeNames = Collections.unmodifiableSet(Sets.newHashSet(
                "ecf",
                "help",
                "wn",
                "biblio"
                ));

        // Matched after the name is cut at '+', so "bible+x" and "bible+x.1.2" both count as
        // versified.
        m_versifiedDataTypeNames = Collections.unmodifiableSet(Sets.newHashSet(
                "aahl",
                "aept",
                "af",
                "ai",
                "amarna",
                "ambrose",
                "anselm",
                "ant",
                "apfc",
                "aptr",
                "aqht",
                "au",
                "augustine",
                "augustinesermb",
                "babtalmud",
                "babtalmudfolio",
                "basil",
                "bg",
                "bible",
                "cassian",
                "ccc",
                "chrysostom",
                "cic",
                "cons",
                "cta",
                "cyprian",
                "cyprianlettersm",
                "cyprianletterso",
                "diatess",
                "diatessarica",
                "ds",
                "dssse",
                "ehps",
                "epsk",
                "eusebius",
                "greggreat",
                "gregnaz",
                "gregnyssa",
                "hammu",
                "hammubalgap",
                "hammuds",
                "hammulouvre",
                "hdt",
                "hilary",
                "hl",
                "httmyths",
                "httprayers",
                "ibapoc",
                "irenaeus",
                "jerome",
                "jertalmud",
                "jertalmudfolio",
                "johndamascene",
                "josl",
                "josw",
                "justinmartyr",
                "krt",
                "ktu",
                "le",
                "lem",
                "leo",
                "lettrsegyp",
                "lli",
                "lnb",
                "lox",
                "lu",
                "lx",
                "mal",
                "mapd",
                "mesptchrn",
                "mishnah",
                "mkhli",
                "mkhly",
                "mkhlyem",
                "nhc",
                "ntapoc",
                "origen",
                "papalenc",
                "papias",
                "pdrk",
                "phil",
                "philyng",
                "ppane",
                "pseud",
                "q",
                "qsm",
                "quran",
                "scd",
                "scg",
                "sentsext",
                "si",
                "sl",
                "slhf",
                "tosefta",
                "txtamarna",
                "txtpydage",
                "udb",
                "utt"
                ));

        // Matching also cuts at '+', so any "bible+..." name or reference counts as a Bible type
        // too.
        m_bibleDataTypeNames = Collections.unmodifiableSet(Collections.singleton("bible"));
    }

    @Override
    public JavaDataType getDataType(String name)
    {
        // Lowercasing with Locale.US keeps the key independent of the device locale, where some
        // languages map letters like 'I' differently.
        if (name == null) throw new IllegalArgumentException("name");

        String lowerName = name.toLowerCase(Locale.US);

        synchronized (m_dataTypes)
        {
            // Lookup and creation share one synchronized block, so two threads asking for the same
            // new name end up with one registered instance.
            JavaDataType dataType = m_dataTypes.get(lowerName);
            if (dataType == null)
            {
            	// Names starting "bible+" get a Bible type carrying the full name, "au+" names an
            	// author type, and every other unknown name a standard type flagged from the three
            	// name sets.
            	if (lowerName.startsWith("bible+")) {
            		dataType = new JavaBibleDataType(lowerName);
            	} else if (lowerName.startsWith("au+")) {
            		dataType = new LibronixAuthorDataType(lowerName);
            	} else {
	                    boolean isGeneric = m_genericDataTypeNames.contains(lowerName);
	                    boolean isHidden = m_hiddenDataTypeNames.contains(lowerName);
	                    // Versified membership passes true so "x+y" is tested as "x", while
	                    // generic and hidden use an exact match.
	                    boolean isVersified = containsNameOrReference(m_versifiedDataTypeNames, lowerName, true);
	                    dataType = new JavaStandardDataType(lowerName, isGeneric, isHidden, isVersified);
                }
            	Log.i(TAG, "lazy loading " + dataType.getName() +" datatype");
                // Registering caches the new instance under its name and alias, so a second call
                // with the same name returns it instead of building another.
                addDataType(dataType);
            }
            return dataType;
        }
    }

    @Override
    public IDataType findDataTypeByAlias(String alias)
    {
        // Any alias beginning with "bible", including "bible+..." forms, resolves to the plain
        // "bible" type rather than to a per-name Bible type as getDataType would create; a null
        // alias fails here with NullPointerException before getDataType's own check.
        if (alias.toLowerCase().startsWith("bible"))
            return getDataType("bible");
        else
            return getDataType(alias);
    }

    @Override
    public JavaDataTypeReference tryLoadReference(String input)
    {
        // Null input or input without a dot yields null; otherwise the text before the first dot
        // picks the type and the whole string goes to it, e.g. "page.12" asks the "page" type to
        // load "page.12".
        final int index = input == null ? -1 : input.indexOf('.');
        if (index != -1)
        {
            if (input != null)
            {
                final JavaDataType dataType = getDataType(input.substring(0,index));
                if (dataType != null)
                {
                    return dataType.tryLoadReference(input);
                }
            }
        }
        return null;
    }
    
    private void addDataType(JavaDataType dataType) {
        m_dataTypes.put(dataType.getName(), dataType);
        // The alias key is lowercased here while the name key is stored exactly as getName returns
        // it.
        m_dataTypes.put(dataType.getUriAlias().toLowerCase(Locale.US), dataType);
    }

    
    @Override
    public boolean isGenericDataType(String name) {
        // Passes false, so a reference like "page.12" matches via "page" but "vp+x" does not match
        // "vp".
        return containsNameOrReference(m_genericDataTypeNames, name, false);
    }
    
    @Override
    public boolean hasGenericDataType(List<String> names) {
        // Stops at the first match; an empty list gives false, and the two loops below behave the
        // same way.
        for (String name : names)
        {
            if (isGenericDataType(name))
                return true;
        }
        return false;
    }

    @Override
    public boolean hasVersifiedDataType(List<String> names)
    {
        for (String name : names)
        {
            if (isVersifiedDataType(name))
                return true;
        }
        return false;
    }

    @Override
    public boolean isVersifiedDataType(String name)
    {
        return containsNameOrReference(m_versifiedDataTypeNames, name, true);
    }

    @Override
    public boolean hasBibleDataType(List<String> names)
    {
        for (String name : names)
        {
            if (containsNameOrReference(m_bibleDataTypeNames, name, true))
                return true;
        }
        return false;
    }

    @Override
    public boolean isBibleDataType(String name)
    {
        return containsNameOrReference(m_bibleDataTypeNames, name, true);
    }
    
    @Override
    public IDayOfYearReference convertToDayOfYearReference(IYearMonthDayReference ymdRef)
    {
        // Only the Java reference classes are accepted; other implementations fail the cast with
        // ClassCastException.
        JavaYearMonthDayReference ymd = (JavaYearMonthDayReference)ymdRef;
        // only dates in the current year map to a day of year
        Calendar now = new GregorianCalendar();
        // The year is read from a fresh calendar in the device's default zone; e.g. month 3, day 5
        // of the current year gives a day-of-year reference for month 3, day 5 with no reading,
        // while any other year gives null.
        if (now.get(Calendar.YEAR) == ymd.getYear())
            return JavaDayOfYearReference.create(new JavaDayOfYearDataType(), ymd.getMonth(), ymd.getDay(), null);

        return null;
    }

    @Override
    public IYearMonthDayReference convertToYearMonthDayReference(IDayOfYearReference doyRef)
    {
        JavaDayOfYearReference doy = (JavaDayOfYearReference)doyRef;
        // the current year is used; a missing day becomes the first of the month
        Calendar calendar = new GregorianCalendar();
        // A new JavaYearMonthDayDataType is built per call rather than taken from the registry.
        return JavaYearMonthDayReference.create(new JavaYearMonthDayDataType(), calendar.get(Calendar.YEAR), doy.getMonth(), doy.getDay() != null ? doy.getDay() : 1);
    }

    @Override
    public String BTOTryRenderReference(String rawReferenceString)
    {
        // Returns null when the input does not load or is not a Bible reference; a range becomes
        // its shortened start and end joined by an em dash.
        JavaDataTypeReference ref = tryLoadReference(rawReferenceString);
        String result = null;
        if (ref instanceof IBibleReference)
        {
            IBibleReference bibleRef = (IBibleReference)ref;
            if (bibleRef instanceof IBibleReferenceRange)
            {
                result = String.format(
                        "%s—%s",
                        renderBibleReference((IBibleReference)((IDataTypeReferenceRange)bibleRef).getStartReference()),
                        renderBibleReference((IBibleReference)((IDataTypeReferenceRange)bibleRef).getEndReference()));
            }
            else
                result = renderBibleReference(bibleRef);
        }
        return result;
    }
    
    /**
     * Null or empty names never match; a reference is first reduced to the text before its first
     * dot, then optionally cut at '+', e.g. "bible+x.1.2" becomes "bible+x" and then "bible". No
     * lowercasing happens here, so "Bible" does not match.
     */
    private boolean containsNameOrReference(Set<String> names, String name, boolean removeVerStr)
    {
        if (StringUtility.isNullOrEmpty(name))
            return false;
        
        // If this was a reference, than pull out just the DT name.
        String fixedName = JavaDataTypeReference.dataTypeNameFromReference(name);
        if (fixedName != null)
            name = fixedName;
        
        if (removeVerStr) {
            final int i = name.indexOf('+');
            if (i != -1) {
                name = name.substring(0,i);
            }
        }
        return names.contains(name);
    }

    /**
     * Chapter 1 verse 1 gets the locale's short full rendering, verse 1 of any other chapter gives
     * "chapter:verse" such as "3:1", and other verses give just the verse number such as "16";
     * chapter and verse are compared as the string "1".
     */
    private String renderBibleReference(IBibleReference ref)
    {
        if ("1".equals(ref.getChapter()) && "1".equals(ref.getVerse()))
            return ref.renderCurrentLocalePlainTextShort();
        else if ("1".equals(ref.getVerse()))
            return String.format("%s:%s", ref.getChapter(), ref.getVerse());
        else
            return ref.getVerse();
    }
}
