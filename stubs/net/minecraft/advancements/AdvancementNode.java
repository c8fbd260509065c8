// Stand-in for Minecraft's AdvancementNode: one advancement in the tree, with its children.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

public class AdvancementNode {

    private final AdvancementHolder holder;
    private final List<AdvancementNode> children = new ArrayList<>();

    AdvancementNode(AdvancementHolder holder, AdvancementNode parent) {
        this.holder = holder;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public AdvancementHolder holder() { return holder; }

    public Advancement advancement() { return holder.value(); }

    public Iterable<AdvancementNode> children() { return children; }
}
