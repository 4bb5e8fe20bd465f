// Stand-in for the Bukkit API: a plugin.yml command; the usage line is sent when its executor returns false.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean handled = executor.onCommand(sender, this, label, args);
        // The usage is sent as is; Bukkit replaces <command> in it and skips an empty usage.
        if (!handled)
            sender.sendMessage(getUsage());
        return handled;
    }
}
