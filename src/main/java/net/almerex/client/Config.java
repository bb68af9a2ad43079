/*
 * Keeps three static boolean settings and persists them as a Java properties file at
 * config/bettercombatdisabler.properties, resolved against the working directory. load runs once
 * at initialization. save is called by load when the file is missing, and by the config screen
 * after edits. I/O errors are printed and leave the current values as they were.
 */
package net.almerex.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Config {

    private static final Path FILE_PATH = Paths.get("config", "bettercombatdisabler.properties");
    public static boolean defaultState = true;
    public static boolean lockState = false;
    public static boolean lockedValue = false;

    public static void load() {
        // With no file yet, the current field defaults are written out so a file exists to edit.
        if (!Files.exists(FILE_PATH)) {
            save();
            return;
        }

        try (InputStream in = Files.newInputStream(FILE_PATH)) {
            Properties prop = new Properties();
            prop.load(in);

            // parseBoolean yields true only for "true" in any case, so a stored "yes" becomes
            // false rather than the default true.
            defaultState = Boolean.parseBoolean(prop.getProperty("defaultState", "true"));
            lockState = Boolean.parseBoolean(prop.getProperty("lockState", "false"));
            lockedValue = Boolean.parseBoolean(prop.getProperty("lockedValue", "false"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE_PATH.getParent());
            try (OutputStream out = Files.newOutputStream(FILE_PATH)) {
                Properties prop = new Properties();
                prop.setProperty("defaultState", String.valueOf(defaultState));
                prop.setProperty("lockState", String.valueOf(lockState));
                prop.setProperty("lockedValue", String.valueOf(lockedValue));

                // The text is written as a comment header, followed by a timestamp comment from
                // Properties.store.
                prop.store(out, "Better Combat Disabler Config");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
