// Stand-in for the Bukkit API: an item of a type and durability (data value), with its meta once set.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, short durability) {
        this.type = type;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        // Gives the stored meta itself, where Bukkit gives a copy.
        return meta == null ? new ItemMeta() : meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
