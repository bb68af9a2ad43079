/*
 * Holds boolean settings in memory and mirrors them into a commented TOML file; load must run
 * before save, since save writes through the file that load opens.
 */
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * Stand-in for NeoForge's config spec: boolean values in sections, kept in a TOML file with their
 * comments.
 */
public class ModConfigSpec {
    private final Map<String, String> comments;
    private final List<BooleanValue> values;
    private CommentedFileConfig file;

    private ModConfigSpec(Map<String, String> comments, List<BooleanValue> values) {
        this.comments = comments;
        this.values = values;
    }

    /**
     * Reads the file, where a value that is missing or not a boolean keeps its default, and writes
     * it back whole (a missing file is written with the defaults).
     */
    public void load(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        file.load();
        for (BooleanValue value : values) {
            if (file.get(value.path) instanceof Boolean stored) {
                value.set(stored);
            }
        }
        save();
    }

    public void save() {
        values.forEach(value -> file.set(value.path, value.get()));
        comments.forEach(file::setComment);
        file.save();
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            commentOn(String.join(".", section));
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        /**
         * Only boolean values can be defined in this stub, while NeoForge's builder also defines
         * numbers, strings, enums and lists.
         */
        public BooleanValue define(String key, boolean defaultValue) {
            List<String> path = new ArrayList<>(section);
            path.add(key);
            BooleanValue value = new BooleanValue(String.join(".", path), defaultValue);
            commentOn(value.path);
            values.add(value);
            return value;
        }

        private void commentOn(String path) {
            if (comment != null) {
                comments.put(path, comment);
            }
            comment = null;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(comments, values);
        }
    }

    public static class BooleanValue {
        private final String path;
        private boolean value;

        private BooleanValue(String path, boolean value) {
            this.path = path;
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
