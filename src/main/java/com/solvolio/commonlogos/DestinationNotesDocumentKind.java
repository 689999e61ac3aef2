package com.solvolio.commonlogos;

public enum DestinationNotesDocumentKind {
  PALETTE_ASSOCIATED("PaletteAssociated"),
  MOST_RECENT("MostRecent"),
  USER_SPECIFIED("UserSpecified");

  /**
   * toString returns this token, so fromString(kind.toString()) gives back kind.
   */
  private final String m_token;

  DestinationNotesDocumentKind(final String token) {
    m_token = token;
  }

  /**
   * Gets a DestinationNotesDocumentKind from a String token.
   * @param token The String token.
   * @return The DestinationNotesDocumentKind, null if the token doesn't match.
   */
  public static DestinationNotesDocumentKind fromString(final String token) {
    for (final DestinationNotesDocumentKind kind : DestinationNotesDocumentKind.values()) {
      // The match is case-sensitive. A null or unknown token matches nothing and yields null.
      if (kind.m_token.equals(token)) {
        return kind;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return m_token;
  }
}
