/*
 * Holds the list of per-position note aggregates; the list is stored and returned exactly as
 * given.
 */
package com.solvolio.digitallibrary.web;

import java.util.List;

public final class NotesAggregateDto {
    private List<NotesAggregatePositionDto> m_positions;

    public List<NotesAggregatePositionDto> getPositions() {
        return m_positions;
    }

    public void setPositions(List<NotesAggregatePositionDto> positions) {
        m_positions = positions;
    }
}
