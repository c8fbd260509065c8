package games.brennan.dungeontrain.client;

import games.brennan.dungeontrain.advancement.HiddenGap;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Client-side map of advancements to how many hidden ancestors each crossed.
 *
 * <p>Cleared on logout.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class AdvancementGapsClient {

    /**
     * Always an immutable map; each change builds a new copy and swaps the reference, never
     * mutating in place.
     */
    private static Map<ResourceLocation, Integer> gaps = Map.of();

    private AdvancementGapsClient() {
        // static-only
    }

    /** Drop every entry {@code stillPresent} rejects. */
    public static void retainOnly(Predicate<ResourceLocation> stillPresent) {
        // Skipping the copy when empty avoids any allocation on the usual no-gaps path.
        if (gaps.isEmpty()) {
            return;
        }
        Map<ResourceLocation, Integer> next = new HashMap<>(gaps);
        if (next.keySet().removeIf(id -> !stillPresent.test(id))) {
            // The map is only rebuilt when something was actually removed.
            gaps = Map.copyOf(next);
        }
    }

    /** {@code true} when the advancement hangs from a {@link HiddenGap#isMarked marked} run. */
    public static boolean isMarked(ResourceLocation id) {
        // Null ids and unknown ids both count as unmarked.
        Integer skipped = id == null ? null : gaps.get(id);
        return skipped != null && HiddenGap.isMarked(skipped);
    }

    /** Apply a snapshot ({@code reset}) or delta; non-positive counts remove the entry. */
    public static void apply(boolean reset, Map<ResourceLocation, Integer> update) {
        // A reset starts from empty, so entries missing from the snapshot are dropped; a delta
        // keeps them.
        Map<ResourceLocation, Integer> next = reset ? new HashMap<>() : new HashMap<>(gaps);
        update.forEach((id, skipped) -> {
            if (skipped > 0) {
                next.put(id, skipped);
            } else {
                next.remove(id);
            }
        });
        gaps = Map.copyOf(next);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared on logout so the next server does not see gap counts from the last one.
        gaps = Map.of();
    }
}
