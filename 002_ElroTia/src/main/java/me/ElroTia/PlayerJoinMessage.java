/*
 * Broadcasts a configurable chat message when a returning player joins, and lets permitted senders
 * view help, list colour codes or set that message with the pjm command. The plugin's config key
 * "message" is the only state shared between the two: onCommand writes and saves it, and
 * onPlayerJoin reads it on each join. onEnable must run first, since it registers this class as
 * the listener that receives join events.
 */
package me.ElroTia;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerJoinMessage extends JavaPlugin implements Listener{
	
	@Override
	public void onEnable() {
		getLogger().info("PlayerJoinMessage was enabled! By ExampleAuthor");
		// Without this registration onPlayerJoin is never called, because the class acts as its
		// own listener.
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.broadcastMessage(ChatColor.RED + "PlayerJoinMessage by ExampleAuthor(ExampleUser)");
		saveConfig();
	}
	
	@Override
	public void onDisable() {
		
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		int playersOnline = 0;
		
		// First-time joiners get no broadcast at all; only players with earlier play history
		// trigger the message.
		if (p.hasPlayedBefore()) {
			// Counts the online players one by one; with three players online, {online} is later
			// replaced by "3".
			for (Player online : Bukkit.getOnlinePlayers()) {
				playersOnline += 1;
					
			}
			
			String message = this.getConfig().getString("message");
			// If no message has been set yet, the join passes silently.
			if (message == null) {
				return;
			}
			String online = "" + playersOnline;
			
			String done = message.replace("{player}", p.getName()).replace("{skip}", "\n").replace("{online}", online);
			String coloredString = ChatColor.translateAlternateColorCodes('&', done);
			Bukkit.broadcastMessage(coloredString);
		}
		return;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("pjm")) {
			
			// A bare /pjm shows help only to holders of pjm.see.commands; others fall through to
			// the permission checks below.
			if (args.length == 0 && sender.hasPermission("pjm.see.commands")) {
				String white = "" + ChatColor.WHITE;
				String gold = "" + ChatColor.GOLD;
				sender.sendMessage(ChatColor.GOLD + "---------------------" + ChatColor.RED +
						"[" + ChatColor.GREEN + "PJM" + ChatColor.RED + "]" + ChatColor.GOLD + "---------------------");
				sender.sendMessage(gold + "/pjm <message>:" + white + " Sets the player join message.");
				sender.sendMessage(gold + "/pjm color:" + white + " Displays available colors");
				sender.sendMessage(gold + "Placeholders:" + white + " Available at the plugin page");
				sender.sendMessage(gold + "Author:" + white + " ExampleAuthor(ExampleUser)");
				return true;
				
				
			}
			
			// Every argument is joined with single spaces, so "/pjm &eHi {player}" stores "&eHi
			// {player}"; "/pjm color extra" matches neither this branch nor the colour list.
			if (args.length > 0 && !args[0].equalsIgnoreCase("color") && sender.hasPermission("pjm.set")) {
				String message = Arrays.stream(args).collect(Collectors.joining(" "));
				
				getConfig().set("message", message);
				
				sender.sendMessage(ChatColor.GREEN + "Player-join-message was change to " + message);
				
				// Saving here keeps the new message across restarts.
				this.saveConfig();
				return true;
				
			}
			
			if (args.length == 1 && args[0].equalsIgnoreCase("color") && sender.hasPermission("pjm.color")) {
				sender.sendMessage(ChatColor.GOLD + "---------------------" + ChatColor.RED +
						"[" + ChatColor.GREEN + "PJM" + ChatColor.RED + "]" + ChatColor.GOLD + "---------------------");
				// The codes are sent untranslated, so players see the literal "&" code while the
				// prefixed ChatColor shows its colour.
				sender.sendMessage("&f - White");
				sender.sendMessage(ChatColor.YELLOW + "&e - Yellow");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "&d - Light Purple");
				sender.sendMessage(ChatColor.RED + "&c - Red");
				sender.sendMessage(ChatColor.AQUA + "&b - Aqua");
				sender.sendMessage(ChatColor.GREEN + "&a - Green");
				sender.sendMessage(ChatColor.BLUE + "&9 - Blue");
				sender.sendMessage(ChatColor.DARK_GRAY + "&8 - Dark Gray");
				sender.sendMessage(ChatColor.GRAY + "&7 - Gray");
				sender.sendMessage(ChatColor.GOLD + "&6 - Gold");
				sender.sendMessage(ChatColor.DARK_PURPLE + "&5 - Dark Purple");
				sender.sendMessage(ChatColor.DARK_RED + "&4 - Dark Red");
				sender.sendMessage(ChatColor.DARK_AQUA + "&3 - Dark Aqua");
				sender.sendMessage(ChatColor.DARK_GREEN + "&2 - Dark Green");
				sender.sendMessage(ChatColor.DARK_BLUE + "&1 - Dark Blue");
				sender.sendMessage(ChatColor.BLACK + "&0 - Black");
				return true;
			}
			// These checks run only when no branch above has answered; then a sender lacking
			// any one of the three permissions gets the denial message.
			if(!sender.hasPermission("pjm.set")) {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You do not have permissions!");
				return true;
			}
			if (!sender.hasPermission("pjm.color")) {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You do not have permissions!");
				return true;
			}
			if (!sender.hasPermission("pjm.see.commands")) {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You do not have permissions!");
				return true;
			}
		}
		// Returning true in every case stops Bukkit from printing the command's usage text.
		return true;
	}
}
