package games.brennan.dungeontrain.mixin.client;

import games.brennan.dungeontrain.advancement.HiddenGap;
import games.brennan.dungeontrain.client.AdvancementGapsClient;

import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.TreeNodePosition;
import net.minecraft.client.multiplayer.ClientAdvancements;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After each advancement update, re-lays out the dungeontrain trees: shifts subtrees under marked
 * hidden gaps one column per mark via {@link HiddenGap#shiftColumns}, then spreads all columns
 * {@code 1.25×} apart.
 */
@Mixin(ClientAdvancements.class)
public abstract class AdvancementsCompactLayoutMixin {

    @Unique
    private static final float DUNGEONTRAIN_COLUMN_SPREAD = 1.25F;

    @Inject(method = "update", at = @At("TAIL"))
    private void dungeontrain$compactVisibleLayout(CallbackInfo ci) {
        // A mixin cannot name the target type directly, so it casts through Object to reach
        // ClientAdvancements.
        ClientAdvancements self = (ClientAdvancements) (Object) this;
        // Drop gap entries for advancements no longer in the tree.
        AdvancementGapsClient.retainOnly(id -> self.getTree().get(id) != null);

        // Only our own roots that have a display are laid out here.
        for (AdvancementNode root : self.getTree().roots()) {
            // Roots from other namespaces, or roots without a display, keep the vanilla layout
            // untouched.
            if (!"dungeontrain".equals(root.holder().id().getNamespace())
                || root.advancement().display().isEmpty()) {
                continue;
            }
            // Re-run the vanilla layout before shifting and spreading the columns.
            TreeNodePosition.run(root);
            // Nodes without a display read x as 0 and ignore writes, so they never move.
            HiddenGap.shiftColumns(root, AdvancementNode::children,
                node -> AdvancementGapsClient.isMarked(node.holder().id()),
                node -> node.advancement().display().map(d -> d.getX()).orElse(0f),
                (node, x) -> node.advancement().display().ifPresent(d -> d.setLocation(x, d.getY())));
            // The spread runs after the shift; one marked column becomes 1.25 units wide.
            dungeontrain$spreadColumns(root);
        }
    }

    /** Multiply every node's x by {@link #DUNGEONTRAIN_COLUMN_SPREAD}, recursively. */
    @Unique
    private static void dungeontrain$spreadColumns(AdvancementNode node) {
        node.advancement().display()
            .ifPresent(display -> display.setLocation(display.getX() * DUNGEONTRAIN_COLUMN_SPREAD, display.getY()));
        for (AdvancementNode child : node.children()) {
            dungeontrain$spreadColumns(child);
        }
    }
}
