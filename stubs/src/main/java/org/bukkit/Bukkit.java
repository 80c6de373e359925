// Stand-in for the Minecraft server and its Bukkit API (see the README).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements CommandSender {
    private static Bukkit server;
    private final File folder;
    private final PrintStream out;
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Set<String> joined = new HashSet<>();

    public Bukkit(File folder, PrintStream out, ClassLoader... loaders) throws Exception {
        this.folder = folder;
        this.out = out;
        server = this;
        for (ClassLoader loader : loaders) {
            load(loader);
        }
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        ClassLoader[] loaders = new ClassLoader[jars.length];
        for (int i = 0; i < jars.length; i++) {
            loaders[i] = new URLClassLoader(new URL[] {jars[i].toURI().toURL()});
        }
        new Bukkit(new File("."), System.out, loaders).run(System.in);
    }

    private void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.init((String) yml.get("name"), new File(folder, "plugins/" + yml.get("name")));
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(command -> commands.put(command, plugin));
        plugin.onEnable();
    }

    public void run(InputStream in) throws Exception {
        BufferedReader console = new BufferedReader(new InputStreamReader(in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.trim().split(" +");
            String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
            if (words[0].equals("join")) {
                // Played-before status lives only in this instance's memory, whereas Bukkit keeps
                // player data on disk across restarts.
                PlayerJoinEvent event = new PlayerJoinEvent(new Player(words[1], List.of(rest), !joined.add(words[1]), out));
                online.put(words[1], event.getPlayer());
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        // Only handlers taking PlayerJoinEvent are ever invoked, with no priority
                        // order, unlike Bukkit's dispatch of every event type.
                        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
                            method.invoke(listener, event);
                        }
                    }
                }
            } else if (words[0].equals("quit")) {
                // Quitting raises no event here, unlike Bukkit's PlayerQuitEvent.
                online.remove(words[1]);
            } else if (words[0].equals("as")) {
                dispatch(online.get(words[1]), rest);
            } else {
                dispatch(this, words);
            }
        }
        for (JavaPlugin plugin : new HashSet<>(commands.values())) {
            plugin.onDisable();
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void broadcastMessage(String message) {
        // Reaches every online player, whereas Bukkit sends only to players holding the user
        // broadcast permission.
        for (Player player : server.online.values()) {
            player.sendMessage(message);
        }
        server.sendMessage(message);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.online.values();
    }

    public static Bukkit getPluginManager() {
        return server;
    }

    /**
     * The plugin argument is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }
}
