package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

/**
 * Stand-in for Minecraft's buffer codecs: a boolean as one byte.
 */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };
}
