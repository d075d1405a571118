// Stand-in for Minecraft's FriendlyByteBuf: the bytes of one packet, written then read in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private final ByteBuffer buffer;

    public FriendlyByteBuf() {
        // Fixed at 32767 bytes, so a longer write throws BufferOverflowException; Minecraft's
        // buffer grows.
        this.buffer = ByteBuffer.allocate(32767);
    }

    public FriendlyByteBuf(byte[] bytes) {
        this.buffer = ByteBuffer.wrap(bytes);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    public void writeFloat(float value) {
        buffer.putFloat(value);
    }

    public float readFloat() {
        return buffer.getFloat();
    }

    public void writeBoolean(boolean value) {
        buffer.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return buffer.get() != 0;
    }

    public void writeByte(int value) {
        buffer.put((byte) value);
    }

    public byte readByte() {
        return buffer.get();
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        buffer.put((byte) value);
    }

    /**
     * No length check, unlike Minecraft, which throws once a VarInt runs past five bytes.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buffer.get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buffer.put(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
