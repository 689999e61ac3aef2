/*
 * Hilt entry point whose implementation fills the injected fields of an
 * InlineSearchNotificationView.
 */
package com.solvolio.commonlogos.search.inline;

public interface InlineSearchNotificationView_GeneratedInjector {
    void injectInlineSearchNotificationView(InlineSearchNotificationView inlineSearchNotificationView);
}
