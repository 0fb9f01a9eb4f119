/*
 * Runs on each server tick to detect when an online player moves into or out of a zone, and marks
 * the change with a message, three sounds and a burst of particles before BorderVisualizer draws
 * the walls. Each player's last zone id is kept in a map keyed by UUID. checkPlayerBorder compares
 * that id with the zone at the player's current X and Z. Feedback fires only on moves between no
 * zone and some zone.
 */
package quavetro.softborder

import java.util.UUID

import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3414
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.server.MinecraftServer

object PlayerBorderTracker {
    fun tick(server: MinecraftServer) {
        // Check player positions relative to zones
        for (player in server.method_3760().method_14571()) {
            checkPlayerBorder(player)
        }
        
        // Show border particles
        BorderVisualizer.showBorderParticles(server)
    }
    
    /**
     * Nothing in this file removes entries. A missing key reads as null, so a player first seen
     * outside every zone gets no message.
     */
    private val playerLastZone = mutableMapOf<UUID, String?>()
    
    private fun checkPlayerBorder(player: class_3222) {
        val dimension = player.method_37908().method_27983().method_29177().toString()
        val pos = player.method_19538()
        
        val currentZone = ZoneManager.getZoneAt(dimension, pos.field_1352, pos.field_1350)
        val lastZone = playerLastZone[player.method_5667()]
        
        // Moving straight from one zone into another still updates the stored id, but neither
        // message fires, because both ids are non-null.
        if (currentZone?.id != lastZone) {
            playerLastZone[player.method_5667()] = currentZone?.id
            
            if (currentZone != null && lastZone == null) {
                // Player entered a zone
                onPlayerEnterZone(player, currentZone.name)
            } else if (currentZone == null && lastZone != null) {
                // Player left a zone
                onPlayerLeaveZone(player)
            }
        }
    }
    
    private fun onPlayerEnterZone(player: class_3222, zoneName: String) {
        player.method_7353(class_2561.method_43470("§aYou have returned to a safe zone"), true)
        
        // Play slime block break, sonic boom and conduit activate sounds at high pitch
        playSoundToPlayer(player, class_3417.field_15194, 0.2f, 2.0f)
        playSoundToPlayer(player, class_3417.field_38830, 0.1f, 2.0f)
        playSoundToPlayer(player, class_3417.field_14700, 0.5f, 2.0f)
        
        spawnParticles(player)
    }
    
    private fun onPlayerLeaveZone(player: class_3222) {
        player.method_7353(class_2561.method_43470("§cYou have entered an area which might be wiped, be aware any builds may be lost"), false)
        
        // Play slime block break, sonic boom and conduit deactivate sounds at high pitch
        playSoundToPlayer(player, class_3417.field_15194, 0.2f, 2.0f)
        playSoundToPlayer(player, class_3417.field_38830, 0.1f, 2.0f)
        playSoundToPlayer(player, class_3417.field_14979, 0.5f, 2.0f)
        
        spawnParticles(player)
    }
    
    private fun playSoundToPlayer(player: class_3222, sound: class_3414, volume: Float, pitch: Float) {
        // The sound is played at the player's block position in their own world, in the category
        // passed as the fourth argument.
        player.method_37908().method_8396(null, player.method_24515(), sound, class_3419.field_15246, volume, pitch)
    }
    
    private fun spawnParticles(player: class_3222) {
        // Lifts the burst one block above the player's feet.
        val pos = player.method_19538().method_1031(0.0, 1.0, 0.0)
        // Spawns 50 particles spread about one block on each axis around that point, with a speed
        // of 0.02.
        player.method_51469().method_65096(
            class_2398.field_11249,
            pos.field_1352, pos.field_1351, pos.field_1350,
            50,
            1.0, 1.0, 1.0,
            0.02
        )
    }
}
