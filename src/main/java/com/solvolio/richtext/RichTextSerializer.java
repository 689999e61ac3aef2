/*
 * Converts between a flat list of rich text elements and XML, and supplies the string conversions
 * that elements use for their attributes. A registry maps each XML tag name to a prototype
 * element. Reading clones the prototype for each recognised tag, and writing checks the registry
 * to decide whether an element must be demoted or rejected. In the flat list a start element opens
 * a nesting level that a later end marker closes: the writer maps these onto nested XML tags with
 * a stack, and the reader turns closing tags back into end markers with a depth counter. All
 * registration must happen before the instance becomes read-only, and an optional validator visits
 * every element in list order in both directions.
 */
package com.solvolio.richtext;

import android.util.Log;

import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.RichTextDataClickInfo;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.RichTextReference;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Consumer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class RichTextSerializer 
{
    /**
     * By default, reading drops unknown tags and writing emits unregistered elements under their
     * own names.
     */
    static final RichTextUnsupportedReadBehavior c_defaultUnsupportedReadBehavior = RichTextUnsupportedReadBehavior.Skip;
    static final RichTextUnsupportedWriteBehavior c_defaultUnsupportedWriteBehavior = RichTextUnsupportedWriteBehavior.Write;

    /**
     * Demote replaces an unregistered element with an instance of its nearest registered concrete
     * superclass. Throw rejects it with IllegalArgumentException. Write emits it unchanged without
     * looking at the registry.
     */
    public enum RichTextUnsupportedWriteBehavior 
    {
        Demote,
        Throw,
        Write
    }
    /**
     * Throw raises IllegalStateException on an unknown tag. Skip drops the tag together with its
     * whole subtree and sets OutputInfo.hasUnsupportedRichText.
     */
    enum RichTextUnsupportedReadBehavior
    {
        Throw,
        Skip
    }

    static final String TAG = "com.solvolio.richtext.RichTextSerializer";

    private final IDataTypeManager m_dataTypeManager;
    /**
     * Prototype elements keyed by XML tag name; a later registration under the same name replaces
     * the earlier one.
     */
    private final Map<String, RichTextElement> m_dictElements;
    /**
     * Once true it cannot be cleared, and every mutator checks it first.
     */
    private boolean m_bIsReadOnly;
    /**
     * When true, a new RichTextValidator visits each element written or read and is closed after
     * the pass.
     */
    private boolean m_bValidates;

    /**
     * The flag is set only after the delegated constructor has finished registering, because
     * addElement would throw once it is set. Public instances therefore know only the built-in
     * elements.
     */
    public RichTextSerializer(IDataTypeManager dataTypeManager) {
        this(Collections.emptyList(), dataTypeManager);
        m_bIsReadOnly = true;
    }

    /**
     * Built-ins are registered first and the extra elements after them, so an extra element with
     * the same XML name as a built-in replaces it. The instance stays writable, so a subclass can
     * still add elements or enable validation before calling setReadOnly.
     */
    protected RichTextSerializer(List<RichTextElement> additionalSupportedElements, IDataTypeManager dataTypeManager) {
        m_dataTypeManager = dataTypeManager;

        m_dictElements = new HashMap<String, RichTextElement>();

        addElement(new RichTextAlternate());
        addElement(new RichTextArticle());
        addElement(new RichTextData());
        addElement(new RichTextField());
        addElement(new RichTextInterlinearLine());
        addElement(new RichTextInterlinearRun());
        addElement(new RichTextLink());
        addElement(new RichTextList());
        addElement(new RichTextListItem());
        addElement(new RichTextParagraph());
        addElement(new RichTextHeading());
        addElement(new RichTextParallel());
        addElement(new RichTextReference());
        addElement(new RichTextReferenceMilestoneStart());
        addElement(new RichTextResourceMedia());
        addElement(new RichTextRun());
        addElement(new RichTextSection());
        addElement(new RichTextSpan());
        addElement(new RichTextTab());
        addElement(new RichTextTable());
        addElement(new RichTextTableRow());
        addElement(new RichTextTableCell());
        addElement(new RichTextUriLink());
        addElement(new RichTextUriMedia());

        for (RichTextElement element : additionalSupportedElements){
            addElement(element);
        }
    }

    /**
     * Throws if the instance is already read-only, which includes any instance made by the public
     * constructor.
     */
    public void setReadOnly() {
        verifyNotReadOnly();
        m_bIsReadOnly = true;
    }

    public void setValidates(boolean bValidates) {
        verifyNotReadOnly();
        m_bValidates = bValidates;
    }

    public void addElement(RichTextElement element) {
        verifyNotReadOnly();
        // The key is the element's own internalXmlName. The reader matches tag names against it,
        // and the writer checks it to decide whether an element is supported.
        m_dictElements.put(element.internalXmlName(), element);
    }
    /**
     * Parses the XML with font sizes ignored and links routed to the given click handler, passing
     * this serializer to RichText.fromRichText.
     */
    public CharSequence richTextToSpanned(String richText, Consumer<RichTextDataClickInfo> richTextClickHandler)
    {
        RichTextToSpannedSettings settings = new RichTextToSpannedSettings();
        settings.ignoreFontSize = true;
        ResourceRichTextSerializer.setClickableLinks(settings, richTextClickHandler, false);
        return RichText.fromRichText(richText, this, settings, null);
    }

    /**
     * Returns null instead of throwing when serialization fails, because the overload it calls
     * catches every exception.
     */
    public String writeRichTextToXml(List<RichTextElement> content) {
        return writeRichTextToXml(content, c_defaultUnsupportedWriteBehavior);
    }

    /**
     * Start elements are pushed and get their end tag only when a later end marker pops them, so
     * the stack mirrors the open XML tags; every other element gets its start and end tag at once.
     * For example the list Span, Tab, end marker produces a Span tag that encloses a Tab tag.
     */
    public void writeRichTextToXml(List<RichTextElement> content, XmlSerializer xmlSerializer,
        RichTextSerializer.RichTextUnsupportedWriteBehavior unsupportedWriteBehavior) throws IOException, XmlWriteException {
        RichTextValidator validator = m_bValidates ? new RichTextValidator() : null;
        Stack<RichTextElement> stack = new Stack<>();

        for (RichTextElement element : content) {
            if (validator != null) {
                // The validator sees every list entry, end markers included, in input order and
                // before the entry is written.
                element.accept(validator);
            }
            if (element.isEnd()) {
                // An end marker with nothing open is logged and dropped instead of failing the
                // write.
                if (!stack.isEmpty()) {
                    RichTextElement top = stack.pop();
                    xmlSerializer.endTag("", top.internalXmlName());
                }
                else {
                    Log.w(TAG, "Encountered rich text end element with no current open element: continuing on ...");
                }
            }
            else {
                RichTextElement elementToSerialize = element;
                if (unsupportedWriteBehavior == RichTextUnsupportedWriteBehavior.Write || m_dictElements.containsKey(element.internalXmlName())) {
                    // Element is supported or is written as-is -- nothing to do
                }
                else {
                    // Stays null under Throw, which leads straight to the exception below.
                    RichTextElement demotionHead = null;

                    if (unsupportedWriteBehavior == RichTextUnsupportedWriteBehavior.Demote) {
                        // Walk up the class hierarchy to the first concrete supported base class
                        Class<?> current = element.getClass();
                        // Superclasses are tried nearest first, up to but not including
                        // RichTextElement. Abstract classes are skipped, and a class that cannot
                        // be created through its no-argument constructor is skipped silently. For
                        // example, an unregistered subclass of RichTextTab demotes to a new
                        // RichTextTab, whose name the constructor registers.
                        while (demotionHead == null && (current = current.getSuperclass()) != null && current != RichTextElement.class) {

                            RichTextElement candidate = null;
                            try {
                                if (!Modifier.isAbstract(current.getModifiers())) {
                                    candidate = (RichTextElement)current.newInstance();
                                }
                            }
                            catch (InstantiationException | IllegalAccessException ex) {
                            }
                            if (candidate != null && m_dictElements.containsKey(candidate.internalXmlName()))
                                demotionHead = candidate;
                        }

                        // The new instance starts with default properties and copies what it can
                        // from the original; a RichTextTab, for instance, takes the original's
                        // kind because its own is null.
                        if (demotionHead != null)
                            demotionHead.inheritFrom(element);
                    }

                    if (demotionHead == null) {
                        throw new IllegalArgumentException(
                            "Serializer does not support element: " + element.internalXmlName());
                    }

                    // The demoted element is the one pushed below, so its end tag later uses the
                    // demoted name.
                    elementToSerialize = demotionHead;
                }

                xmlSerializer.startTag("", elementToSerialize.internalXmlName());

                elementToSerialize.internalWriteXml(xmlSerializer, this);

                if (elementToSerialize.isStart())
                    stack.push(elementToSerialize);
                else
                    xmlSerializer.endTag("", elementToSerialize.internalXmlName());
            }
        }

        if (validator != null) {
            validator.close();
        }
    }

    /**
     * Any exception, including a validator failure or an unsupported element, is logged and turned
     * into a null result. No wrapping root is added, so a list with several top-level elements
     * gives several root-level tags.
     */
    public String writeRichTextToXml(List<RichTextElement> content,
        RichTextSerializer.RichTextUnsupportedWriteBehavior unsupportedWriteBehavior) {
        StringWriter writer = new StringWriter();
        XmlSerializer xmlSerializer = android.util.Xml.newSerializer();
        try {
            xmlSerializer.setOutput(writer);
            writeRichTextToXml(content, xmlSerializer, unsupportedWriteBehavior);
            xmlSerializer.flush();
            writer.flush();
            return writer.toString();
        } catch (Exception e) {
            Log.e(TAG, "Failed to serialize rich text to XML with error: '" + e.getMessage() + "'.");
        }
        return null;
    }

    /**
     * Uses Skip, so unknown tags are dropped and reported through outputInfo.
     */
    public List<RichTextElement> readRichTextFromXml(String xml, RichTextSerializer.OutputInfo outputInfo)  throws XmlReadException{
        return readRichTextFromXml(xml, c_defaultUnsupportedReadBehavior, outputInfo);
    }


    /**
     * Makes a new cache for each call and shares it among all elements read from this string.
     * Parser errors surface as XmlReadException, and the reader is closed in every case.
     */
    public List<RichTextElement> readRichTextFromXml(String xml,
        RichTextSerializer.RichTextUnsupportedReadBehavior unsupportedReadBehavior, RichTextSerializer.OutputInfo outputInfo) throws XmlReadException {
        StringReader reader = new StringReader(xml);
        try {
            RichTextSerializationCache cache = new RichTextSerializationCache();
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(reader);

            // The parser is still on its start-of-document event, which the core loop's default
            // branch steps over.
            return readRichTextFromXmlCore(parser, cache, unsupportedReadBehavior, outputInfo);
        } catch (XmlPullParserException e) {
            throw new XmlReadException(e);
        }
        finally {
            reader.close();
        }
    }

    public List<RichTextElement> readRichTextFromXmlFragment(String xmlFragment, OutputInfo outputInfo) {
        return readRichTextFromXmlFragment(xmlFragment, c_defaultUnsupportedReadBehavior, outputInfo);
    }

    public List<RichTextElement> readRichTextFromXmlFragment(String xmlFragment,
        RichTextSerializer.RichTextUnsupportedReadBehavior unsupportedReadBehavior, RichTextSerializer.OutputInfo outputInfo) {
        // The wrapping root lets a fragment hold several top-level elements. For example
        // "<Tab/><Tab/>" becomes "<RichText><Tab/><Tab/></RichText>", and the children of that
        // root are then read.
        return this.readRichTextFromXmlChildren("<RichText>" + xmlFragment + "</RichText>", unsupportedReadBehavior, outputInfo);
    }

    public List<RichTextElement> readRichTextFromXmlChildren(String xmlFragment,
                                                             RichTextSerializer.RichTextUnsupportedReadBehavior unsupportedReadBehavior, RichTextSerializer.OutputInfo outputInfo) {
        StringReader reader = new StringReader(xmlFragment);
        try {
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(reader);
            // Advances to the first tag; if that tag is not a start tag, nothing is read and an
            // empty list is returned.
            if(XmlUtility.nextElementTag(parser) == XmlPullParser.START_TAG){
                return readRichTextFromXmlChildren(parser, unsupportedReadBehavior, outputInfo);
            }
        } catch (XmlPullParserException | XmlReadException e) {
            Log.e(TAG, "Error parsing xml from string", e);
        }
        finally {
            reader.close();
        }
        return new ArrayList<>();
    }
    public List<RichTextElement> readRichTextFromXmlChildren(XmlPullParser reader, OutputInfo outputInfo) throws XmlReadException {
        return readRichTextFromXmlChildren(reader, c_defaultUnsupportedReadBehavior, outputInfo);
    }

    public List<RichTextElement> readRichTextFromXmlChildren(XmlPullParser reader,
        RichTextSerializer.RichTextUnsupportedReadBehavior unsupportedReadBehavior, RichTextSerializer.OutputInfo outputInfo) throws XmlReadException {
        // One cache serves all children of the current element.
        RichTextSerializationCache cache = new RichTextSerializationCache();

        List<RichTextElement> results = new ArrayList<>();

        // Each child start tag is read by the core loop from the parser's current position, and
        // its elements are appended in document order.
        XmlUtility.forEachChildStartTag(reader, () -> {
            results.addAll(readRichTextFromXmlCore(reader, cache, unsupportedReadBehavior, outputInfo));
        });
        return results;
    }

/**
 * Each conversion helper maps null to null in both directions, so an absent attribute stays
 * absent.
 */
public static String toString(Boolean val) {
        return (val != null) ? String.valueOf(val) : null;
    }

    public static Boolean toBoolean(String val) {
        return (val == null) ? null : Boolean.valueOf(val);
    }

    public static String toHexString(Integer val) {
        return (val != null) ? Integer.toHexString(val) : null;
    }

    /**
     * Parsing through Long lets eight-digit values above Integer.MAX_VALUE wrap, so "ffffffff",
     * which toHexString(-1) produces, reads back as -1. Longer values keep only their low 32 bits,
     * and non-hex text throws NumberFormatException.
     */
    public static Integer toInt32FromHexString(String val) {
        return (val == null) ? null : Long.valueOf(val, 16).intValue();
    }

    public static String toString(Integer val) {
        return (val != null) ? String.valueOf(val) : null;
    }

    /**
     * Non-numeric text throws NumberFormatException.
     */
    public static Integer toInt32(String val) {
        return (val == null) ? null : Integer.valueOf(val);
    }

    public static String toString(Double val) {
        return (val != null) ? String.valueOf(val) : null;
    }

    /**
     * "0" and "0.0" map to 0.0 directly. Any other text goes through Double.valueOf, which throws
     * NumberFormatException if the text is not a number.
     */
    public static Double toDouble(String val) {
        return (val == null)
            ? null
            : (val.equals("0") || val.equals("0.0")) ? 0.0 : Double.valueOf(val);
    }

    public static String toString(RichTextAlignment val) {
        return (val != null) ? val.name() : null;
    }

    /**
     * Matching is exact and case-sensitive against the enum names, and any other text throws
     * IllegalArgumentException. The flow direction, list kind, tab kind, font variant and font
     * capitals parsers below follow the same pattern.
     */
    public static RichTextAlignment toAlignment(String val) {
        if (val == null) {
            return null;
        } else if (val.equals(RichTextAlignment.Left.name())) {
            return RichTextAlignment.Left;
        } else if (val.equals(RichTextAlignment.Right.name())) {
            return RichTextAlignment.Right;
        } else if (val.equals(RichTextAlignment.Center.name())) {
            return RichTextAlignment.Center;
        } else if (val.equals(RichTextAlignment.Justify.name())) {
            return RichTextAlignment.Justify;
        } else {
            throw new IllegalArgumentException("Invalid alignment: " + val);
        }
    }

    public static String toString(RichTextFlowDirection val) {
        return (val != null) ? val.name() : null;
    }

    public static RichTextFlowDirection toFlowDirection(String val) {
        if (val == null) {
            return null;
        } else if (val.equals(RichTextFlowDirection.LeftToRight.name())) {
            return RichTextFlowDirection.LeftToRight;
        } else if (val.equals(RichTextFlowDirection.RightToLeft.name())) {
            return RichTextFlowDirection.RightToLeft;
        } else {
            throw new IllegalArgumentException("Invalid alignment: " + val);
        }
    }

    public static String toString(RichTextListKind val) {
        return (val != null) ? val.name() : null;
    }

    /**
     * Only the names Disc and Decimal are accepted.
     */
    public static RichTextListKind toListKind(String val) {
        if (val == null) {
            return null;
        } else if (val.equals(RichTextListKind.Disc.name())) {
            return RichTextListKind.Disc;
        } else if (val.equals(RichTextListKind.Decimal.name())) {
            return RichTextListKind.Decimal;
        } else {
            throw new IllegalArgumentException("Invalid listKind: " + val);
        }
    }

    public static String toString(RichTextTabKind val) {
        return (val != null) ? val.name() : null;
    }

    public static RichTextTabKind toTabKind(String val) {
        if (val == null) {
            return null;
        } else if (val.equals(RichTextTabKind.Left.name())) {
            return RichTextTabKind.Left;
        } else if (val.equals(RichTextTabKind.Center.name())) {
            return RichTextTabKind.Center;
        } else if (val.equals(RichTextTabKind.Right.name())) {
            return RichTextTabKind.Right;
        } else if (val.equals(RichTextTabKind.Decimal.name())) {
            return RichTextTabKind.Decimal;
        } else if (val.equals(RichTextTabKind.Synchronized.name())) {
            return RichTextTabKind.Synchronized;
        } else if (val.equals(RichTextTabKind.FlushRight.name())) {
            return RichTextTabKind.FlushRight;
        } else {
            throw new IllegalArgumentException("Invalid tabKind: " + val);
        }
    }

    public static String toString(RichTextFloat val) {
        return (val != null) ? val.name() : null;
    }

    /**
     * Enum.valueOf also requires an exact name and throws IllegalArgumentException otherwise.
     */
    public static RichTextFloat toFloat(String val) {
        return (val == null) ? null : RichTextFloat.valueOf(val);
    }

    public static String toString(RichTextFontVariant val) {
        return (val != null) ? val.name() : null;
    }

    public static String toString(RichTextFontCapitals val) {
        return (val != null) ? val.name() : null;
    }

    public static RichTextFontVariant toFontVariant(String val) {
        if (val == null) {
            return null;
        } else if (val.equals(RichTextFontVariant.Subscript.name())) {
            return RichTextFontVariant.Subscript;
        } else if (val.equals(RichTextFontVariant.Superscript.name())) {
            return RichTextFontVariant.Superscript;
        } else if (val.equals(RichTextFontVariant.Normal.name())) {
            return RichTextFontVariant.Normal;
        } else {
            throw new IllegalArgumentException("Invalid font variant: " + val);
        }
    }

    public static RichTextFontCapitals toFontCapitals(String val) {
        if (val == null) {
            return null;
        } else if (val.equals(RichTextFontCapitals.Normal.name())) {
            return RichTextFontCapitals.Normal;
        } else if (val.equals(RichTextFontCapitals.AllSmallCaps.name())) {
            return RichTextFontCapitals.AllSmallCaps;
        } else if (val.equals(RichTextFontCapitals.SmallCaps.name())) {
            return RichTextFontCapitals.SmallCaps;
        } else if (val.equals(RichTextFontCapitals.AllCaps.name())) {
            return RichTextFontCapitals.AllCaps;
        } else {
            throw new IllegalArgumentException("Invalid font capitals: " + val);
        }
    }

    /**
     * Writes left, top, right and bottom as one comma-separated string, which toThickness splits
     * back apart.
     */
    public static String toString(RichTextFrameThickness val) {
        return (val != null)
            ? StringUtility.join(List.of
            (
                toString(val.left),
                toString(val.top),
                toString(val.right),
                toString(val.bottom)
            ), ",")
            : null;
    }

    public static RichTextFrameThickness toThickness(String val) {
        if (val == null) {
            return null;
        }
        else if (val.equals("0,0,0,0")) {
            // Only the exact text 0,0,0,0 returns the shared empty instance; any other text builds
            // a new thickness.
            return RichTextFrameThickness.empty;
        }
        else {
            String[] parts = val.split(",");
            return new RichTextFrameThickness(
                toDouble(parts[0]),
                toDouble(parts[1]),
                toDouble(parts[2]),
                toDouble(parts[3]));
        }
    }
    /**
     * Uses the reference's own saveToString text, which toDataTypeReference later hands back to
     * the data type manager.
     */
    public static String toString(IDataTypeReference val) {
        return (val != null) ? val.saveToString() : null;
    }
    /**
     * An instance method because loading needs the data type manager; whatever tryLoadReference
     * returns is passed through unchanged.
     */
    public IDataTypeReference toDataTypeReference(String val) {
        return (val != null) ? m_dataTypeManager.tryLoadReference(val) : null;
    }

    /**
     * Guards every mutator and throws IllegalStateException once the instance is read-only.
     */
    private void verifyNotReadOnly() {
        if (m_bIsReadOnly) {
            throw new IllegalStateException("Read-only");
        }
    }

    /**
     * A caller-supplied holder that the reading methods update; the same object is also handed to
     * the attribute reader.
     */
    public static final class OutputInfo {
        // Set to true when unsupported rich text was skipped while reading; never reset to false.
        public boolean hasUnsupportedRichText;
    };

    /**
     * Reads from the parser's current event until the document ends or an end tag closes the
     * element that was open when the call began, and returns the elements as a flat list. Each
     * start element adds to cNestedEnds, and its closing tag becomes the shared
     * RichTextEndElement.instance marker, so the list stays balanced. The enclosing element's end
     * tag is left unconsumed for the caller.
     */
    private List<RichTextElement> readRichTextFromXmlCore(
        XmlPullParser pullParser, RichTextSerializationCache cache,
        RichTextUnsupportedReadBehavior unsupportedReadBehavior, RichTextSerializer.OutputInfo outputInfo) throws XmlReadException {
        if (pullParser == null) {
            throw new IllegalArgumentException("reader");
        }

        RichTextValidator validator = m_bValidates ? new RichTextValidator() : null;

        List<RichTextElement> elements = new ArrayList<>();

        // Number of open start elements; an end tag that takes it below zero closes the enclosing element
        int cNestedEnds = 0;
        for (boolean bContinue = true; bContinue;) {

            try {
                switch(pullParser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String xmlName = pullParser.getName();

                        // Registered prototypes are never returned: each tag gets its own clone,
                        // and its attributes are read onto that clone.
                        RichTextElement blank = m_dictElements.get(xmlName);
                        if (blank != null) {
                            // XmlPullParser allows this check only while it is on the start tag,
                            // so it is read before the parser moves.
                            boolean bIsEmpty = pullParser.isEmptyElementTag();

                            boolean bIsStart = blank.isStart();

                            RichTextElement element = blank.clone();
                            element.internalReadXmlAttributes(new RichTextAttributeReader(pullParser, outputInfo), this, cache);

                            if (bIsEmpty){
                                if (validator != null) {
                                    element.accept(validator);
                                }

                                elements.add(element);

                                // A self-closing start element such as <Span/> gets its end marker
                                // here, because its END_TAG is stepped over below and never
                                // reaches the counter.
                                if (bIsStart) {
                                    RichTextElement endElement = RichTextEndElement.instance;

                                    if (validator != null) {
                                        endElement.accept(validator);
                                    }

                                    elements.add(endElement);
                                }

                                // XmlPullParser reports an END_TAG even for a self-closing tag.
                                // The first advance passes that END_TAG and the second reaches the
                                // following tag.
                                XmlUtility.nextElementTag(pullParser);

                                if(XmlUtility.nextElementTag(pullParser) == XmlPullParser.END_DOCUMENT) {
                                    bContinue = false;
                                }
                            }
                            else {
                                // Moves past the start tag before internalReadXmlContent reads the
                                // element's content.
                                XmlUtility.nextElementTag(pullParser);

                                element.internalReadXmlContent(pullParser, this);

                                if (validator != null) {
                                    element.accept(validator);
                                }

                                elements.add(element);

                                // For a non-start element the parser advances once more to the
                                // next tag. A start element leaves its children to the following
                                // loop passes and adds one nesting level.
                                if (!bIsStart){
                                    if (XmlUtility.nextElementTag(pullParser) == XmlPullParser.END_DOCUMENT) {
                                        bContinue = false;
                                    }
                                } else {
                                    cNestedEnds++;
                                }
                            }
                        }
                        else if (unsupportedReadBehavior == RichTextUnsupportedReadBehavior.Skip) {
                            Log.e(TAG, "Skipping unknown element " + pullParser.getName());
                            if (outputInfo != null)
                                outputInfo.hasUnsupportedRichText = true;
                            // Skipping to the next sibling discards the unknown element together
                            // with everything nested in it.
                            if (XmlUtility.skipToNextSiblingStartTag(pullParser) == XmlPullParser.END_DOCUMENT){
                                bContinue = false;
                            }
                        }
                        else {
                            throw new IllegalStateException("Serializer does not support element: " + pullParser.getName());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // For example, inside <RichText> a <Span> raises the count to 1, its
                        // </Span> brings it back to 0 and emits an end marker, and </RichText>
                        // brings it to -1, which stops the loop with the parser still on that tag.
                        cNestedEnds--;

                        if (cNestedEnds >= 0) {
                            RichTextElement endElement = RichTextEndElement.instance;

                            if (validator != null) {
                                endElement.accept(validator);
                            }

                            elements.add(endElement);
                            if(XmlUtility.nextElementTag(pullParser) == XmlPullParser.END_DOCUMENT) {
                                bContinue = false;
                            }
                        }
                        else {
                            bContinue = false;
                        }
                        break;

                    default:
                        // Any other event, such as the document start, is left by advancing to the
                        // next tag.
                        if(XmlUtility.nextElementTag(pullParser) == XmlPullParser.END_DOCUMENT) {
                            bContinue = false;
                        }
                        break;
                }

            } catch (XmlPullParserException e) {
                throw new XmlReadException(e);
            }
        }

        if (validator != null) {
            validator.close();
        }

        return elements;
    }
    }
