package com.solvolio.digitallibrary.visualmarkup.clientownedobject

/**
 * Hands out ids for client-owned object renderers and finds a renderer by its id.
 */
class ClientOwnedObjectManager {
    private val renderers = mutableMapOf<Int, ClientOwnedObjectRenderer>()
    private var nextId = 1

    /**
     * Registers the renderer and returns the id the native markup uses for it.
     */
    @Synchronized
    fun registerRenderer(renderer: ClientOwnedObjectRenderer): Int {
        val id = nextId++
        renderers[id] = renderer
        return id
    }

    @Synchronized
    fun unregisterRenderer(id: Int) {
        renderers.remove(id)?.releaseView()
    }

    @Synchronized
    fun getRenderer(id: Int): ClientOwnedObjectRenderer? = renderers[id]
}
