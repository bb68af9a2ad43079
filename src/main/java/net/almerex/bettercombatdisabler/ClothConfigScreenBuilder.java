/*
 * Builds the Cloth Config settings screen for the four client options in Config. Each option is a
 * boolean toggle that writes back to its ModConfigSpec value when the user saves. The two
 * combat-mode toggles show Better Combat or Vanilla labels in place of yes and no. On save the
 * spec is written to disk and, if a player is in a world, the effective mode is recomputed from
 * CombatDisableState. It is then applied the same way the hotkey applies it: Better Combat's
 * ENABLED flag, sweeping particles, a payload to the server, and a reset of the attack cooldown
 * when the mode is vanilla.
 */
package net.almerex.bettercombatdisabler;

import java.util.function.Function;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.bettercombat.client.BetterCombatClientMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.almerex.bettercombatdisabler.network.ToggleStatePayload;

public final class ClothConfigScreenBuilder {

    /**
     * Only static use; no instances are made.
     */
    private ClothConfigScreenBuilder() {
    }

    public static Screen build(Screen parentScreen) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parentScreen)
                .setTitle(Component.translatable("config.bettercombatdisabler.title"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(
                Component.translatable("config.bettercombatdisabler.category.general")
        );

        // Shared label function: true maps to the aqua Better Combat label and false to the gold
        // Vanilla label. Only the two mode toggles use it; the lock and animation toggles keep the
        // library's default labels.
        Function<Boolean, Component> combatValueFormatter = isBc -> isBc
                ? Component.translatable("config.bettercombatdisabler.value.bettercombat").withStyle(ChatFormatting.AQUA)
                : Component.translatable("config.bettercombatdisabler.value.vanilla").withStyle(ChatFormatting.GOLD);

        // Each setDefaultValue here matches the default defined in Config, so a reset in this
        // screen gives the same value as a new config file.
        general.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("config.bettercombatdisabler.default_state"), Config.DEFAULT_STATE.get())
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.bettercombatdisabler.default_state.tooltip"))
                .setYesNoTextSupplier(combatValueFormatter)
                .setSaveConsumer(Config.DEFAULT_STATE::set)
                .build());

        general.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("config.bettercombatdisabler.lock_state"), Config.LOCK_STATE.get())
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.bettercombatdisabler.lock_state.tooltip"))
                .setSaveConsumer(Config.LOCK_STATE::set)
                .build());

        // This value only matters while the lock is on, when isBetterCombatEnabled returns it in
        // place of the toggle flag.
        general.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("config.bettercombatdisabler.locked_value"), Config.LOCKED_VALUE.get())
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.bettercombatdisabler.locked_value.tooltip"))
                .setYesNoTextSupplier(combatValueFormatter)
                .setSaveConsumer(Config.LOCKED_VALUE::set)
                .build());

        general.addEntry(entryBuilder
                .startBooleanToggle(Component.translatable("config.bettercombatdisabler.disable_animations"), Config.DISABLE_ANIMATIONS.get())
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.bettercombatdisabler.disable_animations.tooltip"))
                .setSaveConsumer(Config.DISABLE_ANIMATIONS::set)
                .build());

        builder.setSavingRunnable(() -> {
            // Writes the current spec values to the config file.
            Config.SPEC.save();

            // The effective state is applied right away, with the sweeping particles and the
            // server kept in step, so a lock change alters combat mode without logging in again.
            // With no player in a world, only the file is saved.
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                // For example, with the lock on and the locked value false, this reads false, and
                // combat switches to vanilla at once even if the toggle flag was true.
                boolean isEnabled = CombatDisableState.isBetterCombatEnabled(mc.player);
                BetterCombatClientMod.ENABLED = isEnabled;
                BetterCombatDisablerClient.updateSweepingParticles(isEnabled);

                try {
                    // A failed send is ignored, because the local state has already been set.
                    ClientPacketDistributor.sendToServer(new ToggleStatePayload(isEnabled));
                } catch (Exception ignored) {
                }

                if (!isEnabled) {
                    mc.player.resetAttackStrengthTicker();
                }
            }
        });

        // Each call builds a new screen that returns to parentScreen when closed.
        return builder.build();
    }
}
