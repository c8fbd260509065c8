/*
 * Tests the loaded mod through the stubs: the gap packet into client marks, the client layout
 * shift, and the AFK award gate. Marks and idle counts are static, so each test that reads marks
 * begins with a reset.
 */
package games.brennan.dungeontrain;

import static games.brennan.dungeontrain.client.AdvancementGapsClient.apply;
import static games.brennan.dungeontrain.client.AdvancementGapsClient.isMarked;
import static games.brennan.dungeontrain.example.Example.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import games.brennan.dungeontrain.advancement.AdvancementProfiles;
import games.brennan.dungeontrain.event.PlayerActivityTracker;
import games.brennan.dungeontrain.net.AdvancementGapsPacket;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.ModLoading;

/** The mod as the loader joins it, with its mixins applied. */
class DungeonTrainTest {

    private static final AdvancementHolder LEAF = holder("dungeontrain", "leaf", VISIBLE, true);

    @BeforeAll
    static void load() throws Exception {
        ModLoading.load();
    }

    private static List<Boolean> marks() {
        return Stream.of(ROOT, HIDDEN_B, VISIBLE, LEAF).map(h -> isMarked(h.id())).toList();
    }

    @Test
    void aSentPacketKeepsTheClientsMarksUntilLoggingOut() {
        // This goes through the codec: 300 is written as two VarInt bytes, 300 & 0x7F = 44 with
        // the high bit set and then 300 >>> 7 = 2, and it reads back as 44 + 2 × 128.
        AdvancementGapsPacket snapshot = new AdvancementGapsPacket(true, Map.of(HIDDEN_B.id(), 1, VISIBLE.id(), 300, LEAF.id(), 2));
        PacketDistributor.sendToPlayer(new ServerPlayer("p"), snapshot);
        apply(false, Map.of(ROOT.id(), 2, LEAF.id(), 0));
        // With reset false the counts merge: ROOT is marked by 2, HIDDEN_B stays unmarked at 1,
        // VISIBLE keeps its mark from the snapshot, and LEAF is cleared by 0.
        assertEquals(List.of(true, false, true, false), marks());
        apply(true, Map.of(LEAF.id(), 2));
        // Reset true dropped every earlier count.
        assertEquals(List.of(false, false, false, true), marks());
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of(false, false, false, false), marks());
    }

    @Test
    void updateShiftsMarkedSubtreesSpreadsOnlyDungeontrainTreesAndDropsGoneGaps() {
        AdvancementHolder gone = holder("dungeontrain", "gone", null, true);
        apply(true, Map.of(VISIBLE.id(), 2, gone.id(), 2));
        ClientAdvancements client = new ClientAdvancements();
        // LEAF goes after VISIBLE, so its parent is already in the tree when it is added.
        client.update(true, Stream.concat(TREE.stream(), Stream.of(LEAF)).toList());
        // Plain depths are 2, 3, 4, 1 and 1. VISIBLE and its child LEAF gain one column (4 and 5),
        // the dungeontrain values then equal these times 1.25, and mine_stone keeps 1.
        assertEquals(List.of(2.5f, 5f, 6.25f, 1.25f, 1f), Stream.of(HIDDEN_B, VISIBLE, LEAF, SIBLING, TREE.get(6))
            .map(h -> client.getTree().get(h.id()).advancement().display().orElseThrow().getX()).toList());
        assertEquals(List.of(false, false, true, false), marks());
        assertFalse(isMarked(gone.id()));
    }

    @Test
    void anAfkPlayerIsRefusedAllButExemptDisplayLessAndReplayedAwardsUntilTheyMove() {
        ServerPlayer player = new ServerPlayer("idle");
        PlayerAdvancements advancements = new PlayerAdvancements(player);
        // AFK_TICKS ticks leave the idle count at AFK_TICKS - 1, one short of AFK.
        tick(player, PlayerActivityTracker.AFK_TICKS);
        assertTrue(advancements.award(LEAF, "a"));
        tick(player, 1);
        assertFalse(advancements.award(LEAF, "b"));
        assertTrue(advancements.award(holder("dungeontrain", "dungeon_train/the_enchiridion", null, true), "a"));
        assertFalse(advancements.award(holder("minecraft", "dungeon_train/the_enchiridion", null, true), "a"));
        assertTrue(advancements.award(holder("dungeontrain", "recipe", null, false), "a"));
        // Granted although "b" was already asked for while AFK: that refused call was cancelled
        // before anything was recorded, and replay opens the gate.
        AdvancementProfiles.replay(() -> assertTrue(advancements.award(LEAF, "b")));
        assertFalse(advancements.award(LEAF, "c"));
        // A new yaw alone is enough to change the pose.
        player.moveTo(0, 0, 0, 45, 0);
        tick(player, 1);
        assertTrue(advancements.award(LEAF, "c"));
    }
}
