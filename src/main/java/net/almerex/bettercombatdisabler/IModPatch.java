/*
 * Contract for a patch chosen at load: one setup call when the mod is constructed, plus a factory
 * for the toggle key mapping.
 */
package net.almerex.bettercombatdisabler;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

public interface IModPatch {
    void init(IEventBus modEventBus, ModContainer modContainer);

    KeyMapping createKeyMapping(String translationKey, int keyCode, String categoryTranslationKey);
}
