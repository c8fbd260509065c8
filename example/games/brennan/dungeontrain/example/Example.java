/*
 * Runs the mod outside the game: a gap packet is sent, a client tree built from TREE prints each
 * x, and then logging out clears the marks. A player is then ticked past the AFK limit, tried for
 * awards, moved and tried again. DungeonTrainTest reuses these holders.
 */
package games.brennan.dungeontrain.example;

import games.brennan.dungeontrain.client.AdvancementGapsClient;
import games.brennan.dungeontrain.event.PlayerActivityTracker;
import games.brennan.dungeontrain.net.AdvancementGapsPacket;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import stubs.ModLoading;

/**
 * The start: loads the mod through the stand-in, does the game's part and prints what the mod does.
 */
public final class Example {

    // A root, two hidden advancements in a chain, a visible one under them, a sibling; another namespace's tree.
    public static final AdvancementHolder ROOT = holder("dungeontrain", "root", null, true);
    public static final AdvancementHolder HIDDEN_A = holder("dungeontrain", "hidden_a", ROOT, true);
    public static final AdvancementHolder HIDDEN_B = holder("dungeontrain", "hidden_b", HIDDEN_A, true);
    public static final AdvancementHolder VISIBLE = holder("dungeontrain", "visible", HIDDEN_B, true);
    public static final AdvancementHolder SIBLING = holder("dungeontrain", "sibling", ROOT, true);
    public static final AdvancementHolder OTHER = holder("minecraft", "story/root", null, true);
    /**
     * Parents come before children because AdvancementTree.addAll looks each parent up as it goes;
     * a holder listed before its parent would become a root.
     */
    public static final List<AdvancementHolder> TREE = List.of(ROOT, HIDDEN_A, HIDDEN_B, VISIBLE, SIBLING, OTHER,
        holder("minecraft", "story/mine_stone", OTHER, true));

    public static void main(String[] args) throws Exception {
        // Must run first: it registers the handler that sendToPlayer looks up and joins
        // PlayerActivityTracker to the game bus, without which the ticks below count nothing.
        ModLoading.load();
        ServerPlayer player = new ServerPlayer("Steve");
        // The server sends how many hidden advancements stand above each one.
        PacketDistributor.sendToPlayer(player, new AdvancementGapsPacket(true, Map.of(HIDDEN_B.id(), 1, VISIBLE.id(), 2)));
        ClientAdvancements client = new ClientAdvancements();
        client.update(true, TREE);
        TREE.forEach(h -> System.out.println(h.id() + " x=" + client.getTree().get(h.id()).advancement().display().orElseThrow().getX()));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        // DungeonTrainTest expects logging out to clear every mark, so this prints false.
        System.out.println("Logged out; " + VISIBLE.id() + " marked: " + AdvancementGapsClient.isMarked(VISIBLE.id()));

        PlayerAdvancements advancements = new PlayerAdvancements(player);
        // The first tick only records the pose at an idle count of 0, so N ticks leave the count
        // at N - 1; one extra tick reaches AFK_TICKS.
        tick(player, PlayerActivityTracker.AFK_TICKS + 1);
        // Going by DungeonTrainTest, the gate refuses SIBLING here but lets the_enchiridion
        // through.
        for (AdvancementHolder holder : List.of(SIBLING, holder("dungeontrain", "dungeon_train/the_enchiridion", null, true))) {
            System.out.println("AFK: " + holder.id() + " granted: " + advancements.award(holder, "done"));
        }
        // A changed pose makes the next tick reset the idle count to 0.
        player.moveTo(1, 64, 0, 90, 0);
        tick(player, 1);
        System.out.println("Moved: " + SIBLING.id() + " granted: " + advancements.award(SIBLING, "moved"));
    }

    /** Posts the player's ticks as the game would. */
    public static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /**
     * A null parent makes a root; display false leaves the display empty, so the layout skips it.
     */
    public static AdvancementHolder holder(String namespace, String path, AdvancementHolder parent, boolean display) {
        return new AdvancementHolder(ResourceLocation.fromNamespaceAndPath(namespace, path), new Advancement(
            Optional.ofNullable(parent).map(AdvancementHolder::id), Optional.ofNullable(display ? new DisplayInfo() : null)));
    }
}
