/*
 * Marks one interlinear line that can start a line and carries a nullable isVisible flag. Null
 * means unset: inheritFrom and the copy constructor fill it from the source only when it is null,
 * and XML writes and reads it as the IsVisible attribute under the name InterlinearLine.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

/**
 * Represents a scope of an interlinear line of text. An interlinear line contains inline elements only.
 */
@UsedByNative
public class RichTextInterlinearLine extends RichTextInline {

    /**
     * Indicates whether the element should be rendered in the layout.
     */
    public Boolean isVisible;

    /**
     * Initializes a new instance of the <see cref="RichTextInterlinearLine"/> class.
     */
    public RichTextInterlinearLine() {}

    @Override
    public final boolean isStart() {
        return true;
    }

    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public void inheritFrom(RichTextElement from) {
        // A source of another type leaves isVisible untouched but is still passed to the base, so
        // inherited settings such as the font fields can still be taken from it.
        RichTextInterlinearLine fromInterlinearLine = from instanceof RichTextInterlinearLine ? (RichTextInterlinearLine)from : null;
        if (fromInterlinearLine != null)
            inheritInterlinearLineProperties(fromInterlinearLine, this);
        super.inheritFrom(from);
    }


	protected RichTextInterlinearLine(RichTextInterlinearLine source) {
		super(source);
		// Runs after super(source), so the content fields are already copied when isVisible is
		// taken from the source.
		inheritInterlinearLineProperties(source, this);
	}

	@Override
    protected RichTextElement cloneCore() {
        return new RichTextInterlinearLine(this);
    }

    @Override
    protected String xmlName() {
        return "InterlinearLine";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.IsVisible, RichTextSerializer.toString(this.isVisible));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        super.readXmlAttributes(reader, serializer, userData);
        this.isVisible = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.IsVisible));
    }

    private static void inheritInterlinearLineProperties(RichTextInterlinearLine from, RichTextInterlinearLine to) {
        if (to.isVisible == null)
            to.isVisible = from.isVisible;
    }
}
