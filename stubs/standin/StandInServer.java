package standin;

import java.io.*;
import java.util.*;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the host server: it loads the plug-in from plugin.yml, ticks its scheduler 20
// times a second and reads console lines.
public class StandInServer {

    public static JavaPlugin enable(Server server, File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        // Bukkit calls onLoad before onEnable and lists the plug-in in its PluginManager; here
        // only onEnable runs.
        plugin.onEnable();
        return plugin;
    }

    // Runs a command line by plugin.yml's command name or alias.
    public static void dispatch(JavaPlugin plugin, CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
            Object aliases = command.getValue().get("aliases");
            // The name is matched ignoring case but aliases exactly; Bukkit's command map matches
            // both ignoring case.
            if (command.getKey().equalsIgnoreCase(words[0]) || aliases instanceof List && ((List<?>) aliases).contains(words[0])) {
                // onCommand's result is dropped here; Bukkit sends the command's usage text when
                // it returns false.
                plugin.onCommand(sender, new Command(command.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String arg : args) {
            if (arg.equals("--vault")) {
                server.getPluginManager().plugins.put("Vault", new Plugin() { });
                server.getServicesManager().register(Permission.class, new Permission() { });
            } else {
                server.getWorlds().add(new World(arg));
            }
        }
        JavaPlugin plugin = enable(server, new File("plugins"));
        Map<String, Player> players = new HashMap<String, Player>();
        CommandSender console = message -> System.out.println(ChatColor.stripColor(message));
        // Ticks come from a timer thread, locked on server against console input; Bukkit runs its
        // scheduler on the main server thread.
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            public void run() {
                synchronized (server) {
                    server.getScheduler().tick();
                }
            }
        }, 50, 50);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            synchronized (server) {
                if (words[0].equals("summon")) {
                    for (int i = words.length > 3 ? Integer.parseInt(words[3]) : 1; i > 0; i--) {
                        new Entity(world(server, words[1]), EntityType.fromName(words[2]));
                    }
                } else if (words[0].equals("join")) {
                    players.put(words[1], new Player(words[1], world(server, words[2]), Arrays.copyOfRange(words, 3, words.length)));
                } else if (words[0].equals("as")) {
                    dispatch(plugin, players.get(words[1]), line.trim().split("\\s+", 3)[2]);
                } else if (words[0].equals("load")) {
                    World w = new World(words[1]);
                    server.getWorlds().add(w);
                    server.getPluginManager().callEvent(new WorldLoadEvent(w));
                } else if (words[0].equals("list")) {
                    server.getWorlds().forEach(w -> System.out.println(w.getName() + ": " + w.getEntities().size() + " entities"));
                } else {
                    dispatch(plugin, console, line);
                }
            }
        }
        synchronized (server) {
            plugin.onDisable();
        }
    }

    private static World world(Server server, String name) {
        return server.getWorlds().stream().filter(w -> w.getName().equals(name)).findFirst().get();
    }
}
