// Stand-in for Minecraft's ClientAdvancements: the client's advancement tree.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementTree;
import net.minecraft.advancements.TreeNodePosition;

public class ClientAdvancements {

    private final AdvancementTree tree = new AdvancementTree();

    /** What the server sent: {@code reset} clears the tree first. */
    public void update(boolean reset, Collection<AdvancementHolder> added) {
        if (reset) {
            tree.clear();
        }
        tree.addAll(added);
        tree.roots().forEach(TreeNodePosition::run);
    }

    public AdvancementTree getTree() { return tree; }
}
