/*
 * Intercepts player commands before they run, to stop WorldEdit expression commands (calc,
 * calculate, eval, solve, bare or with the worldedit: prefix). It cancels them, tells the sender,
 * alerts online players holding a configured permission, and can run a configured console command
 * against the sender. A second handler reloads the config when a permitted player types a command
 * starting with /wrl. Every message and setting is read from the plugin config, with & turned into
 * the section sign used for colour codes.
 */
package fix.worldedit.all;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	public void onEnable() {
		// Copies the bundled default values into the loaded config and writes it to disk, so the
		// keys the handlers read are in the saved file.
		registerConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	private void registerConfig() {
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	@Override
	public void onDisable() {
		// Writes the bundled config.yml only when no file exists yet, then reloads it from disk
		// and saves it back.
		saveDefaultConfig();
		reloadConfig();
		saveConfig();
	}
	// Blocks WorldEdit expression commands (calc, eval, solve), warns staff and optionally punishes the sender
	@EventHandler
	public void cmdBlock(PlayerCommandPreprocessEvent e) {
		// This is a prefix test on the lowercased message, so "//CALC 1+1" matches, and "//calc"
		// alone already covers "//calculate".
		if(e.getMessage().toLowerCase().startsWith("//calc") || e.getMessage().toLowerCase().startsWith("/worldedit:/calc") || e.getMessage().toLowerCase().startsWith("//eval") || e.getMessage().toLowerCase().startsWith("/worldedit:/eval") || e.getMessage().toLowerCase().startsWith("//calculate") || e.getMessage().toLowerCase().startsWith("/worldedit:/calculate") || e.getMessage().toLowerCase().startsWith("/worldedit:/solve") || e.getMessage().toLowerCase().startsWith("//solve")) {
			// Needs the Message key, since its value is used without a null check.
			e.getPlayer().sendMessage(this.getConfig().getString("Message").replace("&", "§"));
			e.setCancelled(true);
		}
		if(e.getMessage().toLowerCase().startsWith("//calc") || e.getMessage().toLowerCase().startsWith("/worldedit:/calc") || e.getMessage().toLowerCase().startsWith("//eval") || e.getMessage().toLowerCase().startsWith("/worldedit:/eval") || e.getMessage().toLowerCase().startsWith("//calculate") || e.getMessage().toLowerCase().startsWith("/worldedit:/calculate") || e.getMessage().toLowerCase().startsWith("/worldedit:/solve") || e.getMessage().toLowerCase().startsWith("//solve")){
			for(Player p : Bukkit.getServer().getOnlinePlayers()) {
				// Staff are warned only when WarnSTAFF is true, and each online player is tested
				// against WarnPermission.
				if(this.getConfig().getBoolean("WarnSTAFF") && p.hasPermission(this.getConfig().getString("WarnPermission"))) {
					p.sendMessage(this.getConfig().getString("WarnMessage").replace("%player%", e.getPlayer().getName()).replace("&", "§"));
					e.setCancelled(true);
				}
			}
		}
		if(e.getMessage().toLowerCase().startsWith("//calc") || e.getMessage().toLowerCase().startsWith("/worldedit:/calc") || e.getMessage().toLowerCase().startsWith("//eval") || e.getMessage().toLowerCase().startsWith("/worldedit:/eval") || e.getMessage().toLowerCase().startsWith("//calculate") || e.getMessage().toLowerCase().startsWith("/worldedit:/calculate") || e.getMessage().toLowerCase().startsWith("/worldedit:/solve") || e.getMessage().toLowerCase().startsWith("//solve")) {
			if(this.getConfig().getBoolean("Punishment")) {
				e.setCancelled(true);
				// Runs as the console. %player% becomes the sender's name and $n becomes a
				// newline.
				Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), this.getConfig().getString("PunishmentCommand").replace("%player%", e.getPlayer().getName()).replace("$n", "\n").replace("&", "§"));
			}
		}
	}
	
	@EventHandler
	public void cmdReload(PlayerCommandPreprocessEvent e) {
		// A prefix match, so any command beginning with /wrl reloads when the sender has
		// WRLPermission.
		if(e.getPlayer().hasPermission(this.getConfig().getString("WRLPermission")) && e.getMessage().toLowerCase().startsWith("/wrl")) {
			// Re-reads the file from disk first, so the save below writes back what was loaded.
			this.reloadConfig();
			this.saveConfig();
			e.getPlayer().sendMessage(this.getConfig().getString("ReloadMSG").replace("&", "§"));
			e.setCancelled(true);
		}
	}
}
