/*
 * Exposes AiAssistantWebViewClient_Factory through the AiAssistantWebViewClient.Factory interface:
 * the constructor keeps the delegate, and create passes allowedUrlStart straight to its get,
 * returning a new client per call.
 */
package com.solvolio.aiassistant;

public final class AiAssistantWebViewClient_Factory_Impl implements AiAssistantWebViewClient.Factory {
    private AiAssistantWebViewClient_Factory delegateFactory;

    public AiAssistantWebViewClient_Factory_Impl(AiAssistantWebViewClient_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override // com.solvolio.aiassistant.AiAssistantWebViewClient.Factory
    public AiAssistantWebViewClient create(String allowedUrlStart) {
        return this.delegateFactory.get(allowedUrlStart);
    }
}
