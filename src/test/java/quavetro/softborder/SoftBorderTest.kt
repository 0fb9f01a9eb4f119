/*
 * Drives the mod end to end through the server defined in this program. Each test types lines such
 * as tp, tick and borderzone commands, then checks the recorded effects, the zone list or the JSON
 * file. The server and the mod's listeners are built once in the companion. Before each test,
 * reset therefore deletes the file, reloads ZoneManager, puts the player back at 0.5, 64, 0.5 and
 * runs one tick, so no earlier test's state carries over.
 */
package quavetro.softborder

import java.nio.file.Files
import java.nio.file.Path
import kotlin.math.abs

import com.mojang.brigadier.exceptions.CommandSyntaxException

import net.minecraft.class_1923
import net.minecraft.class_2168
import net.minecraft.server.MinecraftServer

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class SoftBorderTest {
    companion object {
        private val zonesFile = Path.of("config/softborder/zones.json")

        // The mod's listeners are global, so it is loaded once for all tests
        private val server = MinecraftServer().also { it.start() }
    }

    @BeforeEach
    fun reset() {
        Files.deleteIfExists(zonesFile)
        ZoneManager.initialize()
        after("tp 0.5 64 0.5", "tick")
    }

    /** The effects of these lines typed on the stand-in server. */
    private fun after(vararg lines: String): List<String> {
        // effects lives in the companion and is shared, so it is cleared first and copied at the
        // end. The result then holds only what these lines caused.
        MinecraftServer.effects.clear()
        lines.forEach(server::run)
        return MinecraftServer.effects.toList()
    }

    /**
     * Keeps only dust particle lines, which are the border wall points.
     */
    private fun dust(vararg lines: String) = after(*lines).filter { "dust" in it }

    @Test
    fun enterAndLeaveNotice() {
        // A radius-20 zone at 0, 0 puts x = 15 inside. Moving there gives the return notice,
        // sounds at the player's block and 50 witch particles one block above the feet.
        server.run("borderzone add spawn 20")
        assertEquals(
            listOf(
                "message to Player (hotbar): §aYou have returned to a safe zone",
                "sound minecraft:block.slime_block.break at 15 64 0 volume 0.2 pitch 2.0",
                "sound minecraft:entity.warden.sonic_boom at 15 64 0 volume 0.1 pitch 2.0",
                "sound minecraft:block.conduit.activate at 15 64 0 volume 0.5 pitch 2.0",
                "particle witch at 15.0 65.0 0.0 count 50"
            ),
            after("tp 15 64 0", "tick").filterNot { "dust" in it }
        )
        // A tick without crossing the edge shows only wall dust, so the notices fire once per
        // crossing.
        assertTrue(after("tick").all { "dust" in it })
        // x = 40 is 20 blocks beyond the radius, outside the zone.
        val left = after("tp 40 64 0", "tick")
        assertTrue("message to Player (chat): §cYou have entered an area which might be wiped, be aware any builds may be lost" in left)
        assertTrue("sound minecraft:block.conduit.deactivate at 40 64 0 volume 0.5 pitch 2.0" in left)
    }

    @Test
    fun borderWalls() {
        server.run("borderzone add spawn 300")
        // Inside, 15 blocks from the east edge: 21 points of that edge lie within 32 blocks
        val green = dust("tp 285 64 0", "tick").map { it.split(" ") }
        // After splitting on spaces, index 2 is the colour, 5 and 7 are x and z, and 9 is the
        // particle count.
        assertTrue(green.all { it[2] == "00ff00" && it[9] == "1" })
        val pillars = green.groupingBy { it[5].toDouble() to it[7].toDouble() }.eachCount()
        // Each of the 21 edge points is expected to get a column of 17 dust particles.
        assertEquals(List(21) { 17 }, pillars.values.toList())
        assertTrue(pillars.keys.all { (x, z) -> abs(x - 285) <= 32 && abs(z) <= 32 })

        // At x = 310, 10 blocks outside, the same wall is expected in red.
        val red = dust("tp 310 64 0", "tick")
        assertTrue(red.size == 21 * 17 && red.all { "dust ff0000" in it })
        // Beside the corner, but more than radius + 100 from the centre
        assertEquals(emptyList<String>(), dust("tp 310 64 310", "tick"))
        // The zone belongs to the overworld, so the same spot in the nether shows no walls.
        assertEquals(emptyList<String>(), dust("tp 285 64 0 minecraft:the_nether", "tick"))
    }

    @Test
    fun exclusionZoneGeometry() {
        val zone = ExclusionZone("spawn", "minecraft:overworld", 0, 0, 16)
        // Chunk 1 spans blocks 16 to 31, touching the edge at 16; chunk -2 ends at -17, one block beyond
        assertTrue(zone.containsChunk(class_1923(1, 0)))
        assertFalse(zone.containsChunk(class_1923(-2, 0)))
        // The corner (16, -16) is expected inside, so the zone is measured per axis, not as a
        // circle, and its edges count as inside.
        assertTrue(zone.containsPosition(16.0, -16.0))
        assertFalse(zone.isNearBorder(17.0, 0.0))
    }

    @Test
    fun borderZoneCommands() {
        // From -0.5, 10.5 floor gives the centre -1, 10. market has no name, so the default shows,
        // and the server strips the leading slash of its command.
        val spawn = "spawn (Spawn Area) in minecraft:overworld at -1, 10 with radius 20"
        val market = "market (Unnamed Zone) in minecraft:overworld at -1, 10 with radius 5"
        assertEquals(
            listOf("Added zone $spawn", "Added zone $market", spawn, market, "Removed zone spawn", market).map { "feedback: $it" },
            after(
                "tp -0.5 64 10.5", "borderzone add spawn 20 Spawn Area", "/borderzone add market 5", "borderzone list",
                "borderzone remove spawn", "borderzone list"
            )
        )
    }

    @Test
    fun borderZoneCommandErrors() {
        server.run("borderzone add spawn 20")
        // The third error comes from parsing radius 0 against the minimum of 1, before addZone
        // runs.
        assertEquals(
            listOf("A zone with id spawn already exists", "No zone with id market", "Integer must not be less than 1, found 0").map { "error: $it" },
            after("borderzone add spawn 5", "borderzone remove market", "borderzone add market 0")
        )
        assertEquals(20, ZoneManager.getAllZones().single().radius)
        // A source at level 1 fails the command's requires check, so the dispatcher treats
        // borderzone as unknown and throws instead of reporting an error.
        assertThrows(CommandSyntaxException::class.java) {
            server.dispatcher.execute("borderzone list", class_2168(server.player, 1))
        }
    }

    @Test
    fun zonesKeptInJsonFile() {
        // Adding and then removing market leaves only spawn. Reloading must give spawn back,
        // centred at 0, 0 from the reset position 0.5, 0.5.
        after("borderzone add spawn 20 Spawn", "borderzone add market 5", "borderzone remove market")
        ZoneManager.initialize()
        assertEquals(listOf(ExclusionZone("spawn", "minecraft:overworld", 0, 0, 20, "Spawn")), ZoneManager.getZones("minecraft:overworld"))
        // With the file gone, initialize must start from an empty list rather than keep the old
        // zones.
        Files.delete(zonesFile)
        ZoneManager.initialize()
        assertEquals(emptyList<ExclusionZone>(), ZoneManager.getAllZones())
    }
}
