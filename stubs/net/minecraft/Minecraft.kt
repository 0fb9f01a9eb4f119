// Stand-ins for the Minecraft classes the mod calls, under their intermediary names. Each effect is
// handed to MinecraftServer.effect, which prints it.
package net.minecraft

import java.util.UUID
import java.util.function.Supplier
import kotlin.math.floor
import net.minecraft.server.MinecraftServer

class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    override fun toString() = "$field_1352 $field_1351 $field_1350"
}

class class_2338(private val x: Int, private val y: Int, private val z: Int) {
    override fun toString() = "$x $y $z"
}

class class_1923(val field_9181: Int, val field_9180: Int)

class class_2960(private val id: String) {
    override fun toString() = id
}

class class_5321(private val value: class_2960) {
    fun method_29177() = value
}

class class_2561 private constructor(private val literal: String) {
    override fun toString() = literal

    companion object {
        fun method_43470(literal: String) = class_2561(literal)
    }
}

class class_3414(private val id: String) {
    override fun toString() = id
}

object class_3417 {
    val field_15194 = class_3414("minecraft:block.slime_block.break")
    val field_38830 = class_3414("minecraft:entity.warden.sonic_boom")
    val field_14700 = class_3414("minecraft:block.conduit.activate")
    val field_14979 = class_3414("minecraft:block.conduit.deactivate")
}

enum class class_3419 { field_15246 }

open class class_2394(private val type: String) {
    override fun toString() = type
}

class class_2390(color: Int, scale: Float) : class_2394("dust %06x %s".format(color, scale))

object class_2398 {
    val field_11249 = class_2394("witch")
}

open class class_1937(private val dimension: String) {
    fun method_27983() = class_5321(class_2960(dimension))

    /**
     * The source player and category are ignored here. Minecraft leaves that player out of those
     * who hear the sound and applies the category's volume setting.
     */
    fun method_8396(source: class_3222?, pos: class_2338, sound: class_3414, category: class_3419, volume: Float, pitch: Float) =
        MinecraftServer.effect("sound $sound at $pos volume $volume pitch $pitch")
}

class class_3218(dimension: String) : class_1937(dimension) {
    /**
     * Offsets and speed are dropped here, while Minecraft uses them to scatter and move the
     * particles.
     */
    fun method_65096(effect: class_2394, x: Double, y: Double, z: Double, count: Int, dx: Double, dy: Double, dz: Double, speed: Double) =
        MinecraftServer.effect("particle $effect at $x $y $z count $count")
}

class class_3222(private val name: String, var world: class_3218, var pos: class_243) {
    fun method_37908(): class_1937 = world
    fun method_51469() = world
    fun method_19538() = pos
    fun method_5667(): UUID = UUID.nameUUIDFromBytes(name.toByteArray())
    fun method_24515() = class_2338(floor(pos.field_1352).toInt(), floor(pos.field_1351).toInt(), floor(pos.field_1350).toInt())

    fun method_7353(message: class_2561, overlay: Boolean) =
        MinecraftServer.effect("message to $name (${if (overlay) "hotbar" else "chat"}): $message")
}

class class_3324(private val players: List<class_3222>) {
    fun method_14571() = players
}

class class_2168(private val player: class_3222, private val level: Int) {
    fun method_9222() = player.method_19538()
    fun method_9225() = player.method_51469()
    fun method_9259(level: Int) = this.level >= level
    /**
     * broadcastToOps is ignored here. Minecraft also sends the feedback to other operators when it
     * is true.
     */
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) = MinecraftServer.effect("feedback: ${feedback.get()}")
    fun method_9213(message: class_2561) = MinecraftServer.effect("error: $message")
}
