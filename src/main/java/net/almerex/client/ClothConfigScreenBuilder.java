/*
 * Builds a Cloth Config screen with one general category holding three boolean toggles bound to
 * Config.defaultState, lockState and lockedValue. Each toggle's save consumer writes straight into
 * its static Config field. The saving runnable then persists the file and reapplies ENABLED. The
 * two combat-related toggles share one formatter that shows true as the Better Combat value and
 * false as the vanilla value.
 */
package net.almerex.client;

import java.util.function.Function;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.bettercombat.client.BetterCombatClientMod;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ClothConfigScreenBuilder {

    private ClothConfigScreenBuilder() {
    }

    /**
     * parentScreen is the screen Cloth Config returns to when this one closes; the returned screen
     * is not yet opened.
     */
    public static class_437 build(class_437 parentScreen) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parentScreen)
                .setTitle(class_2561.method_43471("config.bettercombatdisabler.title"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("config.bettercombatdisabler.category.general"));

        // Shared by the default-state and locked-value toggles so both display the mode names
        // instead of yes/no.
        Function<Boolean, class_2561> combatValueFormatter = isBc -> isBc
                ? class_2561.method_43471("config.bettercombatdisabler.value.bettercombat").method_27692(class_124.field_1075)
                : class_2561.method_43471("config.bettercombatdisabler.value.vanilla").method_27692(class_124.field_1065);

        // Reset value true matches the Config field's initial value; it is read again only on the
        // next join.
        general.addEntry(entryBuilder.startBooleanToggle(
                        class_2561.method_43471("config.bettercombatdisabler.default_state"),
                        Config.defaultState)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("config.bettercombatdisabler.default_state.tooltip"))
                .setYesNoTextSupplier(combatValueFormatter)
                .setSaveConsumer(val -> Config.defaultState = val)
                .build());

        // While this is true, the keybind is refused and isBetterCombatEnabled returns lockedValue
        // instead of the toggle.
        general.addEntry(entryBuilder.startBooleanToggle(
                        class_2561.method_43471("config.bettercombatdisabler.lock_state"),
                        Config.lockState)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43471("config.bettercombatdisabler.lock_state.tooltip"))
                .setSaveConsumer(val -> Config.lockState = val)
                .build());

        // Only has an effect while lockState is true; the default false means a lock forces
        // vanilla combat.
        general.addEntry(entryBuilder.startBooleanToggle(
                        class_2561.method_43471("config.bettercombatdisabler.locked_value"),
                        Config.lockedValue)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43471("config.bettercombatdisabler.locked_value.tooltip"))
                .setYesNoTextSupplier(combatValueFormatter)
                .setSaveConsumer(val -> Config.lockedValue = val)
                .build());

        // The save consumers have already written the Config fields. The file is saved first, then
        // ENABLED is recomputed so lock changes apply at once. A new defaultState only takes
        // effect on the next join. With no player, ENABLED is left unchanged.
        builder.setSavingRunnable(() -> {
            Config.save();
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 != null) {
                BetterCombatClientMod.ENABLED = CombatDisableState.isBetterCombatEnabled(mc.field_1724);
            }
        });

        return builder.build();
    }
}
