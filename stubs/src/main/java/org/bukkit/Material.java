// Stand-in for the Bukkit API: a few items, with their Minecraft 1.12 numeric ids.
package org.bukkit;

public enum Material {
    /**
     * Only three items exist in this stub; any other id gives null.
     */
    AIR(0), BOW(261), DIAMOND_SWORD(276);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values())
            if (material.id == id)
                return material;
        return null;
    }
}
