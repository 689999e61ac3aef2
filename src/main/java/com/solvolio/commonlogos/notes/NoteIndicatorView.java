/*
 * Compound view for choosing a note indicator shape and colour from a fixed palette of 4 rows by 8
 * columns. Eight colour buttons show one row at a time, and the back and forward buttons cycle
 * through the rows. The selection is kept as row and column indices, persisted to the
 * "EditNotePreferences" file (which the static helpers also read and write), and each change
 * redraws the indicator bitmaps and notifies an optional listener. The inflated layout must supply
 * eight indicator buttons, eight colour buttons and the two row buttons.
 */
package com.solvolio.commonlogos.notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solvolio.documents.contracts.notes.NoteIndicatorKind;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.android.LengthUtility;

public final class NoteIndicatorView extends LinearLayout {
    /**
     * Background used to highlight the chosen indicator and colour button.
     */
    private static final int SELECTED_COLOR = Color.rgb(128, 128, 128);
    /**
     * Colours are identified by exact int value and by row and column; a column index is also a
     * colour button index. A colour not found in this table is ignored by setSelectedColor and
     * setActiveNoteColor.
     */
    private static final int[][] COLORS = new int[][]{
            new int[]{
                    Color.argb(0xFF, 0x00, 0x00, 0x00),
                    Color.argb(0xFF, 0xA6, 0x00, 0x00),
                    Color.argb(0xFF, 0xA6, 0x5D, 0x00),
                    Color.argb(0xFF, 0x99, 0x99, 0x00),
                    Color.argb(0xFF, 0x00, 0x80, 0x00),
                    Color.argb(0xFF, 0x00, 0x60, 0xA6),
                    Color.argb(0xFF, 0x50, 0x21, 0x84),
                    Color.argb(0xFF, 0x64, 0x00, 0x46)
            },
            new int[]{
                    Color.argb(0xFF, 0x55, 0x55, 0x55),
                    Color.argb(0xFF, 0xFF, 0x00, 0x00),
                    Color.argb(0xFF, 0xFF, 0x99, 0x00),
                    Color.argb(0xFF, 0xEE, 0xEE, 0x00),
                    Color.argb(0xFF, 0x00, 0xCC, 0x00),
                    Color.argb(0xFF, 0x00, 0x80, 0xFF),
                    Color.argb(0xFF, 0x80, 0x33, 0xCC),
                    Color.argb(0xFF, 0x99, 0x00, 0x66)
            },
            new int[]{
                    Color.argb(0xFF, 0xAA, 0xAA, 0xAA),
                    Color.argb(0xFF, 0xFF, 0x80, 0x80),
                    Color.argb(0xFF, 0xFF, 0xCC, 0x80),
                    Color.argb(0xFF, 0xF6, 0xF6, 0x80),
                    Color.argb(0xFF, 0x80, 0xE6, 0x80),
                    Color.argb(0xFF, 0x80, 0xBF, 0xFF),
                    Color.argb(0xFF, 0xBF, 0x99, 0xE5),
                    Color.argb(0xFF, 0xCC, 0x80, 0xB2)
            },
            new int[]{
                    Color.argb(0xFF, 0xFF, 0xFF, 0xFF),
                    Color.argb(0xFF, 0xFF, 0xCC, 0xCC),
                    Color.argb(0xFF, 0xFF, 0xEB, 0xCC),
                    Color.argb(0xFF, 0xFC, 0xFC, 0xCC),
                    Color.argb(0xFF, 0xCC, 0xF6, 0xCC),
                    Color.argb(0xFF, 0xCC, 0xE6, 0xFF),
                    Color.argb(0xFF, 0xE6, 0xD6, 0xF5),
                    Color.argb(0xFF, 0xEB, 0xCC, 0xE0)
            }
    };

    /**
     * Row 1, column 3, which are the same fallbacks used when no row or column has been saved.
     */
    public static int defaultColor() {
        return COLORS[1][3];
    }

    /**
     * The stored row and column are used without bounds checks; they stay in range as long as only
     * the indices found in COLORS are written.
     */
    public static Integer getActiveNoteColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("EditNotePreferences", Context.MODE_PRIVATE);
        int selectedColorRow = sharedPreferences.getInt("PreferredColorRow", 1);
        int selectedColorColumn = sharedPreferences.getInt("PreferredColorColumn", 3);
        return COLORS[selectedColorRow][selectedColorColumn];
    }

    /**
     * Linear search over the 32 entries where the first match wins; an unknown colour leaves the
     * preferences unchanged. apply writes asynchronously.
     */
    public static void setActiveNoteColor(Context context, int color) {
        for (int row = 0; row < COLORS.length; ++row) {
            for (int column = 0; column < COLORS[row].length; ++column) {
                if (color != COLORS[row][column])
                    continue;
                SharedPreferences sharedPreferences = context.getSharedPreferences("EditNotePreferences", Context.MODE_PRIVATE);
                sharedPreferences.edit()
                        .putInt("PreferredColorRow", row)
                        .putInt("PreferredColorColumn", column)
                        .apply();
                return;
            }
        }
    }

    /**
     * Called for both programmatic and click-driven changes, so a listener should not call back
     * into the setters unconditionally.
     */
    public interface OnNoteIndicatorChangedListener {
        void onNoteIndicatorKindChanged(NoteIndicatorKind kind);

        void onNoteIndicatorColorChanged(int color);
    }

    private final SharedPreferences m_sharedPreferences;

    /**
     * Indicator buttons are tagged with their NoteIndicatorKind and colour buttons with their
     * column index as an Integer.
     */
    private ImageButton[] m_noteIndicators;
    private ImageButton[] m_colorButtons;
    private NoteIndicatorKind m_selectedIndicatorKind;
    private int m_selectedColorRow;
    private int m_selectedColorColumn;
    private OnNoteIndicatorChangedListener m_noteIndicatorChangedListener;

    /**
     * Two-argument constructor used when the view is inflated from XML.
     */
    public NoteIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        m_sharedPreferences = context.getSharedPreferences("EditNotePreferences", Context.MODE_PRIVATE);

        init();
    }

    private void init() {
        this.setOrientation(VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        layoutInflater.inflate(R.layout.note_indicator_view, this);

        // getNotesValues must return exactly eight kinds: more would overflow this array, and
        // fewer would leave untagged buttons that setSelectedIndicatorKind then calls equals on.
        m_noteIndicators = new ImageButton[8];
        m_noteIndicators[0] = findViewById(R.id.note_indicator_1);
        m_noteIndicators[1] = findViewById(R.id.note_indicator_2);
        m_noteIndicators[2] = findViewById(R.id.note_indicator_3);
        m_noteIndicators[3] = findViewById(R.id.note_indicator_4);
        m_noteIndicators[4] = findViewById(R.id.note_indicator_5);
        m_noteIndicators[5] = findViewById(R.id.note_indicator_6);
        m_noteIndicators[6] = findViewById(R.id.note_indicator_7);
        m_noteIndicators[7] = findViewById(R.id.note_indicator_8);
        NoteIndicatorKind[] noteIndicatorKinds = NoteIndicatorKind.getNotesValues();
        int indicatorIndex = 0;
        for (NoteIndicatorKind noteIndicatorKind : noteIndicatorKinds)
            m_noteIndicators[indicatorIndex++].setTag(noteIndicatorKind);

        int colorIndex = 0;
        m_colorButtons = new ImageButton[8];
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_1);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_2);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_3);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_4);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_5);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_6);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_7);
        m_colorButtons[colorIndex++] = findViewById(R.id.note_color_8);
        // The tag holds the column index that m_colorClickListener reads back.
        colorIndex = 0;
        for (ImageButton imageButton : m_colorButtons) {
            imageButton.setTag(colorIndex++);
            imageButton.setOnClickListener(m_colorClickListener);
        }

        findViewById(R.id.note_color_back).setOnClickListener(m_colorRowPreviousClickListener);
        findViewById(R.id.note_color_forward).setOnClickListener(m_colorRowNextClickListener);

        // Restores the saved kind, defaulting to Box; no listener can be set yet, so no callback
        // fires during construction.
        setSelectedIndicatorKind(NoteIndicatorKind.forValue(
                m_sharedPreferences.getInt("PreferredIndicatorKind", NoteIndicatorKind.Box.getValue())));

        // The defaults of row 1 and column 3 match defaultColor.
        m_selectedColorRow = m_sharedPreferences.getInt("PreferredColorRow", 1);
        m_selectedColorColumn = m_sharedPreferences.getInt("PreferredColorColumn", 3);
        drawColorButtons();
        m_colorButtons[m_selectedColorColumn].setBackgroundColor(SELECTED_COLOR);

        // Indicator bitmaps are drawn in the restored colour before their click listeners are
        // attached.
        drawNoteIndicators(COLORS[m_selectedColorRow][m_selectedColorColumn]);

        for (ImageButton noteIndicatorButton : m_noteIndicators)
            noteIndicatorButton.setOnClickListener(m_indicatorClickListener);
    }

    /**
     * Highlights the button whose tag equals the kind and clears the others; unlike a click, it
     * does not persist the choice, but it still notifies the listener.
     */
    public void setSelectedIndicatorKind(NoteIndicatorKind noteIndicatorKind) {
        m_selectedIndicatorKind = noteIndicatorKind;
        for (int indicatorIndex = 0; indicatorIndex < m_noteIndicators.length; ++indicatorIndex) {
            if (m_noteIndicators[indicatorIndex].getTag().equals(noteIndicatorKind))
                m_noteIndicators[indicatorIndex].setBackgroundColor(SELECTED_COLOR);
            else
                m_noteIndicators[indicatorIndex].setBackgroundResource(0);
        }
        if (m_noteIndicatorChangedListener != null)
            m_noteIndicatorChangedListener.onNoteIndicatorKindChanged(noteIndicatorKind);
    }

    public int getSelectedColor() {
        return COLORS[m_selectedColorRow][m_selectedColorColumn];
    }

    /**
     * Moves the selection to the colour's row and column and redraws that row. The save flag is
     * false, so preferences stay untouched while the listener is still told; an unknown colour
     * changes nothing.
     */
    public void setSelectedColor(int color) {
        for (int row = 0; row < COLORS.length; ++row) {
            for (int column = 0; column < COLORS[row].length; ++column) {
                if (color == COLORS[row][column]) {
                    m_selectedColorRow = row;
                    m_selectedColorColumn = column;
                    drawColorButtons();
                    onNoteColorChanged(false);
                    return;
                }
            }
        }
    }

    /**
     * Each indicator is rendered as a 30 dp ARGB_8888 bitmap of its kind in the given colour, in
     * the same order used for the tags in init.
     */
    private void drawNoteIndicators(int color) {
        int indicatorSize = LengthUtility.scaleDipToPx(30);
        NoteIndicatorKind[] noteIndicatorKinds = NoteIndicatorKind.getNotesValues();
        int drawIndicatorIndex = 0;
        for (NoteIndicatorKind noteIndicatorKind : noteIndicatorKinds)
            m_noteIndicators[drawIndicatorIndex++].setImageBitmap(
                    noteIndicatorKind.createBitmap(0, color, indicatorSize, Bitmap.Config.ARGB_8888));
    }

    /**
     * Fills each button with a solid 30 dp square of its column's colour in the current row and
     * highlights only the selected column. After a row change the highlighted column stays the
     * same, so the selection moves to that column in the new row.
     */
    private void drawColorButtons() {
        int colorBoxSize = LengthUtility.scaleDipToPx(30);
        for (int colorIndex = 0; colorIndex < m_colorButtons.length; ++colorIndex) {
            Bitmap colorBitmap = Bitmap.createBitmap(colorBoxSize, colorBoxSize, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(colorBitmap);
            c.drawColor(COLORS[m_selectedColorRow][colorIndex]);
            m_colorButtons[colorIndex].setImageBitmap(colorBitmap);

            if (colorIndex == m_selectedColorColumn)
                m_colorButtons[colorIndex].setBackgroundColor(SELECTED_COLOR);
            else
                m_colorButtons[colorIndex].setBackgroundResource(0);
        }
    }

    /**
     * When save is true, the row and column are written in two separate synchronous commits before
     * the indicators are redrawn and the listener is notified.
     */
    private void onNoteColorChanged(boolean save) {
        int color = COLORS[m_selectedColorRow][m_selectedColorColumn];

        if (save) {
            m_sharedPreferences.edit().putInt("PreferredColorRow", m_selectedColorRow).commit();
            m_sharedPreferences.edit().putInt("PreferredColorColumn", m_selectedColorColumn).commit();
        }

        drawNoteIndicators(color);

        if (m_noteIndicatorChangedListener != null)
            m_noteIndicatorChangedListener.onNoteIndicatorColorChanged(color);
    }

    public NoteIndicatorKind getSelectedIndicatorKind() {
        return m_selectedIndicatorKind;
    }

    public void setNoteIndicatorChangedListener(OnNoteIndicatorChangedListener listener) {
        m_noteIndicatorChangedListener = listener;
    }

    /**
     * Same effect as setSelectedIndicatorKind, except that the kind is also persisted with commit.
     */
    private final View.OnClickListener m_indicatorClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            for (ImageButton button : m_noteIndicators)
                button.setBackgroundResource(0);

            v.setBackgroundColor(SELECTED_COLOR);

            m_selectedIndicatorKind = (NoteIndicatorKind) v.getTag();
            m_sharedPreferences.edit().putInt("PreferredIndicatorKind", m_selectedIndicatorKind.getValue()).commit();
            if (m_noteIndicatorChangedListener != null)
                m_noteIndicatorChangedListener.onNoteIndicatorKindChanged(m_selectedIndicatorKind);
        }
    };

    /**
     * Only the column changes; the row stays the one currently shown.
     */
    private final View.OnClickListener m_colorClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            m_selectedColorColumn = (Integer) v.getTag();

            for (ImageButton button : m_colorButtons)
                button.setBackgroundResource(0);

            v.setBackgroundColor(SELECTED_COLOR);

            onNoteColorChanged(true);
        }
    };

    private final View.OnClickListener m_colorRowPreviousClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            v.clearFocus();

            // Java's % keeps the sign, so moving back from row 0 gives (0 - 1) % 4 = -1, and
            // adding 4 wraps it to row 3.
            m_selectedColorRow = (m_selectedColorRow - 1) % COLORS.length;
            if (m_selectedColorRow < 0)
                m_selectedColorRow += COLORS.length;

            drawColorButtons();
            onNoteColorChanged(true);
        }
    };

    private final View.OnClickListener m_colorRowNextClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            v.clearFocus();

            // Wraps forward, for example from row 3 to (3 + 1) % 4 = 0.
            m_selectedColorRow = (m_selectedColorRow + 1) % COLORS.length;

            drawColorButtons();
            onNoteColorChanged(true);
        }
    };
}
