package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's screen builder. The built screen holds its categories' entries, and
 * its save runs every entry's save consumer, then the saving runnable. Nothing is drawn here.
 */
public class ConfigBuilder {
    private final ConfigScreen screen = new ConfigScreen();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        screen.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        screen.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : screen.categories) {
            if (category.name.key.equals(name.key)) return category;
        }
        ConfigCategory category = new ConfigCategory(name);
        screen.categories.add(category);
        return category;
    }

    public ConfigBuilder setSavingRunnable(Runnable saving) {
        screen.saving = saving;
        return this;
    }

    public Screen build() {
        return screen;
    }

    public static class ConfigScreen extends Screen {
        public Screen parent;
        public Component title;
        public final List<ConfigCategory> categories = new ArrayList<>();
        private Runnable saving;

        public void save() {
            categories.forEach(category -> category.entries.forEach(ConfigEntryBuilder.BooleanListEntry::save));
            saving.run();
        }
    }
}
