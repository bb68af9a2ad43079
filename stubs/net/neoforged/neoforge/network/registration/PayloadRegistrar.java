package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for NeoForge's payload registrar: the payloads that clients send to the server, each
 * with its codec and its handler. Version negotiation is not rebuilt.
 */
public class PayloadRegistrar {
    public static final Map<Identifier, Receiver<?>> TO_SERVER = new LinkedHashMap<>();

    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, Context> handler) {
        TO_SERVER.put(type.id(), new Receiver<>(codec, handler));
        return this;
    }

    public record Receiver<T>(StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, Context> handler) {
        public void receive(ByteBuf buffer, Player sender) {
            handler.accept(codec.decode(buffer), new Context(sender));
        }
    }

    /**
     * What a handler is given: the sending player, and the server thread's work queue (the
     * integrated server runs on the caller's thread here).
     */
    public record Context(Player player) {
        public void enqueueWork(Runnable work) {
            work.run();
        }
    }
}
