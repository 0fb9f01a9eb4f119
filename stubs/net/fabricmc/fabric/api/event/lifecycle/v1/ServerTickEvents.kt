// Stand-in for Fabric API's server tick event; the stand-in server fires it on each tick.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerTickEvents {
    /**
     * Only END_SERVER_TICK here, whereas Fabric's also has START_SERVER_TICK.
     */
    val END_SERVER_TICK = Event<EndTick>()

    fun interface EndTick {
        fun onEndTick(server: MinecraftServer)
    }
}
