// Stand-in for the Bukkit API: the server's plugin manager, set by the stand-in server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager pluginManager;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Bukkit has no such setter.
     */
    public static void setPluginManager(PluginManager manager) {
        pluginManager = manager;
    }
}
