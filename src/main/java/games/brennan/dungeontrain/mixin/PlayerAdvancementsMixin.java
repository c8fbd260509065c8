/*
 * Runs AfkAdvancementGate at the head of each PlayerAdvancements.award, so a veto stops the award
 * before any progress is recorded.
 */
package games.brennan.dungeontrain.mixin;

import games.brennan.dungeontrain.advancement.AfkAdvancementGate;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Puts every advancement award through {@link AfkAdvancementGate}: a refused award grants nothing.
 */
@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {

    /**
     * The target class's own player field: the player whose award is being judged.
     */
    @Shadow
    private ServerPlayer player;

    @Inject(method = "award", at = @At("HEAD"), cancellable = true)
    private void dungeontrain$gateAfk(AdvancementHolder holder, String criterion, CallbackInfoReturnable<Boolean> cir) {
        if (AfkAdvancementGate.shouldBlock(player, holder, criterion)) {
            // Setting the return value cancels award, so the call returns false and the original
            // body never runs.
            cir.setReturnValue(false);
        }
    }
}
