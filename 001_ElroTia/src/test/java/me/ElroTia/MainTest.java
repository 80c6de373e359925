/*
 * Drives the server stub with the plugins reachable through the test class loader, feeding it
 * console lines and comparing all printed text, where player lines carry a "[name] " prefix and
 * console lines have none. The test builds the expected broadcast frame by frame, then rewrites
 * the saved config to check that the next start reads the new values and leaves the file as
 * written.
 */
package me.ElroTia;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Bukkit(folder.getRoot(), new PrintStream(out, true), getClass().getClassLoader())
                .run(new ByteArrayInputStream(lines.getBytes()));
        return out.toString();
    }

    @Test
    public void framesBroadcastsForAllAndDeniesWithoutPermission() throws Exception {
        String prefix = "§6§l----------------", expected = "";
        for (String line : new String[] {prefix, "§bNews", prefix}) {
            // Players get each framed line in join order, and the console gets it after them.
            expected += "[Steve] " + line + "\n[Alex] " + line + "\n" + line + "\n";
        }
        expected += "[Steve] §cYou do not have permission to broadcast!\n";
        for (String line : new String[] {prefix, "", prefix}) {
            expected += "[Alex] " + line + "\n" + line + "\n";
        }
        assertEquals(expected, run("join Steve\njoin Alex broadcast.send\nas Alex bdct &bNews\nas Steve bdct hi\nquit Steve\nbdct"));
        // An edit to the written config.yml is kept at the next start.
        File config = new File(folder.getRoot(), "plugins/CustomBroadCast/config.yml");
        Files.writeString(config.toPath(), "prefix: '&1X'\n");
        assertEquals("§1X\nhi\n§1X\n", run("bdct hi"));
        assertEquals("prefix: '&1X'\n", Files.readString(config.toPath()));
    }
}
