package net.neoforged.neoforge.client.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Stand-in for NeoForge's client packet sending: the payload is written with its registered codec,
 * and the server's end of the connection reads it back and handles it.
 */
public class ClientPacketDistributor {
    public static ServerGamePacketListenerImpl connection;

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        var receiver = (PayloadRegistrar.Receiver<T>) PayloadRegistrar.TO_SERVER.get(payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        receiver.codec().encode(buffer, payload);
        receiver.receive(buffer, connection.player);
    }
}
