package net.minecraft;

/** Stand-in for a packet codec (PacketCodec). */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
