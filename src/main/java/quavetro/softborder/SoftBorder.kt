/*
 * Fabric entry point for the mod. On startup it registers the zone commands and hooks
 * PlayerBorderTracker.tick to the end of every server tick. It then initializes ZoneManager.
 */
package quavetro.softborder

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SoftBorder : ModInitializer {
    companion object {
        const val MOD_ID = "softborder"
        /**
         * Logger named after MOD_ID.
         */
        val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)
    }

    override fun onInitialize() {
        LOGGER.info("Initializing Border Zones mod")
        
        // Register commands
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            BorderZoneCommands.register(dispatcher)
        }
        
        // Register tick event
        ServerTickEvents.END_SERVER_TICK.register { server ->
            PlayerBorderTracker.tick(server)
        }
        
        // Initialize the zone manager
        ZoneManager.initialize()
    }
}
