/*
 * Drives the plugin through the Bukkit class. Each test loads it into a new temporary folder and
 * joins Steve, plus a Mod holding fixworldedit.reload. It then feeds command lines and compares
 * everything printed to standard output.
 */
package fix.worldedit.all;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;

public class MainTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Main plugin;
	Path config;

	@Before public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		plugin = (Main) Bukkit.load(Files.createTempDirectory(null).toFile());
		config = Path.of(plugin.dataFolder + "/config.yml");
		run("join Steve", "join Mod fixworldedit.reload");
	}
	String run(String... lines) throws Exception {
		// Cleared first, so each call returns only the output of its own lines.
		out.reset();
		for (var line : lines) Bukkit.run(line);
		return out.toString("UTF-8");
	}

	@Test public void blocksExpressionCommandsAndWarnsStaff() throws Exception {
		assertEquals("[Steve] §cBlocked.\n", run("Steve /WorldEdit:/CALC 1"));
		assertEquals("[Steve] §cBlocked.\n[Mod] §cSteve was blocked.\n", run("join Mod fixworldedit.warn", "Steve //eval"));
	}
	@Test public void reloadsTheEditedConfig() throws Exception {
		assertEquals("Steve ran /wrl\n", run("Steve /wrl"));
		// true becomes no first, so the later false-to-true swap doesn't flip those values back to
		// true.
		Files.writeString(config, Files.readString(config).replace("true", "no").replace("false", "true").replace("kick", "kick$n"));
		assertEquals("[Mod] §aReloaded.\n", run("Mod /wrl"));
		assertEquals("[Steve] §cBlocked.\nCONSOLE ran kick\n Steve\n", run("join Mod fixworldedit.warn", "Steve //eval"));
	}
	@Test public void disableKeepsOrRestoresTheConfig() throws Exception {
		Files.writeString(config, "A: b\n");
		plugin.onDisable();
		assertEquals("A: b\n", Files.readString(config));
		Files.delete(config);
		plugin.onDisable();
		assertEquals(8, Files.readAllLines(config).size());
	}
}
