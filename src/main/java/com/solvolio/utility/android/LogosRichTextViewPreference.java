/*
 * Shows a live text sample on a settings screen and redraws it when the font scale, line spacing,
 * font or red-letter choice changes. The settings model is fetched at construction. setData then
 * copies the current red-letter, spacing and font values, stores the two sample strings and sets
 * the layouts. Each refresh method updates its own stored value and funnels into the four-argument
 * refreshText, which does nothing until onBindView has found the text view.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder;

public final class LogosRichTextViewPreference extends Preference {

    private String m_sampleTextRed;
    private String m_sampleTextBlack;
    private boolean m_useRedLetterWords;
    private String m_fontName;
    private float m_fontScale;
    private float m_lineSpacing;
    private SettingsModel m_settingsModel;
    private LogosRichTextView m_textView;

    public LogosRichTextViewPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Context applicationContext = context.getApplicationContext();
        initLogosServices(applicationContext);
    }

    public LogosRichTextViewPreference(Context context) {
        super(context);
        Context applicationContext = context.getApplicationContext();
        initLogosServices(applicationContext);
    }

    /**
     * Must be called before the preference is shown, because it sets the layout resources that
     * onBindView relies on. The font scale is not read from the model here and stays 0 until
     * refreshText(float) sets it.
     */
    public void setData(String textRed, String textBlack) {
        m_useRedLetterWords = m_settingsModel.getShowWordsOfChristRed();
        m_lineSpacing = m_settingsModel.getLineSpacing();
        m_fontName = m_settingsModel.getDefaultFont();
        m_sampleTextRed = textRed;
        m_sampleTextBlack = textBlack;
        setLayoutResource(R.layout.preference);
        setWidgetLayoutResource(R.layout.text_view_preference);
    }

    /**
     * The overloads differ only by argument type: a boolean changes the red-letter choice, while a
     * float changes the font scale.
     */
    public void refreshText(boolean newRedLetterWordsSetting) {
        m_useRedLetterWords = newRedLetterWordsSetting;
        refreshText(m_fontScale, m_lineSpacing, newRedLetterWordsSetting, m_fontName);
    }

    public void refreshText(float fontSize) {
        m_fontScale = fontSize;
        refreshText(fontSize, m_lineSpacing, m_useRedLetterWords, m_fontName);
    }

    public void refreshLineSpacing(float lineSpacing) {
        m_lineSpacing = lineSpacing;
        refreshText(m_fontScale, lineSpacing, m_useRedLetterWords, m_fontName);
    }

    public void refreshFont(String fontName) {
        m_fontName = fontName;
        refreshText(m_fontScale, m_lineSpacing, m_useRedLetterWords, fontName);
    }

    /**
     * Stores the red-letter flag and spacing but not the font scale or font name, so the callers
     * that change those store them first.
     */
    public void refreshText(float fontSize, float newLineSpacing, boolean newRedLetterWordsSetting, String fontName) {
        m_useRedLetterWords = newRedLetterWordsSetting;
        m_lineSpacing = newLineSpacing;
        if(m_textView != null) {
            // A scale of 0, the value before any size has been set, falls back to the default
            // scale.
            if(fontSize == 0) {
                fontSize = DefaultSettingsModel.getDefaultFontScale();
            }
            m_textView.setSettings(new ResourceDisplaySettingsBuilder(getContext().getApplicationContext())
                    .setTextScaling(fontSize)
                    .setLineSpacing(newLineSpacing)
                    .build());
            // The red-letter flag only chooses which of the two sample strings is shown.
            m_textView.setRichText(m_useRedLetterWords ? m_sampleTextRed : m_sampleTextBlack);
            m_textView.getEditorDisplay().setFont(fontName);
        }
    }

    @Override
    protected void onBindView(View view) {
        // Only the sample text is shown; hide the icon, title and summary.
        super.onBindView(view);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
        view.findViewById(android.R.id.title).setVisibility(View.GONE);
        view.findViewById(android.R.id.summary).setVisibility(View.GONE);
        m_textView = (LogosRichTextView) view.findViewById(R.id.text_display);
        // Binding assigns a new m_textView, so every stored value is applied to it again here.
        refreshText(m_fontScale, m_lineSpacing, m_useRedLetterWords, m_fontName);
    }

    private void initLogosServices(Context context) {
        m_settingsModel = LogosServices.getSettingsModel(context);
    }

    public boolean getRedLetterWordsEnabled() {
        return m_useRedLetterWords;
    }
}
