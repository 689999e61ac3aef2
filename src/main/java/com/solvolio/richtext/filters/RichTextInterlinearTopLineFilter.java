/*
 * Flattens interlinear text to its top line in one pass over the element list. Each interlinear
 * run and its first line are replaced by RichTextSpan elements that inheritFrom them, and
 * everything inside later lines is dropped until the run's own end element, which is kept.
 */
package com.solvolio.richtext.filters;

import com.solvolio.richtext.RichTextContent;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextEndElement;
import com.solvolio.richtext.RichTextInterlinearLine;
import com.solvolio.richtext.RichTextInterlinearRun;
import com.solvolio.richtext.RichTextSpan;

import java.util.ArrayList;
import java.util.List;

public class RichTextInterlinearTopLineFilter extends RichTextFilter {
    @Override
    protected List<RichTextElement> executeCore(List<RichTextElement> richText) {
        List<RichTextElement> result = new ArrayList<>();
        // Nesting depth, raised before an element is handled if it is a start and lowered after it
        // if it is an end.
        int level = 0;
        // Depth recorded at the open interlinear run, or 0 when none is open; the run's end
        // element is the one seen at this same depth.
        int interlinearElementNestingLevel = 0;
        // Lines seen in the open run: the first makes it 1 and is kept, the second makes it 2, so
        // it and everything after it are dropped until the run ends.
        int interlinearLineCount = 0;
        for (RichTextElement element : richText) {
            if (element.isStart()) {
                level++;
            }
            if (element instanceof RichTextInterlinearRun) {
                // A run opening while another is still open, or with a leftover line count, throws
                // IllegalStateException.
                verifyIsTrue(interlinearElementNestingLevel == 0);
                verifyIsTrue(interlinearLineCount == 0);
                RichTextContent newElement = new RichTextSpan();
                newElement.inheritFrom(element);
                result.add(newElement);
                interlinearElementNestingLevel = level;
            } else if (element instanceof RichTextInterlinearLine) {
                // only the first (top) line of an interlinear run is kept
                if (++interlinearLineCount <= 1) {
                    RichTextContent newElement = new RichTextSpan();
                    newElement.inheritFrom(element);
                    result.add(newElement);
                }
            } else if (level == interlinearElementNestingLevel && element instanceof RichTextEndElement) {
                result.add(element);
                interlinearElementNestingLevel = 0;
                interlinearLineCount = 0;
            } else if (interlinearLineCount <= 1) {
                result.add(element);
            }
            if (element.isEnd()) {
                level--;
            }
        }
        return result;
    }

    private void verifyIsTrue(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
