/*
 * Runs the server stub twice over one temporary folder to check the join greeting set with pjm.
 * When a player who joined before comes back, the greeting reaches each online player and then the
 * console, with {skip} becoming a line break and {online} the player count. After the restart the
 * greeting is read back from config.yml.
 */
package me.ElroTia;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PlayerJoinMessageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Bukkit(folder.getRoot(), new PrintStream(out, true), getClass().getClassLoader())
                .run(new ByteArrayInputStream(lines.getBytes()));
        return out.toString();
    }

    @Test
    public void greetsReturningPlayersAndAnswersItsCommands() throws Exception {
        String credit = "§cPlayerJoinMessage by ExampleAuthor(ExampleUser)\n", greeting = "§aHi Steve!\n2 online\n";
        assertEquals(credit + "§aPlayer-join-message was change to &aHi {player}!{skip}{online} online\n"
                + "[Alex] " + greeting + "[Steve] " + greeting + greeting,
                run("join Alex\nquit Alex\njoin Alex\npjm &aHi {player}!{skip}{online} online\njoin Steve\nquit Steve\njoin Steve"));
        // A fresh stub forgets earlier joins, so only Steve's second join greets; that join
        // replaces his entry, hence 1 online.
        String out = run("join Steve\njoin Steve\npjm\npjm color\njoin Bob pjm.see.commands pjm.color\nas Bob pjm hi");
        assertTrue(out.startsWith(credit + "[Steve] §aHi Steve!\n1 online\n§aHi Steve!\n1 online\n"));
        assertTrue(out.contains("§6/pjm color:§f Displays available colors\n"));
        assertTrue(out.contains("§9&9 - Blue\n"));
        assertTrue(out.endsWith("[Bob] §c§l(!) §cYou do not have permissions!\n"));
        assertTrue(Files.readString(new File(folder.getRoot(), "plugins/PlayerJoinMessage/config.yml").toPath()).contains("&aHi {player}"));
    }
}
