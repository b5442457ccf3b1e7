package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for the packet byte buffer (PacketByteBuf): reads over a netty buffer. */
public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public byte readByte() {
        return parent.readByte();
    }

    public double readDouble() {
        return parent.readDouble();
    }

    /** A var-int: seven bits a byte, low bits first, the high bit set on every byte but the last. */
    public int method_10816() {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            byte b = parent.readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
        throw new RuntimeException("VarInt too big");
    }

    public int readerIndex() {
        return parent.readerIndex();
    }

    public int writerIndex() {
        return parent.writerIndex();
    }
}
