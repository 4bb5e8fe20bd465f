// Stand-in for a Minecraft server: loads plugin jars as a server does, then plays the players' part from console lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MinecraftServer {
    private final PrintStream out;
    private final CommandSender console;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();

    public MinecraftServer(PrintStream out) {
        this.out = out;
        console = out::println;
        // Each new server replaces the static plugin manager, so every test's server starts with
        // no listeners, whereas Bukkit's own static server can be set only once.
        Bukkit.setPluginManager(new PluginManager());
    }

    // java -jar stubs.jar PLUGIN.jar...: plugins/ is made in the working folder
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new PrintStream(System.out, true, "UTF-8"));
        for (String jar : args)
            server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }), new File("plugins"));
        server.run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
    }

    // Reads the loader's plugin.yml, creates its main class and enables it with the data folder plugins/NAME/
    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
        out.println("Enabled " + description.getName() + " v" + description.getVersion());
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null;) {
            line = line.trim();
            try {
                if (!line.isEmpty())
                    handle(line);
            } catch (Exception e) {
                out.println("Error: " + e);
            }
        }
    }

    private void handle(String line) throws Exception {
        int colon = line.indexOf(": /");
        if (line.startsWith("/"))
            command(console, line.substring(1));
        else if (colon > 0)
            command(player(line.substring(0, colon)), line.substring(colon + 3));
        else {
            String[] words = line.split("\\s+");
            switch (words[0]) {
            case "op":
                player(words[1]).setOp(true);
                break;
            case "give":
                String[] item = (words[2] + ":0").split(":");
                Material type = Material.getMaterial(Integer.parseInt(item[0]));
                if (type == null)
                    throw new IllegalArgumentException("no item has the id " + item[0]);
                player(words[1]).setItemInHand(new ItemStack(type, Short.parseShort(item[1])));
                break;
            case "kill":
                Player victim = player(words[1]);
                victim.setKiller(player(words[2]));
                // Only the death event fires, and the victim keeps its item, whereas a real death
                // drops the inventory.
                Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(victim));
                break;
            case "lore":
                ItemStack held = player(words[1]).getItemInHand();
                if (held.hasItemMeta() && held.getItemMeta().hasLore())
                    held.getItemMeta().getLore().forEach(out::println);
                break;
            default:
                out.println("Unknown console line: " + line);
            }
        }
    }

    private Player player(String name) {
        // Any name makes a player on first use, with no join needed, whereas a real server knows
        // only connected players.
        return players.computeIfAbsent(name, n -> new Player(n, out));
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }
}
