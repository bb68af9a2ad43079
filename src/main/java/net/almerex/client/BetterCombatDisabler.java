/*
 * Loads the properties config once during common mod initialization, so the Config fields hold the
 * saved values before any client code reads them.
 */
package net.almerex.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.api.ModInitializer;

@Environment(EnvType.CLIENT)
public class BetterCombatDisabler implements ModInitializer {
	public static final String MODID = "bettercombatdisabler";

	@Override
	public void onInitialize() {
		Config.load();
	}
}
