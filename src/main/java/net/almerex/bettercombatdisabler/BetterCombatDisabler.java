/*
 * Sets up the mod when it loads. It registers the client config, the payload that clients use to
 * report their combat mode, and a logout hook that clears the server's record for that player. It
 * then picks one IModPatch, first from ServiceLoader and otherwise by loading ModernPatch and then
 * LegacyPatch through reflection. The patch is stored in the static patchInstance, which the
 * client code reads to build its key mapping, and is then given its own setup call.
 */
package net.almerex.bettercombatdisabler;

import java.util.ServiceLoader;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.almerex.bettercombatdisabler.network.ToggleStatePayload;

@Mod("bettercombatdisabler")
public class BetterCombatDisabler {
    public static final String MODID = "bettercombatdisabler";
    /**
     * Stays null when no implementation could be found or built, so every reader checks for null
     * first.
     */
    public static IModPatch patchInstance;

    public BetterCombatDisabler(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        modEventBus.addListener(BetterCombatDisabler::registerPackets);
        // The server forgets a player's state when the player leaves.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) ->
                ServerCombatState.removePlayer(event.getEntity().getUUID()));

        ServiceLoader<IModPatch> loader = ServiceLoader.load(IModPatch.class);
        // Only the first provider is taken, because the loop breaks after one assignment.
        for (IModPatch patch : loader) {
            patchInstance = patch;
            break;
        }

        if (patchInstance == null) {
            // Any exception while finding or constructing ModernPatch, including
            // ClassNotFoundException, falls through to trying LegacyPatch.
            try {
                var clazz = Class.forName("net.almerex.bettercombatdisabler.patch.ModernPatch");
                patchInstance = (IModPatch) clazz.getDeclaredConstructor().newInstance();
            } catch (Exception ignored) {
                try {
                    var clazz = Class.forName("net.almerex.bettercombatdisabler.patch.LegacyPatch");
                    patchInstance = (IModPatch) clazz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    // If neither class loads, a message goes to standard output and the mod
                    // carries on without a patch.
                    System.out.println("[BetterCombatDisabler] Патч не найден!");
                }
            }
        }

        if (patchInstance != null) {
            patchInstance.init(modEventBus, modContainer);
        }
    }

    public static void registerPackets(RegisterPayloadHandlersEvent event) {
        // The channel is version "1" and is marked optional, so a client and a server can still
        // connect when one side lacks this payload.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToServer(
                ToggleStatePayload.TYPE,
                ToggleStatePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // The payload carries the "enabled" state; the server tracks disabled players
                    ServerCombatState.setBetterCombatDisabled(context.player().getUUID(), !payload.enabled());
                })
        );
    }
}
