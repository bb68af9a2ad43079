package net.bettercombat.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * Stand-in for Better Combat's server networking. The game's combat is not rebuilt: an attack that
 * is carried out is counted.
 */
public class ServerNetwork {
    public static int attacksCarriedOut;

    public static void handleAttackRequest(Packets.C2S_AttackRequest request, MinecraftServer server,
            ServerPlayer player, ServerGamePacketListenerImpl handler) {
        attacksCarriedOut++;
    }
}
