// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Logger logger;
    private File configFile;
    private Config config;

    public void init(String name, File dataFolder) {
        logger = Logger.getLogger(name);
        configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    /** The data folder's config.yml over the one bundled in the jar. */
    public Config getConfig() {
        if (config == null) {
            config = new Config();
            try {
                load(getClass().getClassLoader().getResourceAsStream("config.yml"));
                load(configFile.exists() ? new FileInputStream(configFile) : null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        save(new ByteArrayInputStream(new Yaml().dump(getConfig()).getBytes()));
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            save(getClass().getClassLoader().getResourceAsStream("config.yml"));
        }
    }

    private void load(InputStream yaml) throws IOException {
        if (yaml != null) {
            try (yaml) {
                Map<String, Object> read = new Yaml().load(yaml);
                // Merges top-level keys only, so a file's nested section replaces the bundled one
                // whole, whereas Bukkit falls back to defaults path by path.
                config.putAll(read == null ? Map.of() : read);
            }
        }
    }

    private void save(InputStream content) {
        try (content) {
            configFile.getParentFile().mkdirs();
            Files.copy(content, configFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Config extends HashMap<String, Object> {
        public String getString(String path) {
            // A dotted path is looked up as one flat key, unlike Bukkit, which walks nested
            // sections.
            return Objects.toString(get(path), null);
        }

        public void set(String path, Object value) {
            put(path, value);
        }
    }
}
