/*
 * A reference range made of a list of references, an optional title and a user-defined flag, all
 * stored as given. Without a title, the displayable title is built from the references.
 */
package com.solvolio.commonlogos.search.referencerange;

import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.datatypes.IDataTypeReference;

import java.util.List;

public class CollectionReferenceRange extends ReferenceRange {
  private String m_title;
  private List<? extends IDataTypeReference> m_references;
  private boolean m_isUserDefined;

  public CollectionReferenceRange(String title, List<? extends IDataTypeReference> references, boolean isUserDefined) {
    m_title = title;
    m_references = references;
    m_isUserDefined = isUserDefined;
  }

  @Override
  public boolean isUserDefined() {
    return m_isUserDefined;
  }

  @Override
  public String getTitle() {
    return m_title;
  }

  @Override
  public void setTitle(String title) {
    m_title = title;
  }

  @Override
  public String getDisplayableTitle() {
    // A null title, including one cleared through setTitle(null), makes the text come from the
    // references. Each reference is rendered as plain text and the results are joined with "; ",
    // so references A, B and C give "A; B; C", and an empty list gives "".
    if (m_title != null) {
      return m_title;
    } else {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < m_references.size(); i++) {
        sb.append(m_references.get(i).renderCurrentLocalePlainText());
        if (i < m_references.size() - 1) { // except for the last item, add a semi-colon
          sb.append("; ");
        }
      }
      return sb.toString();
    }
  }

  @Override
  public List<? extends IDataTypeReference> getReferences() {
    return m_references;
  }
}
