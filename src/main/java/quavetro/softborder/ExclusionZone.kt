/*
 * Models a square area in one dimension that reaches radius blocks from centerX and centerZ along
 * each axis, and answers whether a chunk, a point, or a point close to the inner edge lies inside
 * it.
 */
package quavetro.softborder

import kotlin.comparisons.minOf

import kotlinx.serialization.Serializable

import net.minecraft.class_1923

@Serializable
data class ExclusionZone(
    val id: String,
    val dimension: String,
    val centerX: Int,
    val centerZ: Int,
    val radius: Int,
    val name: String = "Unnamed Zone"
) {
    fun containsChunk(chunkPos: class_1923): Boolean {
        // Chunk coordinate times 16 gives its first block, so chunk 2 spans blocks 32 to 47; the
        // overlap test is inclusive on both ends.
        val chunkBlockX = chunkPos.field_9181 * 16
        val chunkBlockZ = chunkPos.field_9180 * 16
        val chunkEndX = chunkBlockX + 15
        val chunkEndZ = chunkBlockZ + 15
        
        // Check if the chunk overlaps the zone's square bounds
        val zoneMinX = centerX - radius
        val zoneMaxX = centerX + radius
        val zoneMinZ = centerZ - radius
        val zoneMaxZ = centerZ + radius
        
        return chunkEndX >= zoneMinX && chunkBlockX <= zoneMaxX && chunkEndZ >= zoneMinZ && chunkBlockZ <= zoneMaxZ
    }
    
    fun containsPosition(x: Double, z: Double): Boolean {
        return x >= centerX - radius && x <= centerX + radius && z >= centerZ - radius && z <= centerZ + radius
    }
    
    fun isNearBorder(x: Double, z: Double, threshold: Double = 5.0): Boolean {
        // Distance to the nearest edge of the square; negative when outside
        val distToEdge = minOf(
            x - (centerX - radius),
            centerX + radius - x,
            z - (centerZ - radius),
            centerZ + radius - z
        )
        // A point outside gives a negative distance and is rejected, so only the inner band
        // counts; with center 0, radius 10, x=8, z=0 the distance is 2, which is near under the
        // default threshold of 5.
        return distToEdge <= threshold && distToEdge >= 0
    }
}
