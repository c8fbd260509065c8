package games.brennan.dungeontrain.event;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Counts, for each server player, the ticks since they last moved or turned.
 */
@EventBusSubscriber(modid = "dungeontrain")
public final class PlayerActivityTracker {

    /** Five minutes of ticks, at 20 a second, without moving or turning make a player AFK. */
    public static final int AFK_TICKS = 5 * 60 * 20;

    // Weak keys, so a player who left or respawned as a new entity is dropped.
    private static final Map<ServerPlayer, Pose> POSES = new WeakHashMap<>();
    private static final Map<ServerPlayer, Integer> IDLE_TICKS = new WeakHashMap<>();

    /**
     * Record equality covers all five fields, so turning alone counts as activity.
     */
    private record Pose(double x, double y, double z, float yRot, float xRot) {
    }

    private PlayerActivityTracker() {
        // static-only
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Pose pose = new Pose(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
            // put returns the previous pose, which is null on a player's first tick, so that tick
            // counts 0. An unchanged pose adds 1 and a change resets the count to 0.
            IDLE_TICKS.put(player, pose.equals(POSES.put(player, pose)) ? idleTicks(player) + 1 : 0);
        }
    }

    public static boolean isAfk(ServerPlayer player) {
        return idleTicks(player) >= AFK_TICKS;
    }

    /** How long the player has been idle, for the gate's debug line. */
    public static String reason(ServerPlayer player) {
        // Rounded down to whole seconds: 6000 ticks print "idle for 300s".
        return "idle for " + idleTicks(player) / 20 + "s";
    }

    private static int idleTicks(ServerPlayer player) {
        return IDLE_TICKS.getOrDefault(player, 0);
    }
}
