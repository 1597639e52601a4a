// Stand-in for a Bukkit server; main is the start.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	static Map<String, Player> players;
	static Object listener;

	public static Bukkit getServer() { return new Bukkit(); }
	public static Bukkit getPluginManager() { return new Bukkit(); }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public Player getConsoleSender() { return new Player("CONSOLE", List.of()); }
	/**
	 * Keeps only the last listener, unlike Bukkit, which registers every listener it is given.
	 */
	public void registerEvents(Object listener, Object plugin) { Bukkit.listener = listener; }
	/**
	 * Prints the sender and command instead of running it, unlike Bukkit, which executes the
	 * command.
	 */
	public static void dispatchCommand(Player sender, String command) { System.out.println(sender.getName() + " ran " + command); }

	public static JavaPlugin load(File pluginsFolder) throws Exception {
		players = new LinkedHashMap<>();
		Map<String, String> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		var plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, yml.get("name"));
		plugin.onEnable();
		return plugin;
	}

	public static void run(String line) throws Exception {
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			players.put(words[1], new Player(words[1], List.of(words).subList(2, words.length)));
			return;
		}
		var event = new PlayerCommandPreprocessEvent(players.get(words[0]), line.substring(words[0].length() + 1));
		for (var method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
		if (!event.cancelled) dispatchCommand(event.getPlayer(), event.getMessage());
	}

	public static void main(String[] args) throws Exception {
		var plugin = load(new File("plugins"));
		for (var in = new Scanner(System.in); in.hasNextLine();) run(in.nextLine());
		plugin.onDisable();
	}
}
