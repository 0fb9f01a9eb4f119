// Stand-in for the Minecraft server and the Fabric host that loads the mod, with one operator player.
// main runs the lines typed on standard input: `tp <x> <y> <z> [dimension]`, `tick [n]` or a command.
package net.minecraft.server

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.exceptions.CommandSyntaxException
import kotlinx.serialization.json.*
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.*

class MinecraftServer {
    val player = class_3222("Player", class_3218("minecraft:overworld"), class_243(0.5, 64.0, 0.5))
    val dispatcher = CommandDispatcher<class_2168>()

    fun method_3760() = class_3324(listOf(player))

    fun start() {
        val modJson = javaClass.getResource("/fabric.mod.json")!!.readText()
        for (entrypoint in Json.parseToJsonElement(modJson).jsonObject["entrypoints"]!!.jsonObject["main"]!!.jsonArray) {
            (Class.forName(entrypoint.jsonPrimitive.content).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()
        }
        // Registry access and environment are passed as null here, while Fabric passes real values
        // to every listener.
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, null, null) }
    }

    fun run(line: String) {
        val words = line.trim().split(" ")
        when (words[0]) {
            "tp" -> {
                player.pos = class_243(words[1].toDouble(), words[2].toDouble(), words[3].toDouble())
                player.world = class_3218(words.getOrElse(4) { "minecraft:overworld" })
            }
            "tick" -> repeat(words.getOrNull(1)?.toInt() ?: 1) {
                ServerTickEvents.END_SERVER_TICK.listeners.forEach { it.onEndTick(this) }
            }
            else -> try {
                dispatcher.execute(line.trim().removePrefix("/"), class_2168(player, 4))
            } catch (e: CommandSyntaxException) {
                effect("error: ${e.message}")
            }
        }
    }

    companion object {
        val effects = mutableListOf<String>()

        fun effect(line: String) {
            println(line)
            effects += line
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = MinecraftServer()
            server.start()
            generateSequence(::readLine).filter { it.isNotBlank() }.forEach(server::run)
        }
    }
}
