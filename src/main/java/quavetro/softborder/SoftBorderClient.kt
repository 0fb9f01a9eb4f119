/*
 * Client entry point with an empty initializer, so nothing is registered on the client.
 */
package quavetro.softborder

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object SoftBorderClient : ClientModInitializer {
    override fun onInitializeClient() {
    }
}
