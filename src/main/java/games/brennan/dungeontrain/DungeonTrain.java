/*
 * Constructed by the loader with the mod bus; its only job is to register the gap packet once
 * RegisterPayloadHandlersEvent is posted there.
 */
package games.brennan.dungeontrain;

import games.brennan.dungeontrain.net.AdvancementGapsPacket;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The mod's entry point: registers its packets on the mod bus.
 */
@Mod("dungeontrain")
public final class DungeonTrain {

    public DungeonTrain(IEventBus modBus) {
        modBus.addListener(DungeonTrain::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Server-to-client only, under protocol version "1"; STREAM_CODEC carries it and handle
        // receives it.
        event.registrar("1").playToClient(AdvancementGapsPacket.TYPE, AdvancementGapsPacket.STREAM_CODEC,
            AdvancementGapsPacket::handle);
    }
}
