// Stand-in for Fabric Loader: its config directory is `config` under the working directory.
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader private constructor() {
    val configDir: Path = Path.of("config")

    companion object {
        private val instance = FabricLoader()

        fun getInstance() = instance
    }
}
