// Stand-in for the Bukkit API: a player; an operator has every permission, others none.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean op;
    private ItemStack itemInHand = new ItemStack(Material.AIR, (short) 0);
    private Player killer;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public void sendMessage(String message) {
        // Prints a "[name] " prefixed line to the server's stream, which the tests match, where
        // Bukkit sends chat to the player's client.
        out.println("[" + name + "] " + message);
    }
}
