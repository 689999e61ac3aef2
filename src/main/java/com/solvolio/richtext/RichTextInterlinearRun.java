package com.solvolio.richtext;

import com.solvolio.utility.UsedByNative;

/**
 * Represents a container for a scope of an interlinear run of text. An interlinear run contains phrase sequence of words separated by a space.
 */
@UsedByNative
public class RichTextInterlinearRun extends RichTextInline {

    /**
     * Initializes a new instance of the <see cref="RichTextInterlinearRun"/> class.
     */
    public RichTextInterlinearRun() { }

    @Override
    public final boolean isStart() {
        return true;
    }

    /**
     * Overriding here makes visitors receive visit(RichTextInterlinearRun) rather than the
     * RichTextData overload.
     */
    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

	/**
	 * The run has no fields of its own, so copying and inheriting are left entirely to the base
	 * classes.
	 */
	protected RichTextInterlinearRun(RichTextInterlinearRun source) {
		super(source);
	}

	@Override
    protected RichTextElement cloneCore() {
        return new RichTextInterlinearRun(this);
    }

    @Override
    protected String xmlName() {
        return "InterlinearRun";
    }
}
