// Stand-in for the Bukkit API: colour codes are a section sign and one of 0-9, a-f, k-o, r.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-FK-OR])", "\u00A7$1");
    }

    /**
     * A null input throws here; Bukkit's stripColor returns null.
     */
    public static String stripColor(String input) {
        return input.replaceAll("(?i)\u00A7[0-9A-FK-OR]", "");
    }
}
