// Stand-ins for Brigadier's command builders: each node parses its part of the input.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import java.util.function.Predicate

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>> {
    internal val children = mutableListOf<ArgumentBuilder<S, *>>()
    internal var command: Command<S>? = null
    internal var requirement = Predicate<S> { true }

    fun then(argument: ArgumentBuilder<S, *>) = self().also { children += argument }

    fun executes(command: Command<S>) = self().also { this.command = command }

    fun requires(requirement: Predicate<S>) = self().also { this.requirement = requirement }

    @Suppress("UNCHECKED_CAST")
    private fun self() = this as T

    /** The input left after this node's part, or null when the input does not start with it. */
    internal abstract fun parse(input: String, context: CommandContext<S>): String?
}

class LiteralArgumentBuilder<S> private constructor(private val literal: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>() {
    override fun parse(input: String, context: CommandContext<S>) =
        if (input.substringBefore(' ') == literal) input.substringAfter(' ', "") else null

    companion object {
        fun <S> literal(name: String) = LiteralArgumentBuilder<S>(name)
    }
}

class RequiredArgumentBuilder<S, T> private constructor(private val name: String, private val type: ArgumentType<T>) :
    ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>() {
    /**
     * A bad value throws here at once, so sibling nodes are never tried. Brigadier records the
     * error and tries the other siblings first.
     */
    override fun parse(input: String, context: CommandContext<S>): String {
        val (value, rest) = type.parse(input)
        context.arguments[name] = value
        return rest
    }

    companion object {
        fun <S, T> argument(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<S, T>(name, type)
    }
}
