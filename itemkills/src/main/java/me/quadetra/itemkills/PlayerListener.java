/*
 * On each death caused by another player, adds one kill to the killer's held item and records the
 * victim's name for {lastKill}. Empty hands are skipped.
 */
package me.quadetra.itemkills;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

    ItemKills ik;

    public PlayerListener(ItemKills ik) {
        this.ik = ik;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        // getKiller gives null when no player made the kill, and instanceof rejects null.
        if (e.getEntity().getKiller() instanceof Player) {
            ItemStack itemInHand = e.getEntity().getKiller().getItemInHand();

            if (itemInHand != null && !itemInHand.getType().equals(Material.AIR)) {
                ik.addKills(itemInHand, 1, e.getEntity().getName(), false);
            }
        }
    }

}
