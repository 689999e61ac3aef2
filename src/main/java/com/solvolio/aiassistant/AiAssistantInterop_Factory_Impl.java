/*
 * Adapts AiAssistantInterop_Factory to the AiAssistantInterop.Factory interface by forwarding each
 * create(receiver) call to its get(receiver).
 */
package com.solvolio.aiassistant;

public final class AiAssistantInterop_Factory_Impl implements AiAssistantInterop.Factory {
    private AiAssistantInterop_Factory delegateFactory;

    @Override // com.solvolio.aiassistant.AiAssistantInterop.Factory
    public AiAssistantInterop create(IAiAssistantInteropReceiver receiver) {
        return this.delegateFactory.get(receiver);
    }
}
