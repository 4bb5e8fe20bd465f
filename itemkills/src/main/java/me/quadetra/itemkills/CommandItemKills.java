/*
 * Handles the ItemKills command, which only players may run; any other sender gets false. Holders
 * of itemkills.admin can reload the config or set the kill count on the item in hand, and unknown
 * or incomplete admin input falls through to a help list. Everyone else sees a plugin info banner
 * when they give no arguments, or a permission error otherwise.
 */
package me.quadetra.itemkills;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandItemKills implements CommandExecutor
{
	private ItemKills ik;
	
	public CommandItemKills(ItemKills ik)
	{
		this.ik = ik;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
	{
		if(!(sender instanceof Player))
			return false;
		
		Player p = (Player) sender;
		
		if(p.hasPermission("itemkills.admin"))
		{
			if(args.length == 1)
			{
				if(args[0].equalsIgnoreCase("setkills"))
				{
					Utils.msg(p, "&4&lERROR! &cUsage: /ItemKills SetKills (kills)");
					return true;
				}
				else if(args[0].equalsIgnoreCase("reload"))
				{
					// The config is reloaded before setup so that the cached format, blacklist
					// mode and blacklist are rebuilt from the fresh file.
					ik.reloadConfig();
					ik.setup();
					
					Utils.msg(p, "&2&lSUCCESS! &aConfiguration successfully reloaded.");
					return true;
				}
			}
			else if(args.length >= 2)
			{
				if(args[0].equalsIgnoreCase("setKills"))
				{
					try
					{
						int toSet = Integer.parseInt(args[1]);
						
						// Passing true makes addKills overwrite rather than add, so SetKills 5
						// leaves the item at 5 whatever it had before; a false result means the
						// item is not tracked.
						if(ik.addKills(p.getItemInHand(), toSet, "No One", true))
						{
							Utils.msg(p, "&2&lSUCCESS! &aSet kills for the item in your hand to: " + args[1]);
						}
						else
						{
							Utils.msg(p, "&4&lERROR! &cThe item in hand is blacklisted for having its kills tracked.");
						}
					}
					catch(Exception exc)
					{
						exc.printStackTrace();
						Utils.msg(p, "&4&lERROR! &c" + args[1] + " is not a valid number.");
					}
					
					return true;
				}
			}
			
			Utils.msg(p, "&bUsage: &7/ItemKills");
			Utils.msg(p, "  &7- SetKills&6: Set the kills of the item in your hand.");
			Utils.msg(p, "  &7- Reload&6: Reload all data from the config.yml.");
			return true;	
		}
		else
		{
			if(args.length == 0)
			{
				Utils.msg(p, "&7&l>> &3&m--------------------");
				Utils.msg(p, "&c" + ik.getDescription().getName() + " &fV" + ik.getDescription().getVersion());
				// Takes the first listed author, so the plugin description needs at least one.
				Utils.msg(p, "&6By &e" + ik.getDescription().getAuthors().get(0));
				Utils.msg(p, "&7&l>> &3&m--------------------");
				
				return true;
				
			}
			else
				Utils.msg(p, "&4&lERROR! &cYou need permission: &7ItemKills.Admin&c!");
		}
		
		// Reached only by non-admins who gave arguments; returning false makes Bukkit also send
		// the command's usage text.
		return false;
	}
}
