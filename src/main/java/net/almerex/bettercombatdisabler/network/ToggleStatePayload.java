/*
 * Defines a network payload that carries one boolean enabled flag, tagged with the
 * bettercombatdisabler:toggle_state type.
 */
package net.almerex.bettercombatdisabler.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ToggleStatePayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<ToggleStatePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("bettercombatdisabler", "toggle_state"));

    /**
     * The codec writes only that boolean with ByteBufCodecs.BOOL and reads it back through the
     * record constructor, so the wire form holds nothing else.
     */
    public static final StreamCodec<ByteBuf, ToggleStatePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, ToggleStatePayload::enabled,
                    ToggleStatePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
