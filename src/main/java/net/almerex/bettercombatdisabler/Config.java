/*
 * Defines the client config spec: four boolean options in a "general" section, built once in the
 * static block into SPEC, which the mod registers as a client config. The rest of the client code
 * reads the values with get() and changes them with set().
 */
package net.almerex.bettercombatdisabler;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Used only during static initialization; the push and pop around the definitions must balance
     * before build.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue DEFAULT_STATE;
    public static final ModConfigSpec.BooleanValue LOCK_STATE;
    public static final ModConfigSpec.BooleanValue LOCKED_VALUE;
    public static final ModConfigSpec.BooleanValue DISABLE_ANIMATIONS;

    static final ModConfigSpec SPEC;

    static {
        BUILDER.comment("Better Combat Disabler Configuration").push("general");

        DEFAULT_STATE = BUILDER
                .comment("Default combat state on initial login (true = Better Combat, false = Vanilla)")
                .define("defaultState", true);

        LOCK_STATE = BUILDER
                .comment("If set to true, the hotkey will be disabled")
                .define("lockState", false);

        // Read only while lockState is true, and then it replaces the toggle state.
        LOCKED_VALUE = BUILDER
                .comment("Forced combat state when lockState is true (true = Better Combat, false = Vanilla)")
                .define("lockedValue", false);

        DISABLE_ANIMATIONS = BUILDER
                .comment("Should custom weapon poses/animations be disabled when Better Combat is off? (true = disable, false = keep them)")
                .define("disableAnimations", true);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
