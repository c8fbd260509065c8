// Stand-in for Minecraft's TreeNodePosition: a plain layout, x the depth and y the row, one row a node.
package net.minecraft.advancements;

public class TreeNodePosition {

    public static void run(AdvancementNode root) { place(root, 0, new int[1]); }

    private static void place(AdvancementNode node, int depth, int[] row) {
        node.advancement().display().ifPresent(display -> display.setLocation(depth, row[0]++));
        for (AdvancementNode child : node.children()) {
            place(child, depth + 1, row);
        }
    }
}
