package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Stand-in for Cloth Config's entry builder: boolean toggles. Tooltips and the reset button are
 * not drawn here.
 */
public class ConfigEntryBuilder {
    public BooleanToggleBuilder startBooleanToggle(Component label, boolean value) {
        return new BooleanToggleBuilder(new BooleanListEntry(label, value));
    }

    public record BooleanToggleBuilder(BooleanListEntry entry) {
        public BooleanToggleBuilder setDefaultValue(boolean value) {
            return this;
        }

        public BooleanToggleBuilder setTooltip(Component... tooltip) {
            return this;
        }

        public BooleanToggleBuilder setYesNoTextSupplier(Function<Boolean, Component> text) {
            entry.yesNoText = text;
            return this;
        }

        public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> save) {
            entry.saveConsumer = save;
            return this;
        }

        public BooleanListEntry build() {
            return entry;
        }
    }

    /**
     * One toggle on the screen: its label, the value shown and changed there, and where saving
     * hands that value.
     */
    public static class BooleanListEntry {
        public final Component label;
        public boolean value;
        private Function<Boolean, Component> yesNoText;
        private Consumer<Boolean> saveConsumer;

        BooleanListEntry(Component label, boolean value) {
            this.label = label;
            this.value = value;
        }

        public String shownValue() {
            return yesNoText == null ? (value ? "Yes" : "No") : yesNoText.apply(value).getString();
        }

        void save() {
            saveConsumer.accept(value);
        }
    }
}
