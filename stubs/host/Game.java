package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import net.almerex.bettercombatdisabler.ServerCombatState;
import net.almerex.bettercombatdisabler.network.ToggleStatePayload;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.BetterCombatClientMod;
import net.bettercombat.network.Packets;
import net.bettercombat.network.ServerNetwork;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game: NeoForge loading the mod, then the Minecraft client with its integrated
 * server (or, with --dedicated-server, a dedicated server) firing the mod's events, driven by
 * commands typed one a line. Started by launch.MixinLauncher, which applies the mod's mixins.
 */
public class Game {
    private static final List<String> SERVER_COMMANDS = List.of("attack", "receive", "leave");

    public static void main(String[] args) throws Exception {
        boolean client = !Arrays.asList(args).contains("--dedicated-server");
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        URL modsToml = Game.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        String modId = new TomlParser().parse(modsToml).<List<Config>>get("mods").get(0).get("modId");
        ModList.get().loaded.addAll(List.of(modId, "bettercombat", "cloth_config"));
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        modClass(modsToml, modId).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        ModConfigSpec clientConfig = container.configs.get(ModConfig.Type.CLIENT);
        if (client && clientConfig != null) {
            clientConfig.load(Path.of("config", modId + "-client.toml"));
        }
        Component.loadLanguage(modId);
        modBus.post(new RegisterPayloadHandlersEvent());
        if (client) {
            modBus.post(new RegisterKeyMappingsEvent());
        }
        PayloadRegistrar.TO_SERVER.keySet().forEach(id -> System.out.println("payload " + id + ": client to server"));
        KeyMapping.ALL.forEach(key -> System.out.println("key mapping " + key.name + ": key code " + key.keyCode
                + ", category " + key.category.id()));
        var screenFactory = (IConfigScreenFactory) container.extensionPoints.get(IConfigScreenFactory.class);
        System.out.println("config screen: " + (screenFactory != null ? "yes" : "no"));

        ServerPlayer serverPlayer = new ServerPlayer(UUID.randomUUID());
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(serverPlayer);
        ClientPacketDistributor.connection = connection;
        Minecraft mc = client ? Minecraft.getInstance() : null;
        ConfigBuilder.ConfigScreen screen = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (client || SERVER_COMMANDS.contains(words[0]) ? words[0] : "") {
                    case "join" -> {
                        mc.player = new LocalPlayer(serverPlayer.getUUID());
                        mc.level = new Object();
                        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
                    }
                    case "key" -> {
                        KeyMapping.click(GLFW.GLFW_KEY_K);
                        if (mc.player != null) mc.player.attackStrengthTicker++;
                        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    }
                    case "attack" -> {
                        int before = ServerNetwork.attacksCarriedOut;
                        ServerNetwork.handleAttackRequest(new Packets.C2S_AttackRequest(1), new MinecraftServer(), serverPlayer, connection);
                        System.out.println(ServerNetwork.attacksCarriedOut > before ? "attack carried out" : "attack refused");
                    }
                    case "pose" -> {
                        WeaponAttributes weapon = new WeaponAttributes("two_handed_heavy", "off_hand_guard", true);
                        System.out.println("pose " + weapon.pose() + ", off-hand pose " + weapon.offHandPose()
                                + ", two-handed " + weapon.isTwoHanded());
                    }
                    case "config" -> {
                        screen = (ConfigBuilder.ConfigScreen) screenFactory.createScreen(container, null);
                        System.out.println(screen.title.getString());
                        for (ConfigCategory category : screen.categories) {
                            for (ConfigEntryBuilder.BooleanListEntry entry : category.entries) {
                                System.out.println("  " + entry.label.getString() + " [" + entryName(entry) + "]: " + entry.shownValue());
                            }
                        }
                    }
                    case "set" -> {
                        for (ConfigCategory category : screen.categories) {
                            category.entries.stream().filter(entry -> entryName(entry).equals(words[1]))
                                    .forEach(entry -> entry.value = Boolean.parseBoolean(words[2]));
                        }
                    }
                    case "save" -> screen.save();
                    case "sweeping" -> BetterCombatClientMod.config.isSweepingParticleEnabled = Boolean.parseBoolean(words[1]);
                    case "receive" -> ClientPacketDistributor.sendToServer(new ToggleStatePayload(Boolean.parseBoolean(words[1])));
                    case "leave" -> {
                        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
                        if (client) {
                            mc.player = null;
                            mc.level = null;
                        }
                    }
                    default -> System.out.println(client
                            ? "commands: join, key, attack, pose, config, set <entry> <true|false>, save, sweeping <true|false>, leave, quit"
                            : "commands: attack, receive <true|false>, leave, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("cannot do '" + line.trim() + "' now: " + e);
            }
            System.out.println("status:" + (client ? " ENABLED=" + BetterCombatClientMod.ENABLED
                    + " sweepingParticles=" + BetterCombatClientMod.config.isSweepingParticleEnabled
                    + (mc.player != null ? " attackStrengthTicker=" + mc.player.attackStrengthTicker : "") : "")
                    + " serverDisabled=" + ServerCombatState.isBetterCombatDisabled(serverPlayer.getUUID()));
        }
    }

    /**
     * The last part of an entry's label key, such as lock_state.
     */
    private static String entryName(ConfigEntryBuilder.BooleanListEntry entry) {
        return entry.label.key.substring(entry.label.key.lastIndexOf('.') + 1);
    }

    /**
     * Finds the class annotated @Mod(modId) among the classes beside the mod's neoforge.mods.toml.
     */
    private static Class<?> modClass(URL modsToml, String modId) throws Exception {
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> walk = Files.walk(root)) {
            Iterator<Path> files = walk.filter(file -> file.toString().endsWith(".class")).iterator();
            while (files.hasNext()) {
                Path file = files.next();
                if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceFirst("\\.class$", "");
                    Class<?> candidate = Class.forName(name, false, Game.class.getClassLoader());
                    Mod mod = candidate.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) return candidate;
                }
            }
        }
        throw new IllegalStateException("no class is annotated @Mod(\"" + modId + "\")");
    }
}
