// Stand-in for Minecraft's PlayerAdvancements: the criteria one player has been granted.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {

    private ServerPlayer player;
    private final Set<String> granted = new HashSet<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public boolean award(AdvancementHolder holder, String criterion) {
        // Grants any criterion; Minecraft grants only the advancement's own.
        return granted.add(holder.id() + " " + criterion);
    }
}
