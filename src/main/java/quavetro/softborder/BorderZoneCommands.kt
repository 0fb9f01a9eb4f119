/*
 * Registers a borderzone command tree with add, remove and list branches, guarded by a requires
 * check on the source. Each branch calls ZoneManager and reports the result to the source. Add
 * reads id, radius and an optional name from the parsed arguments and centres the zone on the
 * executor's block x and z in the executor's dimension. ZoneManager decides whether the id is
 * taken. Each handler returns the count the dispatcher passes back: 1 or 0 for add and remove, and
 * the number of zones for list.
 */
package quavetro.softborder

import kotlin.math.floor

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168
import net.minecraft.class_2561

object BorderZoneCommands {
    /**
     * Radius has a minimum of 1, so parsing refuses 0 or a negative radius before addZone runs.
     * The name node hangs under radius, so both `add id r` and `add id r words...` execute, and
     * greedyString lets the name hold spaces.
     */
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        dispatcher.register(
            LiteralArgumentBuilder.literal<class_2168>("borderzone")
                .requires { it.method_9259(2) } // Operators only
                .then(
                    LiteralArgumentBuilder.literal<class_2168>("add").then(
                        RequiredArgumentBuilder.argument<class_2168, String>("id", StringArgumentType.word()).then(
                            RequiredArgumentBuilder.argument<class_2168, Int>("radius", IntegerArgumentType.integer(1))
                                .executes { addZone(it, null) }
                                .then(
                                    RequiredArgumentBuilder.argument<class_2168, String>("name", StringArgumentType.greedyString())
                                        .executes { addZone(it, StringArgumentType.getString(it, "name")) }
                                )
                        )
                    )
                )
                .then(
                    LiteralArgumentBuilder.literal<class_2168>("remove").then(
                        RequiredArgumentBuilder.argument<class_2168, String>("id", StringArgumentType.word())
                            .executes { removeZone(it.source, StringArgumentType.getString(it, "id")) }
                    )
                )
                .then(LiteralArgumentBuilder.literal<class_2168>("list").executes { listZones(it.source) })
        )
    }

    /**
     * Takes the whole context because id and radius are read back from the parsed arguments. Name
     * is null for the short form, which keeps ExclusionZone's default name.
     */
    private fun addZone(context: CommandContext<class_2168>, name: String?): Int {
        val source = context.source
        val pos = source.method_9222()
        val dimension = source.method_9225().method_27983().method_29177().toString()
        val id = StringArgumentType.getString(context, "id")
        // The centre below uses floor, not truncation. At x = -0.5, floor gives -1 where toInt
        // would give 0, so the centre is the block the executor stands in.
        val radius = IntegerArgumentType.getInteger(context, "radius")

        // The zone is centred on the executor's block position
        val zone = ExclusionZone(id, dimension, floor(pos.field_1352).toInt(), floor(pos.field_1350).toInt(), radius)
            .let { if (name == null) it else it.copy(name = name) }
        // For a duplicate id nothing is saved or announced, and 0 tells the dispatcher the command
        // failed.
        if (!ZoneManager.addZone(zone)) {
            source.method_9213(class_2561.method_43470("A zone with id $id already exists"))
            return 0
        }
        source.method_9226({ class_2561.method_43470("Added zone ${describe(zone)}") }, true)
        return 1
    }

    private fun removeZone(source: class_2168, id: String): Int {
        if (!ZoneManager.removeZone(id)) {
            source.method_9213(class_2561.method_43470("No zone with id $id"))
            return 0
        }
        source.method_9226({ class_2561.method_43470("Removed zone $id") }, true)
        return 1
    }

    private fun listZones(source: class_2168): Int {
        val zones = ZoneManager.getAllZones()
        // An empty listing still sends a notice, yet the method returns 0 because the count is
        // zones.size.
        if (zones.isEmpty()) {
            source.method_9226({ class_2561.method_43470("There are no zones") }, false)
        }
        for (zone in zones) {
            source.method_9226({ class_2561.method_43470(describe(zone)) }, false)
        }
        return zones.size
    }

    /**
     * Add feedback and list share this text, for example `spawn (Spawn Area) in
     * minecraft:overworld at -1, 10 with radius 20`.
     */
    private fun describe(zone: ExclusionZone) =
        "${zone.id} (${zone.name}) in ${zone.dimension} at ${zone.centerX}, ${zone.centerZ} with radius ${zone.radius}"
}
