/*
 * Turns the plugin's lore format into finished lines and into match keys. The format is read from
 * the plugin on each call.
 */
package me.quadetra.itemkills;

import java.util.ArrayList;

import org.bukkit.ChatColor;

public class Vars {

    private ItemKills ik;

    public Vars(ItemKills ik) {
        this.ik = ik;
    }

    public ArrayList<String> getFormatWithVars(int kills, String lastPlayer) {
        ArrayList<String> list = new ArrayList<String>();

        for (String line : ik.getFormat()) {
            list.add(applyVars(line, kills, lastPlayer));
        }

        return list;
    }

    public String applyVars(String line, int kills, String lastPlayer) {
        // {kills} is replaced before & codes are translated and {lastKill} after, so an & in a
        // player name is never turned into a color.
        return ChatColor.translateAlternateColorCodes('&', line.replace("{kills}", kills + "")).replace("{lastKill}", lastPlayer);
    }

    public ArrayList<String> strippedVarsFormat() {
        ArrayList<String> list = new ArrayList<String>();

        for (String line : ik.getFormat()) {
            // The placeholder with its trailing space is removed before the bare one, so no double
            // space remains where a placeholder stood.
            list.add(Utils.removeColor(line.replace("{kills} ", "").replace("{kills}", "").replace("{lastKill} ", "").replace("{lastKill}", "")));
        }

        return list;
    }

    public String stripLineOfVars(String line) {
        return Utils.removeColor(line.replace("{kills} ", "").replace("{kills}", "").replace("{lastKill} ", "").replace("{lastKill}", ""));
    }

}
