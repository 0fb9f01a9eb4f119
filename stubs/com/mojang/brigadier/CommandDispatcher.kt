// Stand-in for Brigadier's dispatcher: registered command trees, run one input line at a time.
package com.mojang.brigadier

import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val roots = mutableListOf<ArgumentBuilder<S, *>>()

    /**
     * Unlike Brigadier, which merges trees that share a literal and returns the node, this appends
     * the tree and returns nothing.
     */
    fun register(command: LiteralArgumentBuilder<S>) {
        roots += command
    }

    fun execute(input: String, source: S): Int {
        val unknown = CommandSyntaxException("Unknown or incomplete command: $input")
        val context = CommandContext(source)
        var rest = input
        var children: List<ArgumentBuilder<S, *>> = roots
        var command: Command<S>? = null
        while (rest.isNotEmpty()) {
            val node = children.firstOrNull { child ->
                child.requirement.test(source) && child.parse(rest, context)?.also { rest = it } != null
            } ?: throw unknown
            children = node.children
            command = node.command
        }
        return (command ?: throw unknown).run(context)
    }
}
