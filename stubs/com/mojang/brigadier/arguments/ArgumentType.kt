// Stand-ins for Brigadier's integer and string argument types.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

interface ArgumentType<T> {
    /** The value at the start of the input, and the input left after it. */
    fun parse(input: String): Pair<T, String>
}

class IntegerArgumentType private constructor(private val minimum: Int) : ArgumentType<Int> {
    override fun parse(input: String): Pair<Int, String> {
        val word = input.substringBefore(' ')
        val value = word.toIntOrNull() ?: throw CommandSyntaxException("Invalid integer '$word'")
        if (value < minimum) throw CommandSyntaxException("Integer must not be less than $minimum, found $value")
        return value to input.substringAfter(' ', "")
    }

    companion object {
        fun integer(min: Int) = IntegerArgumentType(min)

        fun getInteger(context: CommandContext<*>, name: String): Int = context.getArgument(name, Int::class.javaObjectType)
    }
}

class StringArgumentType private constructor(private val greedy: Boolean) : ArgumentType<String> {
    override fun parse(input: String) = if (greedy) input to "" else input.substringBefore(' ') to input.substringAfter(' ', "")

    companion object {
        // Unlike Brigadier, word() here accepts any characters up to a space, not only letters,
        // digits and _-.+ characters.
        fun word() = StringArgumentType(false)

        fun greedyString() = StringArgumentType(true)

        fun getString(context: CommandContext<*>, name: String): String = context.getArgument(name, String::class.java)
    }
}
