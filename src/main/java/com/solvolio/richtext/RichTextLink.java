/*
 * A data element that is a link by default and serializes as Link; it reuses RichTextData's
 * accept, so visitors receive it as data.
 */
package com.solvolio.richtext;

public class RichTextLink extends RichTextData {

    public RichTextLink(){}

    protected RichTextLink(RichTextLink source) {
        super(source);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextLink(this);
    }

    @Override
    protected String xmlName() {
        return "Link";
    }

    @Override
    public boolean isLinkByDefault() {
        return true;
    }
}
