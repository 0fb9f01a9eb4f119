// Stand-in for Brigadier's command context: the source and the parsed arguments.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S) {
    internal val arguments = mutableMapOf<String, Any?>()

    /**
     * A missing name yields null here, whereas Brigadier throws IllegalArgumentException.
     */
    fun <V> getArgument(name: String, clazz: Class<V>): V = clazz.cast(arguments[name])
}
