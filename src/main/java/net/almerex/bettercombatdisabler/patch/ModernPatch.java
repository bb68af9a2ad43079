/*
 * Provides the mod-patch hooks. On the client, init runs client setup and, when cloth_config is
 * loaded, registers a config screen factory. createKeyMapping builds key bindings that act only in
 * game.
 */
package net.almerex.bettercombatdisabler.patch;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.almerex.bettercombatdisabler.BetterCombatDisablerClient;
import net.almerex.bettercombatdisabler.ClothConfigScreenBuilder;
import net.almerex.bettercombatdisabler.IModPatch;

public class ModernPatch implements IModPatch {

    @Override
    public void init(IEventBus modEventBus, ModContainer modContainer) {
        // On a server dist this whole block is skipped, so client setup and the config screen are
        // not reached there.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            BetterCombatDisablerClient.init(modEventBus);

            // The screen builder depends on cloth_config, so without that mod no config screen
            // factory is registered.
            if (ModList.get().isLoaded("cloth_config")) {
                modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                        (container, screen) -> ClothConfigScreenBuilder.build(screen));
            }
        }
    }

    @Override
    public KeyMapping createKeyMapping(String name, int keycode, String category) {
        // The category string is parsed as an identifier and passed to
        // KeyMapping.Category.register, and the keycode is read as a keyboard keysym.
        return new KeyMapping(name,
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                keycode,
                KeyMapping.Category.register(Identifier.parse(category)));
    }
}
