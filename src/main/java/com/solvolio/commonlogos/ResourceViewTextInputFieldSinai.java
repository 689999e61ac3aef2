/*
 * Input field that shows its text in a rich text view that never takes focus, and sends taps to
 * the click listener given at construction. createEditText builds the view from unModifiedText and
 * hintText and tags it with this field. update takes a newer field's rect and, while the text is
 * not modified, its text. close removes the listener and the tag. update relies on rect being set,
 * and on textView whenever the text changes, so createEditText and layout must come first.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.view.LogosRichTextView;

/**
 * Sinai text input field in Resource.
 */
public class ResourceViewTextInputFieldSinai extends ResourceViewTextInputFieldBase {

    private final View.OnClickListener m_clickListener;

    public boolean multiline;
    public boolean isModified;
    public String unModifiedText;
    public String hintText;

    public ResourceViewTextInputFieldSinai(View.OnClickListener clickListener)
    {
        m_clickListener = clickListener;
    }

    @Override
    public void close() {
        if (textView != null) {
            if (m_clickListener != null)
                textView.setOnClickListener(null);
            textView.setTag(null);
        }
        textView = null;
    }

    @Override
    public void createEditText(Context context) {
        final LogosRichTextView richTextView = new LogosRichTextView(context, null,
                com.solvolio.sharedresourcedisplay.R.attr.editLogosRichTextInputFieldStyle);
        // The view can't take focus by key or touch, so interaction arrives only through the click
        // listener below.
        richTextView.setFocusable(false);
        richTextView.setFocusableInTouchMode(false);
        richTextView.setRichText(unModifiedText);
        richTextView.setSettings(LogosServices.getDefaultSettingsModel(context.getApplicationContext()));
        richTextView.setHintText(hintText);
        // The tag lets a listener that gets only the view find the field it belongs to.
        richTextView.setTag(this);
        if (m_clickListener != null) {
            richTextView.setOnClickListener(m_clickListener);
            // Confirmed single taps go to the same listener as clicks; onScroll returns false, so
            // scrolls are not consumed.
            richTextView.setOptionalControlServiceGestureListener(new LogosRichTextView.OptionalControlServiceGestureListener() {
                @Override
                public void onSingleTapConfirmed(MotionEvent e) {
                    m_clickListener.onClick(richTextView);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }
            });
        }
        textView = richTextView;
    }

    /**
     *
     * @param newInput new input to take the values from
     * @return true if rect changed
     */
    @Override
    public boolean update(ResourceViewTextInputFieldBase newInput) {
        boolean rectChanged = false;
        // rect must be non-null here; the new rect is adopted as the same object, not copied.
        if (!rect.equals(newInput.rect)) {
            rect = newInput.rect;
            rectChanged = true;
        }

        // Throws ClassCastException if newInput is another subclass.
        ResourceViewTextInputFieldSinai newSinaiInput = (ResourceViewTextInputFieldSinai) newInput;
        // While isModified is true, incoming text is ignored and the view keeps what it shows;
        // Objects.equal treats two nulls as equal.
        if (!isModified && !Objects.equal(unModifiedText, newSinaiInput.unModifiedText)) {
            unModifiedText = newSinaiInput.unModifiedText;
            ((LogosRichTextView) textView).setRichText(newSinaiInput.unModifiedText);
        }

        return rectChanged;
    }
}
