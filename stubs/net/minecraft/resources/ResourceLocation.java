// Stand-in for Minecraft's ResourceLocation: a namespaced id sent as "namespace:path".
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ResourceLocation(String getNamespace, String getPath) {

    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.of((buf, id) -> {
        ByteBufCodecs.VAR_INT.encode(buf, ByteBufUtil.utf8Bytes(id.toString()));
        buf.writeCharSequence(id.toString(), StandardCharsets.UTF_8);
    }, buf -> {
        String id = buf.readCharSequence(ByteBufCodecs.VAR_INT.decode(buf), StandardCharsets.UTF_8).toString();
        return fromNamespaceAndPath(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    });

    /**
     * Makes the id with no check on namespace or path, unlike Minecraft, which throws on invalid
     * characters.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
