package com.solvolio.commonlogos.communitynotes;

/**
 * The icon shown for community notes on a text range: whether the signed-in account has a note
 * there or only other accounts do.
 */
public enum CommunityNoteIconKind {
    CurrentAccount,
    OtherAccount
}
