/*
 * Loads settings from the config, decides which items have kills tracked, and reads and rewrites
 * kill counts kept in item lore. setup caches the lore format and the list mode, parses the item
 * list, and builds a Vars helper; format and vars stay null until it runs. Both the command and
 * the death listener go through addKills, which finds an existing count by matching lore against
 * the format with placeholders removed. It then rewrites the matched lines or appends the whole
 * format.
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

public class ItemKills extends JavaPlugin {

    /**
     * Lore template lines holding {kills} and {lastKill} placeholders and & color codes.
     */
    private List<String> format;
    /**
     * When true, listed items are excluded from tracking; when false, only listed items are
     * tracked.
     */
    private boolean isBlackList;
    /**
     * Maps each listed material to the metadata values given for it; -1 stands for an entry
     * without metadata and matches any value.
     */
    private HashMap<Material, ArrayList<Integer>> blackList = new HashMap<Material, ArrayList<Integer>>();
    private Vars vars;

    public void onEnable() {
        saveDefaultConfig();
        setup();

        this.getCommand("ItemKills").setExecutor(new CommandItemKills(this));

        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
    }

    @SuppressWarnings("unchecked")
    public void setup() {
        format = (List<String>) this.getConfig().getList("lore-format");
        isBlackList = this.getConfig().getBoolean("black-list");

        loadBlackList();

        vars = new Vars(this);
    }

    public void loadBlackList() {
        // Clearing first stops a reload from piling new entries onto the previous ones.
        blackList.clear();
        List<?> list = this.getConfig().getList("blacklisted-items");

        for (Object unParsed : list) {
            // Entries look like "ItemID;MetaData" or "ItemID". For "276;5", meta is 5; for "276",
            // split has one element, so split[1] throws and meta becomes -1. An ID that fails to
            // parse logs warnings and skips the entry.
            String[] split = unParsed.toString().split(";");

            try {
                Material m = Material.getMaterial(Integer.parseInt(split[0]));

                int meta;
                try {
                    meta = Integer.parseInt(split[1]);
                } catch (Exception exc) {
                    meta = -1;
                }

                // A material listed more than once collects all its metadata values in one list.
                if (blackList.containsKey(m)) {
                    ArrayList<Integer> existingList = blackList.get(m);
                    existingList.add(meta);

                    blackList.put(m, existingList);
                } else {
                    ArrayList<Integer> existingList = new ArrayList<Integer>();
                    existingList.add(meta);

                    blackList.put(m, existingList);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                this.getLogger().warning("Failed to load blacklist item: " + unParsed);
                this.getLogger().warning("Please use format: ItemID;MetaData or just ItemID");
            }
        }
    }

    public HashMap<Material, ArrayList<Integer>> getBlackList() {
        return blackList;
    }

    public List<String> getFormat() {
        return this.format;
    }

    public boolean hasLore(ItemStack stack) {
        if (stack.hasItemMeta() && stack.getItemMeta().hasLore())
            return true;
        else
            return false;
    }

    /*
     * Returns kills for the ItemStack, or null when its lore holds none
     */
    public Integer getCurrentKills(ItemStack stack) {
        // Colors are removed from each lore line, which is then compared with each format line
        // stripped of placeholders. Format lines that strip to empty are skipped, since
        // contains("") would match everything. Example: format "Kills: {kills}" strips to "Kills:
        // "; lore "Kills: 12" without spaces is "Kills:12", minus "Kills:" leaves "12". A
        // remainder that is not an integer, such as a name, fails parsing and the search goes on.
        if (hasLore(stack)) {
            for (String line : stack.getItemMeta().getLore()) {
                String strippedLine = Utils.removeColor(line);

                for (String formattedLine : vars.strippedVarsFormat()) {
                    if (!formattedLine.equalsIgnoreCase("") && strippedLine.contains(formattedLine)) {
                        String number = strippedLine.replaceAll("\\s+", "").replace(formattedLine.replaceAll("\\s+", ""), "");

                        try {
                            return Integer.parseInt(number);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
            }
            return null;
        } else
            return null;
    }

    /**
     * Returns true when the material's values include the given metadata or the -1 wildcard. For
     * example, a list [3, -1] matches every durability, and an unlisted material gives false.
     */
    public boolean blackListHasMetaFor(Material type, int meta) {
        boolean hasMeta = false;

        if (getBlackList().containsKey(type)) {
            for (int i : getBlackList().get(type)) {
                if (i == meta || i == -1)
                    hasMeta = true;
            }
            return hasMeta;
        }
        return hasMeta;
    }

    /*
     * Returns true if kills should be tracked for the stack, taking into
     * account whether the configured list is a black list or a white list.
     */
    public boolean isTracked(ItemStack stack) {
        // Durability serves as the metadata value that is compared with the configured list.
        if (isBlackList) {
            if (getBlackList().containsKey(stack.getType()) && blackListHasMetaFor(stack.getType(), stack.getDurability())) {
                return false;
            } else {
                return true;
            }
        } else {
            if (getBlackList().containsKey(stack.getType()) && blackListHasMetaFor(stack.getType(), stack.getDurability())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns false and leaves the stack unchanged when untracked. With set false the count is
     * added, so 12 plus 1 gives 13; with set true and kills 5 the result is 5.
     */
    public boolean addKills(ItemStack stack, int kills, String lastKill, boolean set) {
        if (isTracked(stack)) {
            Integer currentKills = getCurrentKills(stack);
            ArrayList<String> newLore;

            if (currentKills != null) {
                newLore = new ArrayList<String>();
                int updatedKills = currentKills + kills;
                if (set)
                    updatedKills = kills;

                // Holds the format indexes already used, so each format line rewrites at most one
                // lore line. lineCount is that index: it grows on each non-match and stops at the
                // break.
                ArrayList<Integer> appliedLines = new ArrayList<Integer>();

                for (String line : stack.getItemMeta().getLore()) {
                    String strippedLine = Utils.removeColor(line);

                    boolean toContinue = false;
                    int lineCount = 0;

                    for (String unFormattedLine : getFormat()) {
                        String formattedLine = vars.stripLineOfVars(unFormattedLine);

                        if (!formattedLine.equalsIgnoreCase("") && strippedLine.contains(formattedLine) && !appliedLines.contains(lineCount)) {
                            newLore.add(vars.applyVars(unFormattedLine, updatedKills, lastKill));
                            toContinue = true;
                            appliedLines.add(lineCount);
                            break;
                        } else {
                            lineCount++;
                        }
                    }

                    // Lore lines that match no unused format line are kept as they were, in their
                    // original order.
                    if (!toContinue)
                        newLore.add(line);
                }
            } else {
                // No readable count was found, so the full format is appended after any existing
                // lore, using kills as the starting count.
                if (hasLore(stack))
                    newLore = new ArrayList<String>(stack.getItemMeta().getLore());
                else
                    newLore = new ArrayList<String>();

                for (String s : vars.getFormatWithVars(kills, lastKill)) {
                    newLore.add(s);
                }
            }

            // getItemMeta returns a copy, so the edited meta must be set back on the stack for the
            // new lore to take effect.
            ItemMeta im = stack.getItemMeta();
            im.setLore(newLore);
            stack.setItemMeta(im);
            return true;
        } else {
            return false;
        }
    }

}
