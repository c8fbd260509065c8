package games.brennan.dungeontrain.advancement;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.event.PlayerActivityTracker;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;

/**
 * Refuses advancement awards to players who are AFK, except during replays, for display-less
 * advancements, and for the ones listed in {@link #EXEMPT}.
 */
public final class AfkAdvancementGate {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Advancements that may still be awarded while the player is AFK. */
    static final Set<ResourceLocation> EXEMPT = Stream.of(
            "dungeon_train/changed_engine_volume",
            "dungeon_train/the_enchiridion",
            "dungeon_train/signed_shared_book",
            "dungeon_train/submitted_death_note",
            "dungeon_train/submitted_love_note",
            "dungeon_train/deathnote_self_target",
            "dungeon_train/lovenote_self_target",
            "dungeon_train/burned_leaderboard_book",
            "dungeon_train/burned_stat_book",
            "dungeon_train/contained_loop",
            "dungeon_train/the_creator_answers",
            "enchiridion/called_it",
            "enchiridion/candid",
            "enchiridion/found_footage"
    ).map(path -> ResourceLocation.fromNamespaceAndPath("dungeontrain", path))
     .collect(Collectors.toUnmodifiableSet());

    private AfkAdvancementGate() {
        // static-only utility class; no instances.
    }

    /**
     * {@code true} if this award should be refused: the player has gone AFK, the advancement ships a
     * display, it is not in {@link #EXEMPT}, and we are not replaying.
     */
    public static boolean shouldBlock(@Nullable ServerPlayer player, AdvancementHolder holder, String criterion) {
        // A null player cannot be AFK-checked, so the award goes through rather than being
        // refused.
        if (player == null) {
            return false;
        }
        // Replayed awards are let through whatever the player's state, so an AFK player still gets
        // them back.
        if (AdvancementProfiles.isReplaying()) {
            return false;
        }
        if (holder.value().display().isEmpty()) {
            // Display-less advancements (e.g. recipe unlocks) are never refused.
            return false;
        }
        // The cheap set lookup runs before the activity check, so exempt advancements never touch
        // the tracker.
        if (isExempt(holder.id())) {
            return false;
        }
        // The AFK check comes last; only an award that passed every other test reaches here.
        if (!PlayerActivityTracker.isAfk(player)) {
            return false;
        }
        LOGGER.debug("[DungeonTrain] Refused {} / {} for {}: AFK ({})", holder.id(), criterion,
                player.getName().getString(), PlayerActivityTracker.reason(player));
        return true;
    }

    /**
     * Matches the full id, so the namespace must be dungeontrain as well as the path.
     */
    static boolean isExempt(ResourceLocation id) {
        return EXEMPT.contains(id);
    }
}
