// Stand-in for the Bukkit API: an item's lore lines.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    private List<String> lore;

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        // Not copied, unlike Bukkit.
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
