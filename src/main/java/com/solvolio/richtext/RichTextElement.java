package com.solvolio.richtext;

import android.util.Log;
import android.util.Xml;

import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Defines a base class for other rich text element classes.
 */
@UsedByNative
abstract public class RichTextElement {

    /**
     * Inherit data that is not specified directly by the element.
     * <param name="from">The element to inherit from.</param>
     */
    public void inheritFrom(RichTextElement from) {}

    /**
     * Returns the new instance of RichTextElement that is a clone of the current instance.
     * <returns>
     * A new RichTextElement object that is a clone of this instance.
     * </returns>
     */
    @Override
    public RichTextElement clone() {
        // Copying goes through cloneCore rather than Object.clone, so no Cloneable is needed. The
        // copy depends on each subclass, and the end element returns itself.
        return cloneCore();
    }

	@Override
    public String toString() {
        StringWriter stringWriter = new StringWriter();
        try {
            final XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stringWriter);
            serializer.startTag(null, xmlName());

            RichTextAttributeWriter writer = new RichTextAttributeWriter(serializer);
            // A null serializer is passed. Overrides must therefore not dereference their
            // serializer argument, and the ones shown use only static RichTextSerializer helpers.
            writeXmlAttributes(writer, null);

            // Writing empty text closes the pending start tag with ">" and leaves no end tag, so a
            // start element prints like `<Data IsLink="true">`. Non-start elements get endTag and
            // print as a closed element.
            if (isStart()) {
                serializer.text("");
            } else {
            	serializer.endTag(null, xmlName());
            }
            serializer.flush();
            stringWriter.flush();
            return stringWriter.toString();
        } catch (IllegalArgumentException | XmlWriteException | IOException | IllegalStateException ex) {
            Log.e(TAG, "toString() failed", ex);
        } finally {
        	// This runs after the return value has been built, so closing cannot affect the
        	// returned text.
        	StreamUtility.closeQuietly(stringWriter);
        }
        return super.toString();
    }

    /**
     * Gets the value indicating whether the element can start a new line.
     */
    public abstract boolean isStart();

    /**
     * Gets the value indicating whether the element must end its corresponding start on the same line.
     */
    public abstract boolean isEnd();

    /**
     * Gets the value indicating whether the element is an inline element.
     */
    public abstract boolean isInline();

    /**
     * Executes a visitor, this is an implementation of the visitor design pattern.
     * <param name="visitor">The visitor this method is executing.</param>
     * <returns>
     * If visitor continue false is returned
     * </returns>
     */
    public abstract boolean accept(IRichTextVisitor visitor);

    /**
     * Gets the xml element name.
     * <returns>The xml element name, or null if rich text element is the end element.</returns>
     */
    protected abstract String xmlName();

    /**
     * Each concrete class returns a copy made through its copy constructor.
     */
    protected abstract RichTextElement cloneCore();

    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer userData) throws XmlWriteException {
    }

    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
    }

    protected void writeXmlContent(XmlSerializer writer, RichTextSerializer userData) {
    }

    protected void readXmlContent(XmlPullParser reader, RichTextSerializer userData) throws XmlReadException {
    }

    String internalXmlName() {
        return this.xmlName();
    }

    void internalWriteXml(XmlSerializer serializer, RichTextSerializer richTextSerializer) throws XmlWriteException {
        RichTextAttributeWriter writer = new RichTextAttributeWriter(serializer);
        // Attributes must be written before any content. XmlSerializer rejects an attribute once
        // text or child tags have been written.
        this.writeXmlAttributes(writer, richTextSerializer);
        this.writeXmlContent(serializer, richTextSerializer);
    }

    void internalReadXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        this.readXmlAttributes(reader, serializer, userData);
    }

    void internalReadXmlContent(XmlPullParser parser, RichTextSerializer serializer) throws XmlReadException {
        this.readXmlContent(parser, serializer);
    }

    RichTextElement() {
    }

    /**
     * The base class holds no state, so there is nothing to copy here.
     */
    RichTextElement(RichTextElement source) {
    }

    private static final String TAG = "com.solvolio.richtext.RichTextElement";
}
