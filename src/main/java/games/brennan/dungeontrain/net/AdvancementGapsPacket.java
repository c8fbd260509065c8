package games.brennan.dungeontrain.net;

import games.brennan.dungeontrain.client.AdvancementGapsClient;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-bound packet carrying, for each advancement, how many hidden
 * ancestors it crossed. The client applies it on the main thread.
 *
 * <p>{@code gaps} maps advancement id → integer gap count; {@code reset} is
 * passed through to the client alongside the map.</p>
 */
public record AdvancementGapsPacket(
    boolean reset,
    Map<ResourceLocation, Integer> gaps
) implements CustomPacketPayload {

    /**
     * The client and the server must register this same id.
     */
    public static final Type<AdvancementGapsPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("dungeontrain", "advancement_gaps")
    );

    /**
     * Field order must match the constructor: reset first, then the map. Gap counts are sent as
     * VarInts.
     */
    public static final StreamCodec<FriendlyByteBuf, AdvancementGapsPacket> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, AdvancementGapsPacket::reset,
            ByteBufCodecs.map(HashMap::new, ResourceLocation.STREAM_CODEC, ByteBufCodecs.VAR_INT),
                AdvancementGapsPacket::gaps,
            AdvancementGapsPacket::new
        );

    public AdvancementGapsPacket {
        // Defensive copy: callers may pass mutable maps; the client should
        // see a stable snapshot once the packet has been constructed.
        gaps = Map.copyOf(gaps);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AdvancementGapsPacket packet, IPayloadContext ctx) {
        // Runs the client update on the main thread rather than the network thread, because the
        // client's advancement state is not safe to touch from the network thread.
        ctx.enqueueWork(() ->
            AdvancementGapsClient.apply(packet.reset(), packet.gaps())
        );
    }
}
