package me.quadetra.itemkills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.MinecraftServer;

public class ItemKillsTest
{
	/**
	 * The two lore lines expected for a kill count of 1 with Bob as last killer, in section-sign
	 * colour codes.
	 */
	private static final String KILLS_BY_BOB = "\u00A77Kills: \u00A7c1\n\u00A77Last Kill: \u00A7cBob\n";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Both start() and run() print here, so the server's "Enabled" line also sits in this buffer
	 * until run() resets it.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private MinecraftServer server;
	
	// Writes plugins/ItemKills/config.yml with this lore format and list
	private void writeConfig(String loreFormat, boolean blackList, String items) throws Exception
	{
		File config = new File(folder.getRoot(), "ItemKills/config.yml");
		config.getParentFile().mkdirs();
		// Both lists become YAML flow sequences, so callers pass items already quoted, such as
		// "'261'", and an empty string gives an empty list.
		String yaml = "lore-format: [" + loreFormat + "]\nblack-list: " + blackList + "\nblacklisted-items: [" + items + "]\n";
		Files.write(config.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}
	
	// Starts the server with the plugin from the class path, as it loads a plugin jar
	private void start() throws Exception
	{
		server = new MinecraftServer(new PrintStream(out, true, "UTF-8"));
		server.load(getClass().getClassLoader(), folder.getRoot());
	}
	
	// Feeds the console lines to the server and returns what it printed
	private String run(String... lines) throws Exception
	{
		out.reset();
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}
	
	@Test
	public void enableWritesTheDefaultConfig() throws Exception
	{
		start();
		assertTrue(new File(folder.getRoot(), "ItemKills/config.yml").isFile());
	}
	
	@Test
	public void killsAreCountedOnTheItemInHand() throws Exception
	{
		start();
		// Dan kills Eve with an empty hand, and "lore Dan" must print nothing, so the output holds
		// only Ann's sword lore.
		String lore = run("give Ann 276", "kill Bob Ann", "kill Cid Ann", "lore Ann", "kill Eve Dan", "lore Dan");
		assertEquals("\u00A77Kills: \u00A7c2\n\u00A77Last Kill: \u00A7cCid\n", lore);
	}
	
	@Test
	public void setKillsSetsTheLoreOrExplainsTheMistake() throws Exception
	{
		start();
		// The command and sub-command match in any case, a missing or non-numeric count gives an
		// error, and 0 is accepted, so the later kill by Bob shows 1.
		String s = run("op Ann", "give Ann 276", "Ann: /ItemKills SetKills 7", "lore Ann", "Ann: /itemkills setkills", "Ann: /itemkills setkills abc",
				"Ann: /itemkills setkills 0", "kill Bob Ann", "lore Ann");
		assertEquals("[Ann] \u00A72\u00A7lSUCCESS! \u00A7aSet kills for the item in your hand to: 7\n"
				+ "\u00A77Kills: \u00A7c7\n\u00A77Last Kill: \u00A7cNo One\n"
				+ "[Ann] \u00A74\u00A7lERROR! \u00A7cUsage: /ItemKills SetKills (kills)\n"
				+ "[Ann] \u00A74\u00A7lERROR! \u00A7cabc is not a valid number.\n"
				+ "[Ann] \u00A72\u00A7lSUCCESS! \u00A7aSet kills for the item in your hand to: 0\n" + KILLS_BY_BOB, s);
	}
	
	@Test
	public void reloadReadsTheChangedConfig() throws Exception
	{
		start();
		writeConfig("'&7Slain: {kills}'", true, "");
		String s = run("op Ann", "give Ann 276", "Ann: /itemkills reload", "kill Bob Ann", "lore Ann");
		assertEquals("[Ann] \u00A72\u00A7lSUCCESS! \u00A7aConfiguration successfully reloaded.\n\u00A77Slain: 1\n", s);
	}
	
	@Test
	public void otherCommandsShowUsageInfoOrRefuse() throws Exception
	{
		start();
		// Ann's unknown "foo" gets the same help as no argument. The bare "Usage:" lines are
		// plugin.yml's usage, which PluginCommand sends when the executor returns false: once
		// after Bob's refused reload and once for the console.
		String s = run("op Ann", "Ann: /itemkills", "Ann: /itemkills foo", "Bob: /itemkills", "Bob: /itemkills reload", "/itemkills");
		String usage = "[Ann] \u00A7bUsage: \u00A77/ItemKills\n[Ann]   \u00A77- SetKills\u00A76: Set the kills of the item in your hand.\n"
				+ "[Ann]   \u00A77- Reload\u00A76: Reload all data from the config.yml.\n";
		assertEquals(usage + usage
				+ "[Bob] \u00A77\u00A7l>> \u00A73\u00A7m--------------------\n[Bob] \u00A7cItemKills \u00A7fV1.0\n"
				+ "[Bob] \u00A76By \u00A7equadetra\n[Bob] \u00A77\u00A7l>> \u00A73\u00A7m--------------------\n"
				+ "[Bob] \u00A74\u00A7lERROR! \u00A7cYou need permission: \u00A77ItemKills.Admin\u00A7c!\n"
				+ "[Bob] Usage: /ItemKills [SetKills (kills) | Reload]\n"
				+ "Usage: /ItemKills [SetKills (kills) | Reload]\n", s);
	}
	
	@Test
	public void blackListLeavesListedItemsUntracked() throws Exception
	{
		writeConfig("'&7Kills: &c{kills}', '&7Last Kill: &c{lastKill}'", true, "'261'");
		start();
		// Ann's bow kill adds no lore and setkills is refused, so only the later sword kill
		// counts.
		String s = run("op Ann", "give Ann 261", "kill Bob Ann", "lore Ann", "Ann: /itemkills setkills 3", "give Ann 276", "kill Bob Ann", "lore Ann");
		assertEquals("[Ann] \u00A74\u00A7lERROR! \u00A7cThe item in hand is blacklisted for having its kills tracked.\n" + KILLS_BY_BOB, s);
	}
	
	@Test
	public void whiteListTracksOnlyListedItemsAndDataValues() throws Exception
	{
		List<String> warnings = new ArrayList<String>();
		Logger log = Logger.getLogger("ItemKills");
		// Collects the messages logged through the logger that the plugin's getLogger returns.
		Handler handler = new Handler()
		{
			public void publish(LogRecord record) { warnings.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		};
		log.addHandler(handler);
		writeConfig("'&7Kills: &c{kills}', '&7Last Kill: &c{lastKill}'", false, "'abc', '261', '276;5'");
		start();
		// Detached right after start(), so that the named logger, which later tests can get again
		// by name, does not keep collecting.
		log.removeHandler(handler);
		assertEquals("Failed to load blacklist item: abc", warnings.get(0));
		assertEquals("Please use format: ItemID;MetaData or just ItemID", warnings.get(1));
		assertEquals(KILLS_BY_BOB + KILLS_BY_BOB, run("give Ann 276", "kill Bob Ann", "lore Ann", "give Ann 276:5", "kill Bob Ann", "lore Ann",
				"give Cid 261", "kill Bob Cid", "lore Cid"));
	}
}
