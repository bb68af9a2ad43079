package net.almerex.bettercombatdisabler.mixin;

import net.bettercombat.network.Packets;
import net.bettercombat.network.ServerNetwork;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.almerex.bettercombatdisabler.ServerCombatState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into Better Combat's {@link ServerNetwork} to filter out attack requests
 * from players with Better Combat disabled.
 */
@Mixin(value = ServerNetwork.class, remap = false)
public class ServerNetworkMixin {

    /**
     * Cancel handling of incoming attack requests for players who have disabled Better Combat.
     * The server checks its own authoritative state registry instead of trusting the client.
     */
    @Inject(method = "handleAttackRequest", at = @At("HEAD"), cancellable = true)
    private static void onHandleAttackRequest(
            Packets.C2S_AttackRequest packet,
            MinecraftServer server,
            ServerPlayer player,
            ServerGamePacketListenerImpl handler,
            CallbackInfo ci) {
        // The lookup uses the server's own state for this player's UUID, not anything the packet
        // carries. Cancelling at HEAD stops all of Better Combat's attack handling for this
        // request. When the check is false, the request continues through the normal handler
        // unchanged.
        if (ServerCombatState.isBetterCombatDisabled(player.getUUID())) {
            // Skip Better Combat's handling of the request entirely.
            ci.cancel();
        }
    }
}
