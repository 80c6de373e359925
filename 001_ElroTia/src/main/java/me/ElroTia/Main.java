/*
 * Bukkit plugin that broadcasts the command's arguments to every player, wrapped in a configured
 * prefix line, after a permission check. Senders without the permission get a configured refusal
 * message instead.
 */
package me.ElroTia;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public void onEnable(){
        getLogger().info("" + ChatColor.RED + "CustomBroadCast was enabled!");
        // Writes the bundled config only when none exists, so the "prefix" and "no-permission"
        // keys read later are present.
        saveDefaultConfig();
    }

    public void onDisable(){
        getLogger().info("" + ChatColor.RED + "CustomBroadCast was disabled!");
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (cmd.getName().equalsIgnoreCase("bdct")) {
            if (sender.hasPermission("broadcast.send")) {
                String lines = getConfig().getString("prefix");
                String colorlines = ChatColor.translateAlternateColorCodes('&', lines);

                // Arguments are rejoined with single spaces, e.g. ["Hi","&aall"] gives "Hi &aall".
                String message = Arrays.stream(args).collect(Collectors.joining(" "));

                String done = ChatColor.translateAlternateColorCodes('&', message);

                // the message is framed by the prefix line above and below
                Bukkit.broadcastMessage(colorlines);
                Bukkit.broadcastMessage(done);
                Bukkit.broadcastMessage(colorlines);
                return true;
            }
            // Reached only by senders lacking the permission, because permitted senders returned
            // above.
            if (!sender.hasPermission("broadcast.send")) {
                String noperm = getConfig().getString("no-permission");
                String colorNoPerm = ChatColor.translateAlternateColorCodes('&', noperm);
                sender.sendMessage(colorNoPerm);
            }
        }

        // Returning true on every path keeps Bukkit from showing the command's usage text.
        return true;

    }
}
