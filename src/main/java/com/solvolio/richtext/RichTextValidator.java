/*
 * Checks that a flat stream of rich text elements, fed in one visit at a time, nests legally.
 * Container elements are pushed on m_stack and each end element pops one, so the top of the stack
 * is the current parent. verifyInline and verifyBlock test each element against that parent, or
 * against m_elemFirst when nothing is open, while interlinear lines and list items need one
 * specific direct parent. Every visit returns true and every failure throws RuntimeException;
 * close must be called after the last element to catch starts left open.
 */
package com.solvolio.richtext;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class RichTextValidator implements IRichTextVisitor
{
    /**
     * First element checked while no parent was open; later top-level elements are judged by this
     * element's isInline rather than their own, so a stream that starts with a block rejects later
     * top-level inlines, and vice versa.
     */
    RichTextElement m_elemFirst;
    final Map<String, Boolean> m_dictMilestoneNames = new HashMap<>();
    /**
     * Elements still waiting for their end element, innermost on top.
     */
    final Stack<RichTextElement> m_stack = new Stack<>();

    @Override
    public boolean visit(RichTextParagraph elem)
    {
        verifyBlock(elem);
        // A paragraph that is not a start element is validated but opens no scope, so no end
        // element is expected for it.
        if (elem.isStart())
            m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextSection elem)
    {
        verifyBlock(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextInterlinearRun elem)
    {
        verifyInline(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextInterlinearLine elem)
    {
        // Skips verifyInline: the only rule for a line is that its direct parent is an interlinear
        // run.
        if (m_stack.isEmpty() || !(m_stack.peek() instanceof RichTextInterlinearRun))
        {
            throwFormatException("RichTextInterlinearLine is not contained in a RichTextInterlinearRun.");
        }
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextRun elem)
    {
        // Runs are checked but never pushed, as are tabs, media and milestone starts, so an end
        // element after them closes their parent.
        verifyInline(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextSpan elem)
    {
        verifyInline(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextField elem)
    {
        verifyInline(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextData elem)
    {
        verifyInline(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextInlineObject elem)
    {
        verifyInline(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextTable elem)
    {
        verifyBlock(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextTableRow elem)
    {
        verifyBlock(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextTableCell elem)
    {
        verifyBlock(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextEndElement elem)
    {
        // An end with nothing open throws; otherwise it pops whatever is on top without comparing
        // types, so only the counts of starts and ends are matched.
        if (m_stack.isEmpty())
            throwFormatException("RichTextEnd is not associated with a start element.");

        m_stack.pop();
        return true;
    }

    @Override
    public boolean visit(RichTextList elem)
    {
        verifyBlock(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextListItem elem)
    {
        // Like interlinear lines, list items bypass verifyBlock and need a RichTextList as their
        // direct parent.
        if (m_stack.isEmpty() || !(m_stack.peek() instanceof RichTextList))
            throwFormatException("RichTextListItem is not contained in a RichTextList.");

        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextTab elem)
    {
        verifyInline(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextArticle elem)
    {
        verifyInline(elem);
        m_stack.push(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextResourceMedia elem)
    {
        verifyInline(elem);
        return true;
    }

    @Override
    public boolean visit(RichTextReferenceMilestoneStart elem)
    {
        verifyInline(elem);
        return true;
    }

    /**
     * Must run after the last element; with two starts still open the message reads "2
     * RichTextStart(s) do not have an associated end."
     */
    public void close()
    {
        if (!m_stack.isEmpty())
        {
            throwFormatException(String.format("%s RichTextStart(s) do not have an associated end.", m_stack.size()));
        }
    }

    /**
     * Inside an open element the parent must be inline or a paragraph, so an inline directly under
     * a table throws unless that table reports isInline. At top level the first element is
     * recorded, and later ones pass only if that first element was inline.
     */
    private void verifyInline(RichTextElement elem)
    {
        if (!m_stack.isEmpty())
        {
            RichTextElement elemParent = m_stack.peek();
            if (!elemParent.isInline() && !(elemParent instanceof RichTextParagraph))
            {
                throwFormatException(String.format("%s is an invalid parent for an inline.", elemParent));
            }
        }
        else if (m_elemFirst == null)
        {
            m_elemFirst = elem;
        }
        else if (!m_elemFirst.isInline())
        {
            throwFormatException("Inline element expected but was not marked as inline.");
        }
    }

    /**
     * Mirror of verifyInline: a block's parent must be neither inline nor a paragraph, so a
     * section inside a paragraph throws; at top level later elements pass only if the first
     * recorded element was not inline.
     */
    private void verifyBlock(RichTextElement elem)
    {
        if (!m_stack.isEmpty())
        {
            RichTextElement elemParent = m_stack.peek();
            if (elemParent.isInline() || elemParent instanceof RichTextParagraph)
            {
                throwFormatException(String.format("%s is an invalid parent for a block.", elemParent));
            }
        }
        else if (m_elemFirst == null)
        {
            m_elemFirst = elem;
        }
        else if (m_elemFirst.isInline())
        {
            throwFormatException("Block element expected but was not marked as block.");
        }
    }

    /**
     * Every validation failure surfaces as an unchecked RuntimeException carrying only the
     * message.
     */
    private static void throwFormatException(String message)
    {
        throw new RuntimeException(message);
    }
}
