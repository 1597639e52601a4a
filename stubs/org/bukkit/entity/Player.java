// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.List;

public record Player(String name, List<String> permissions) {
	public String getName() { return name; }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	/**
	 * Prints to standard output; Bukkit sends it to the player.
	 */
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
