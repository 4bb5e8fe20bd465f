/*
 * Records a per-item kill count inside the item's lore. On enable the plugin writes the default
 * config, caches its settings through setup, and registers the command and the listener. Setup
 * must run before any lore work, because getCurrentKills and addKills rely on the Vars it builds.
 * getCurrentKills reads the count back by matching lore lines against the format, isTracked
 * applies the list, and addKills rewrites or appends the lore lines.
 */
package me.quadetra.itemkills;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemKills extends JavaPlugin
{
	private List<String> format;
	private boolean isBlackList;
	/**
	 * Maps each item type to the metadata values listed for it, where -1 stands for every value.
	 */
	private HashMap<Material, ArrayList<Integer>> blackList = new HashMap<Material, ArrayList<Integer>>();
	private Vars vars;
	
	public void onEnable()
	{
		saveDefaultConfig();
		setup();
		
		getCommand("ItemKills").setExecutor(new CommandItemKills(this));
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
	}
	
	public void setup()
	{
        format = (List<String>) getConfig().getList("lore-format");
        isBlackList = getConfig().getBoolean("black-list");
        loadBlackList();
        vars = new Vars(this);
	}
	
	public void loadBlackList()
	{
		blackList.clear();
		List<?> list = getConfig().getList("blacklisted-items");
		for(Object unParsed : list)
		{
			// Entries read ItemID;MetaData or just ItemID; with no second part split[1] throws, so
			// meta falls back to the -1 wildcard. A bad ID skips the entry with a warning.
			String[] split = unParsed.toString().split(";");
			try
			{
				Material m = Material.getMaterial(Integer.parseInt(split[0]));
				int meta;
				try
				{
					meta = Integer.parseInt(split[1]);
				}
				catch(Exception exc)
				{
					meta = -1;
				}
				
				if(blackList.containsKey(m))
				{
					ArrayList<Integer> existingList = blackList.get(m);
					existingList.add(meta);
					
					blackList.put(m, existingList);
				}
				else
				{
					ArrayList<Integer> existingList = new ArrayList<Integer>();
					existingList.add(meta);
					
					blackList.put(m, existingList);
				}
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
				getLogger().warning("Failed to load blacklist item: " + unParsed);
				getLogger().warning("Please use format: ItemID;MetaData or just ItemID");
			}
		}
	}
	
	public HashMap<Material, ArrayList<Integer>> getBlackList()
	{
		return blackList;
	}
	
	public List<String> getFormat()
	{
		return format;
	}
	
	public boolean hasLore(ItemStack stack)
	{
		return (stack.hasItemMeta() && stack.getItemMeta().hasLore());
	}
	
	public Integer getCurrentKills(ItemStack stack)
	{
		if(hasLore(stack))
		{
			for(String line : stack.getItemMeta().getLore())
			{
				String strippedLine = Utils.removeColor(line);
				for(String formattedLine : vars.strippedVarsFormat())
				{
					if(!formattedLine.equalsIgnoreCase("") && strippedLine.contains(formattedLine))
					{
						// Whitespace is removed from both sides before the format text is cut out,
						// so if a stripped format line were "Kills:", the lore line "Kills: 12"
						// becomes "Kills:12" and leaves "12". A remainder that fails to parse is
						// ignored and the search goes on.
						String number = strippedLine.replaceAll("\\s+", "").replace(formattedLine.replaceAll("\\s+", ""), "");
						try
						{
							return Integer.parseInt(number);
						}
						catch(Exception exc) {}
					}
				}
			}
			// Null means no count was found, which makes addKills append fresh format lines.
			return null;
			
		}
		else
			return null;
	}
	
	public boolean blackListHasMetaFor(Material type, int meta)
	{
		boolean hasMeta = false;
		if(getBlackList().containsKey(type))
		{
			for(int i : getBlackList().get(type))
				if(i == meta || i == -1)
					hasMeta = true;
		}
		return hasMeta;
	}
	
	public boolean isTracked(ItemStack stack)
	{
		// With black-list on, an item is tracked unless its type and durability are listed; with
		// it off, the list acts as a whitelist and only listed items are tracked.
		return ((isBlackList) ? !(getBlackList().containsKey(stack.getType()) && blackListHasMetaFor(stack.getType(), stack.getDurability())) : getBlackList().containsKey(stack.getType()) && blackListHasMetaFor(stack.getType(), stack.getDurability()));
	}
	
	// Adds to the kills in the item's lore, or sets them when set is true
	public boolean addKills(ItemStack stack, int kills, String lastKill, boolean set)
	{
        if(isTracked(stack))
        {
			Integer currentKills = getCurrentKills(stack);
			List<String> newLore;
			if(currentKills != null)
			{
				newLore = new ArrayList<String>();
				// With set false, 12 kills plus 1 gives 13; with set true the count becomes kills
				// itself.
				int updatedKills = currentKills + kills;
				if(set)
					updatedKills = kills;
				
				ArrayList<Integer> appliedLines = new ArrayList<Integer>();
				for(String line : stack.getItemMeta().getLore())
				{
					String strippedLine = Utils.removeColor(line);
					boolean toContinue = false;
					
					int lineCount = 0;
					for(String unFormattedLine : getFormat())
					{
						String formattedLine = vars.stripLineOfVars(unFormattedLine);

						// lineCount is the index of the format line; appliedLines lets each format
						// line replace at most one lore line.
						if(!formattedLine.equalsIgnoreCase("") && strippedLine.contains(formattedLine) && !appliedLines.contains(lineCount))
						{
							newLore.add(vars.applyVars(unFormattedLine, updatedKills, lastKill));
							toContinue = true;
							
							appliedLines.add(lineCount);
							break;
						}
						
						lineCount++;
					}
					
					if(!toContinue)
					{
						newLore.add(line);
					}
				}
			}
			else
			{
				// When no count is found, the existing lore is kept and every format line is
				// appended after it.
				newLore = (hasLore(stack)) ? new ArrayList<String>(stack.getItemMeta().getLore()) : new ArrayList<String>();
				for(String s : vars.getFormatWithVars(kills, lastKill))
					newLore.add(s);
			}
			// getItemMeta returns a copy, so the edited meta must be set back on the stack.
			ItemMeta im = stack.getItemMeta();
			im.setLore(newLore);
			stack.setItemMeta(im);
			
			return true;
        }
        
        return false;
	}
}
