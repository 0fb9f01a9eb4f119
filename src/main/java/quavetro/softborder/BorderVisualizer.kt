package quavetro.softborder

import net.minecraft.class_2390
import net.minecraft.class_243
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * Runs once per server tick for every online player, so the work here scales with players times
 * zones in their dimension.
 */
object BorderVisualizer {
    fun showBorderParticles(server: MinecraftServer) {
        for (player in server.method_3760().method_14571()) {
            val dimension = player.method_37908().method_27983().method_29177().toString()
            val pos = player.method_19538()

            // Get zones near player
            val nearbyZones = ZoneManager.getZones(dimension)
                .filter { zone ->
                    val distance = Math.max(
                        Math.abs(pos.field_1352 - zone.centerX),
                        Math.abs(pos.field_1350 - zone.centerZ)
                    )
                    // Zones are squares, so the distance is the larger axis offset from the center;
                    // radius + 50 leaves slack beyond the edges.
                    distance <= zone.radius + 50 // Check zones whose center is within radius + 50 blocks of player
                }
            for (zone in nearbyZones) {
                // Walls are drawn only when the player is inside a zone within 30 blocks of its
                // edge, since isNearBorder is false for outside positions.
                if (zone.isNearBorder(pos.field_1352, pos.field_1350, 30.0)) {
                    createParticleWall(player, zone)
                }
            }

            // Show closest zone indicator only if player is not inside a nearby zone
            if (nearbyZones.any { it.containsPosition(pos.field_1352, pos.field_1350) }) {
                // An inside player already sees the walls drawn above, so the closest-zone
                // indicator is skipped to avoid drawing a second wall.
                continue // Player is in a zone, skip
            }

            // Show indicator for closest zone
            val closestZone = ZoneManager.getZones(dimension).minByOrNull { zone ->
                Math.sqrt(Math.pow(pos.field_1352 - zone.centerX, 2.0) + Math.pow(pos.field_1350 - zone.centerZ, 2.0)) - zone.radius
            }
            if (closestZone != null) {
                val distanceToCenter = Math.sqrt(
                    Math.pow(pos.field_1352 - closestZone.centerX, 2.0) + Math.pow(pos.field_1350 - closestZone.centerZ, 2.0)
                )
                // Outside players see the nearest zone's wall only when its center is within
                // radius + 100 blocks, e.g. 150 for a radius of 50.
                if (distanceToCenter <= closestZone.radius + 100) {
                    createParticleWall(player, closestZone)
                }
            }
        }
    }

    private fun createParticleWall(player: class_3222, zone: ExclusionZone) {
        val world = player.method_51469()
        val playerPos = player.method_19538()
        // Border points more than 32 blocks from the player on either axis are dropped, keeping
        // the per-tick particle count bounded.
        val viewDistance = 32 // How far to render particles


        // Generate points along the border wall near the player
        val borderPoints = getBorderPointsNearPlayer(zone, playerPos, viewDistance)



        for (point in borderPoints) {
            // Colour depends on where the player stands, not on the point, so every pillar in one
            // call has the same colour.
            if (zone.containsPosition(playerPos.field_1352, playerPos.field_1350)) {
                // Player is in the safe zone (green)
                createDustPillar(world, point, 0.0f, 1.0f, 0.0f)
            } else {
                // Player is outside the safe zone (red)
                createDustPillar(world, point, 1.0f, 0.0f, 0.0f)
            }
        }
    }
    private fun createDustPillar(world: class_3218, point: class_243, r: Float, g: Float, b: Float) {
        val pillarHeight = 8.0 // Height in blocks
        val particleSpacing = 0.5 // Vertical spacing between particles

        // Convert RGB floats to a single int color
        val color = ((r * 255).toInt() shl 16) or ((g * 255).toInt() shl 8) or (b * 255).toInt()
        val dustEffect = class_2390(color, 1.0f)

        var currentHeight = 0.0
        // The bounds are inclusive, so 17 particles from 0 to 8 blocks above the point form one
        // pillar.
        while (currentHeight <= pillarHeight) {
            world.method_65096(
                dustEffect,
                point.field_1352, point.field_1351 + currentHeight, point.field_1350,
                1, 0.0, 0.0, 0.0, 0.0 // Single particle per point
            )
            currentHeight += particleSpacing
        }
    }
    /**
     * Points sit at the player's Y, so pillars rise from the player's height rather than the
     * ground.
     */
    private fun getBorderPointsNearPlayer(zone: ExclusionZone, playerPos: class_243, viewDistance: Int): List<class_243> {
        val points = mutableListOf<class_243>()
        // Steps start at the minimum corner; when 2 * radius is not a multiple of 3 the far corner
        // gets no point.
        val spacing = 3.0 // Distance between particles

        val minX = zone.centerX - zone.radius
        val maxX = zone.centerX + zone.radius
        val minZ = zone.centerZ - zone.radius
        val maxZ = zone.centerZ + zone.radius

        // Generate points along the perimeter
        // North and South edges
        var x = minX.toDouble()
        // Corner points are generated by both an X edge and a Z edge, so corners can appear twice
        // in the list.
        while (x <= maxX) {
            // North edge
            val z = minZ.toDouble()
            if (Math.abs(x - playerPos.field_1352) <= viewDistance && Math.abs(z - playerPos.field_1350) <= viewDistance) {
                points.add(class_243(x, playerPos.field_1351, z))
            }
            x += spacing
        }

        x = minX.toDouble()
        while (x <= maxX) {
            // South edge  
            val z = maxZ.toDouble()
            if (Math.abs(x - playerPos.field_1352) <= viewDistance && Math.abs(z - playerPos.field_1350) <= viewDistance) {
                points.add(class_243(x, playerPos.field_1351, z))
            }
            x += spacing
        }

        // East and West edges
        var z = minZ.toDouble()
        while (z <= maxZ) {
            // West edge
            val x = minX.toDouble()
            if (Math.abs(x - playerPos.field_1352) <= viewDistance && Math.abs(z - playerPos.field_1350) <= viewDistance) {
                points.add(class_243(x, playerPos.field_1351, z))
            }
            z += spacing
        }

        z = minZ.toDouble()
        while (z <= maxZ) {
            // East edge
            val x = maxX.toDouble()
            if (Math.abs(x - playerPos.field_1352) <= viewDistance && Math.abs(z - playerPos.field_1350) <= viewDistance) {
                points.add(class_243(x, playerPos.field_1351, z))
            }
            z += spacing
        }

        return points
    }
}
