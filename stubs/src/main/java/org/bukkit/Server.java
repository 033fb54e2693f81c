package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not a real one: it loads the plug-in that
 * plugin.yml names, enables it, and turns console lines into the events of the
 * players they name.
 */
public class Server implements PluginManager
{
	public final File dataFolder;
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private boolean enabled = true;

	public Server(File root, PrintStream out) throws Exception
	{
		this.out = out;
		Map<String, String> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		dataFolder = new File(root, "plugins/" + description.get("name"));
		dataFolder.getParentFile().mkdirs();
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager()
	{
		return this;
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(Map.entry(method, listener));
		handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public void disablePlugin(JavaPlugin plugin)
	{
		enabled = false;
		handlers.clear();
		plugin.onDisable();
	}

	/**
	 * Gives the event to each handler that takes its class, and tells whether
	 * one cancelled it
	 */
	private boolean fire(Event event)
	{
		for (Map.Entry<Method, Listener> handler : handlers)
			if (handler.getKey().getParameterTypes()[0] == event.getClass())
				try
				{
					handler.getKey().invoke(handler.getValue(), event);
				}
				catch (ReflectiveOperationException ex)
				{
					ex.printStackTrace();
				}
		return event.isCancelled();
	}

	/**
	 * Does one console action; false once the server stops
	 */
	public boolean handle(String line)
	{
		String[] words = line.trim().split(" ", 3);
		if (words[0].equals("stop"))
		{
			if (enabled)
				disablePlugin(plugin);
			return false;
		}
		try
		{
			Player player = words[0].equals("join") ? new Player(words[1], out) : players.get(words[1]);
			if (player == null)
			{
				out.println(words[1] + " is not online");
				return true;
			}
			String text = words.length > 2 ? words[2] : "";
			boolean cancelled = false;
			switch (words[0])
			{
				case "join":
					players.put(words[1], player);
					fire(new PlayerJoinEvent(player));
					break;
				case "quit":
					players.remove(words[1]);
					fire(new PlayerQuitEvent(player));
					break;
				case "chat":
					cancelled = fire(new PlayerChatEvent(player, text));
					if (!cancelled)
						out.println("<" + words[1] + "> " + text);
					break;
				case "move":
					String[] xyz = text.split(" ");
					Location from = player.location;
					player.location = new Location(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
					// The result is ignored: Bukkit sends a player back when a move is cancelled,
					// but here the move stays unless a handler teleports the player.
					fire(new PlayerMoveEvent(player, from));
					out.println(words[1] + " is at " + player.location);
					break;
				case "interact":
					cancelled = fire(new PlayerInteractEvent(player));
					break;
				case "damage":
					cancelled = fire(new EntityDamageEvent(player));
					break;
				case "drop":
					cancelled = fire(new PlayerDropItemEvent(player));
					break;
				case "command":
					// A command that no handler cancels is not run here, whereas Bukkit would go
					// on to dispatch it.
					cancelled = fire(new PlayerCommandPreprocessEvent(player, text));
					break;
				default:
					throw new IllegalArgumentException();
			}
			if (cancelled)
				out.println(words[0] + " cancelled");
		}
		catch (RuntimeException ex)
		{
			out.println("Actions: join|quit|interact|damage|drop NAME, chat|command NAME TEXT, move NAME X Y Z, stop");
		}
		return true;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do
			line = in.readLine();
		while (server.handle(line == null ? "stop" : line));
	}
}
