/*
 * Base for an input field placed over a resource: it holds the field's identity strings, the rect
 * its view is laid out in, and the view itself. Subclasses build the view in createEditText,
 * refresh it from a newer instance in update, and release it in close. Two fields are equal when
 * both resourceId and inputId match; resourceVersion and rect play no part.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.io.Closeable;
import java.util.Objects;

/**
 * Generic text input field in Resource.
 */
public abstract class ResourceViewTextInputFieldBase implements Closeable  {

    public String resourceId;
    public String inputId;
    public String resourceVersion;
    public Rect rect;
    public View textView;

    public void layoutTextView() {
        // Does nothing until both the view and its rect have been set.
        if (textView != null && rect != null) {
            textView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceViewTextInputFieldBase)) return false;
        ResourceViewTextInputFieldBase that = (ResourceViewTextInputFieldBase) o;
        return Objects.equals(resourceId, that.resourceId) &&
                Objects.equals(inputId, that.inputId);
    }

    public abstract void createEditText(Context context);

    /**
     *
     * @param newInput new input to take the values from
     * @return true if rect changed
     */
    public abstract boolean update(ResourceViewTextInputFieldBase newInput);

    @Override
    public int hashCode() {
        // Hashes inputId alone, which stays consistent with equals because equal fields always
        // share inputId.
        return Objects.hash(inputId);
    }
}
