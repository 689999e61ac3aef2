/*
 * Declares the entry point through which a component injects AiAssistantFragment.
 */
package com.solvolio.aiassistant;

public interface AiAssistantFragment_GeneratedInjector {
    void injectAiAssistantFragment(AiAssistantFragment aiAssistantFragment);
}
