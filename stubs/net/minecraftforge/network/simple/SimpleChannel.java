// Stand-in of Forge 47 (not the real game): a channel of indexed messages, encoded to bytes.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Sides;

public class SimpleChannel {
    /** Glue: messages on the wire; as on a real connection none is handled inside the call that sends it. */
    private static final java.util.ArrayDeque<Runnable> WIRE = new java.util.ArrayDeque<>();

    /** Glue: the host hands what is on the wire to its receivers (and what they send in turn). */
    public static void deliver() {
        for (Runnable r; (r = WIRE.poll()) != null; ) r.run();
    }

    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byClass = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index & 0xFF, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer p : target.players().get()) {
            ByteBuf buf = encode(message, NetworkDirection.PLAY_TO_CLIENT);
            // Only the local player receives anything; messages for other players are encoded and
            // then dropped, where Forge sends to each target.
            if (p == Sides.local) WIRE.add(() -> { if (p == Sides.local) receive(buf, null); });
        }
    }

    public <M> void sendToServer(M message) {
        if (Sides.local == null) throw new IllegalStateException("No local player");
        ByteBuf buf = encode(message, NetworkDirection.PLAY_TO_SERVER);
        ServerPlayer sender = Sides.local;
        WIRE.add(() -> { if (Sides.server != null && Sides.server.m_6846_().m_11314_().contains(sender)) receive(buf, sender); });
    }

    @SuppressWarnings("unchecked")
    private <M> ByteBuf encode(M message, NetworkDirection direction) {
        MessageBuilder<M> codec = (MessageBuilder<M>) byClass.get(message.getClass());
        String type = message.getClass().getName();
        if (codec == null) throw new IllegalArgumentException("Invalid message " + type + " on channel " + name);
        if (codec.direction != direction) throw new IllegalStateException(type + " is " + codec.direction + ", sent " + direction);
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(codec.index);
        codec.encoder.accept(message, new FriendlyByteBuf(buf));
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(ByteBuf buf, @Nullable ServerPlayer sender) {
        // An unknown index fails with a NullPointerException here; Forge logs the bad
        // discriminator and drops the packet.
        MessageBuilder<M> codec = (MessageBuilder<M>) byIndex.get((int) buf.readUnsignedByte());
        M message = codec.decoder.apply(new FriendlyByteBuf(buf));
        if (buf.isReadable()) {
            throw new IllegalStateException(message.getClass().getName() + " was larger than I expected, found "
                    + buf.readableBytes() + " bytes extra");
        }
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        codec.consumer.accept(message, () -> ctx);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int index, NetworkDirection direction) {
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Forge wraps the handler to run on the main thread through enqueueWork and marks the
            // packet handled; here receive calls it directly.
            this.consumer = handler;
            return this;
        }

        public void add() {
            byIndex.put(index, this);
            byClass.put(type, this);
        }
    }
}
