package fix.worldedit.all;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

public class MainTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	JavaPlugin plugin;
	Path config;

	@Before public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		plugin = Bukkit.load(Files.createTempDirectory(null).toFile());
		config = plugin.dataFolder.toPath().resolve("config.yml");
		run("join Steve", "join Mod fixworldedit.warn fixworldedit.reload");
	}
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) Bukkit.run(line);
		return out.toString("UTF-8");
	}

	@Test public void blocksExpressionCommandsAndWarnsStaff() throws Exception {
		assertEquals("[Steve] §cBlocked.\n[Mod] §cSteve was blocked.\n", run("Steve /WorldEdit:/CALC 1"));
		assertEquals("Steve ran //set stone\n", run("Steve //set stone"));
	}
	@Test public void reloadsForHoldersOfWRLPermissionThenPunishes() throws Exception {
		assertEquals("Steve ran /wrl\n", run("Steve /wrl"));
		Files.writeString(config, Files.readString(config).replace("false", "true").replace("kick", "kick$n"));
		assertEquals("[Mod] §aReloaded.\n", run("Mod /wrl"));
		assertTrue(run("Steve //eval 1").endsWith("CONSOLE ran kick\n Steve\n"));
	}
	@Test public void enableAndDisableWriteTheConfig() throws Exception {
		assertEquals(8, Files.readAllLines(config).size());
		Files.delete(config);
		plugin.onDisable();
		assertEquals(8, Files.readAllLines(config).size());
	}
}
