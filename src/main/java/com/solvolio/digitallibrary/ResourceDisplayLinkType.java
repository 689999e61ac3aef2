package com.solvolio.digitallibrary;

/**
 * The action code of a link in the displayed text. The action code is the ordinal of
 * this enum, so new values must be added to the end.
 */
public enum ResourceDisplayLinkType {
    NONE,
    POPUP,
    RESOURCE_JUMP_ARTICLE,
    RESOURCE_JUMP_POSITION,
    RESOURCE_JUMP_REFERENCE,
    RESOURCE_JUMP_OFFSET,
    IMAGE,
    IMAGE_JUMP_ARTICLE,
    IMAGE_JUMP_POSITION,
    IMAGE_JUMP_REFERENCE,
    REFERENCE,
    COMMAND,
    EXPAND_COLLAPSE,
    SIDEBAR,
    TABLE,
    MARGIN_RIBBON,
}
