// Stand-in for Fabric API's event: keeps its listeners for the stand-in server to call.
package net.fabricmc.fabric.api.event

/**
 * There is no invoker() here, whereas Fabric's Event calls listeners only through it.
 */
class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }
}
