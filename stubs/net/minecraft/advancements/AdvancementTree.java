// Stand-in for Minecraft's AdvancementTree: the advancements a client knows, given parent first.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class AdvancementTree {

    private final Map<ResourceLocation, AdvancementNode> nodes = new HashMap<>();
    private final Set<AdvancementNode> roots = new LinkedHashSet<>();

    /** Each holder whose parent is not in the tree yet becomes a root. */
    public void addAll(Collection<AdvancementHolder> holders) {
        for (AdvancementHolder holder : holders) {
            // Here such a holder becomes a root; Minecraft's tree holds it back until its parent
            // arrives.
            AdvancementNode parent = holder.value().parent().map(nodes::get).orElse(null);
            AdvancementNode node = new AdvancementNode(holder, parent);
            nodes.put(holder.id(), node);
            if (parent == null) {
                roots.add(node);
            }
        }
    }

    public AdvancementNode get(ResourceLocation id) { return nodes.get(id); }

    public Iterable<AdvancementNode> roots() { return roots; }

    public void clear() {
        nodes.clear();
        roots.clear();
    }
}
