package net.almerex.bettercombatdisabler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the game as the README does (launch.MixinLauncher, mixins applied) in a child
 * JVM with its own working directory, types a script, and reads what the game prints.
 */
class BetterCombatDisablerTest {
    private static final String ON = "status: ENABLED=true sweepingParticles=true attackStrengthTicker=";
    private static final String OFF = "status: ENABLED=false sweepingParticles=true attackStrengthTicker=";

    @TempDir
    Path dir;

    private List<String> play(String script, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "launch.MixinLauncher"));
        command.addAll(List.of(args));
        Process game = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        game.getOutputStream().write((script + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out.lines().filter(line -> !line.startsWith("[") || line.startsWith("[overlay]")).toList();
    }

    private Path configFile() {
        return dir.resolve("config/bettercombatdisabler-client.toml");
    }

    private void writeConfig(String values) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), "[general]\n" + values);
    }

    @Test
    void loadingWritesTheDefaultsAndUsesAnExistingFile() throws Exception {
        play("");
        String written = Files.readString(configFile());
        for (String value : List.of("defaultState = true", "lockState = false", "lockedValue = false", "disableAnimations = true")) {
            assertTrue(written.contains(value), written);
        }
        writeConfig("defaultState = false\n");
        assertEquals(OFF + "0 serverDisabled=true", play("join").get(3));
    }

    @Test
    void joinResetsTheToggleToTheDefaultAndTellsTheServer() throws Exception {
        List<String> out = play("join\nkey\njoin");
        assertEquals(OFF + "0 serverDisabled=true", out.get(5));
        assertEquals(ON + "0 serverDisabled=false", out.get(6));
    }

    @Test
    void hotkeySwitchesModesAndForcesSweepingParticlesInVanilla() throws Exception {
        List<String> out = play("sweeping false\njoin\nkey\nkey");
        assertEquals("status: ENABLED=true sweepingParticles=false attackStrengthTicker=0 serverDisabled=false", out.get(4));
        assertEquals(List.of("[overlay] Combat mode: Vanilla", OFF + "0 serverDisabled=true",
                "[overlay] Combat mode: Better Combat", "status: ENABLED=true sweepingParticles=false attackStrengthTicker=1 serverDisabled=false"),
                out.subList(5, 9));
    }

    @Test
    void lockShowsTheLockedMessageAndKeepsTheLockedMode() throws Exception {
        writeConfig("lockState = true\nlockedValue = false\n");
        List<String> out = play("join\nkey");
        assertEquals(List.of(OFF + "0 serverDisabled=true", "[overlay] Combat mode is locked in the config",
                OFF + "1 serverDisabled=true"), out.subList(3, 6));
    }

    @Test
    void serverRefusesAttacksOfPlayersWhoSwitchedBetterCombatOff() throws Exception {
        List<String> out = play("join\nkey\nattack\nkey\nattack");
        assertEquals("attack refused", out.get(6));
        assertEquals("attack carried out", out.get(10));
    }

    @Test
    void posesAreHiddenWhileBetterCombatIsOff() throws Exception {
        String shown = "pose two_handed_heavy, off-hand pose off_hand_guard, two-handed true";
        List<String> out = play("pose\njoin\npose\nkey\npose");
        assertEquals(List.of(shown, shown, "pose null, off-hand pose null, two-handed false"),
                List.of(out.get(3), out.get(6), out.get(10)));
        writeConfig("disableAnimations = false\n");
        assertEquals("pose two_handed_heavy, off-hand pose off_hand_guard, two-handed false", play("join\nkey\npose").get(6));
    }

    @Test
    void configScreenShowsModeNamesAndSavingAppliesALockAtOnce() throws Exception {
        List<String> out = play("sweeping false\njoin\nconfig\nset lock_state true\nsave");
        assertEquals(List.of("  Mode on joining [default_state]: Better Combat", "  Lock mode [lock_state]: No",
                "  Locked mode [locked_value]: Vanilla", "  Hide weapon poses [disable_animations]: Yes"), out.subList(6, 10));
        assertEquals(OFF + "0 serverDisabled=true", out.get(12));
        assertTrue(Files.readString(configFile()).contains("lockState = true"));
    }

    @Test
    void lockLeavesTheTogglesStateForWhenItIsLifted() throws Exception {
        List<String> out = play("join\nkey\nconfig\nset lock_state true\nset locked_value true\nsave\nset lock_state false\nsave");
        assertTrue(out.get(14).startsWith(ON + "0 "), out.get(14));
        assertTrue(out.get(16).startsWith(OFF + "0 "), out.get(16));
    }

    @Test
    void dedicatedServerSetsUpNoClientPartsAndFollowsReceivedToggles() throws Exception {
        List<String> out = play("receive false\nattack\nreceive true\nattack", "--dedicated-server");
        assertEquals(List.of("payload bettercombatdisabler:toggle_state: client to server", "config screen: no",
                "status: serverDisabled=true", "attack refused", "status: serverDisabled=true",
                "status: serverDisabled=false", "attack carried out"), out.subList(0, 7));
        assertFalse(Files.exists(configFile()));
    }

    @Test
    void serverForgetsAPlayerWhoLeaves() throws Exception {
        List<String> out = play("join\nkey\nleave");
        assertEquals(OFF + "0 serverDisabled=true", out.get(5));
        assertEquals("status: ENABLED=false sweepingParticles=true serverDisabled=false", out.get(6));
    }
}
