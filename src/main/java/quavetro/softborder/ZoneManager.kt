/*
 * Holds the exclusion zones in memory and mirrors them to softborder/zones.json under the loader's
 * config directory. initialize clears the list before reading, so a reload replaces the zones
 * instead of appending to them; with no file the list stays empty. Each successful add or remove
 * rewrites the whole file.
 */
package quavetro.softborder

import java.nio.file.Files

import kotlinx.serialization.json.Json

import net.fabricmc.loader.api.FabricLoader

object ZoneManager {
    private val zonesFile = FabricLoader.getInstance().configDir.resolve("softborder/zones.json")
    private val zones = mutableListOf<ExclusionZone>()

    fun initialize() {
        zones.clear()
        if (Files.exists(zonesFile)) {
            zones += Json.decodeFromString<List<ExclusionZone>>(Files.readString(zonesFile))
        }
        SoftBorder.LOGGER.info("Loaded ${zones.size} zones")
    }

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    fun getAllZones(): List<ExclusionZone> = zones.toList()

    fun getZones(dimension: String) = zones.filter { it.dimension == dimension }

    /**
     * Where zones overlap, the one added first wins.
     */
    fun getZoneAt(dimension: String, x: Double, z: Double) = getZones(dimension).firstOrNull { it.containsPosition(x, z) }

    fun addZone(zone: ExclusionZone): Boolean {
        // Ids are unique, so a taken id is refused and nothing is written
        if (zones.any { it.id == zone.id }) return false
        zones += zone
        save()
        return true
    }

    fun removeZone(id: String): Boolean {
        if (!zones.removeIf { it.id == id }) return false
        save()
        return true
    }

    private fun save() {
        Files.createDirectories(zonesFile.parent)
        Files.writeString(zonesFile, Json.encodeToString(zones.toList()))
    }
}
