package me.quadetra.itemkills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utils
{
	/**
	 * Translates & codes before sending, so "&cHi" arrives as red text.
	 */
	public static void msg(Player p, String msg)
	{
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	// Strips the & codes of config.yml and the colour codes that lore carries
	public static String removeColor(String s)
	{
		return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', s));
	}
}
