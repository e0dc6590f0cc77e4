/*
 * Runs the plugin's lifecycle and its /autocleaner command, tying per-world settings in
 * AutoConfiguration to the scheduled work in AutoTaskWorker. On enable it sets the static handles
 * first, then loads settings and starts tasks for each loaded world, seeds the config with entity
 * names and looks up Vault. Commands show info and help, cancel or restart the tasks, or call
 * AutoTaskWorker.clean or delayClean. Task ids kept per world name in AutoTaskWorker.ids are
 * parsed as integers and cancelled on disable, cancel and reload.
 */
package MivaLio.AutoCleaner;

import MivaLio.AutoCleaner.configuration.AutoConfigNodes;
import MivaLio.AutoCleaner.configuration.AutoConfiguration;
import MivaLio.AutoCleaner.configuration.AutoMessages;
import MivaLio.AutoCleaner.listener.AutoWorldListener;
import MivaLio.AutoCleaner.mworker.AutoTaskWorker;
import MivaLio.AutoCleaner.util.AutoCommunicator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoCleaner extends JavaPlugin {

    /**
     * Shared with AutoConfiguration, which logs rejected entity names through it.
     */
    public final static Logger log = Logger.getLogger("minecraft");
    /**
     * Set by setupPermission; stays null when Vault is absent or registers no Permission provider.
     */
    public static Permission permission = null;
    /**
     * AutoConfiguration reaches getConfig through this handle, so it is null until onEnable runs.
     */
    public static AutoCleaner plugin;
    public static AutoMessages messages;
    public static AutoCommunicator com;

    @Override
    public void onEnable() {
        log.info("[AutoCleaner] Starting...");
        // Must be assigned before the world loop, because AutoConfiguration.load reads
        // AutoCleaner.plugin.
        plugin = this;
        com = new AutoCommunicator();
        messages = new AutoMessages();

        // Each world's defaults are written and its settings cached before its task is started, so
        // start sees current nodes.
        for (World w : this.getServer().getWorlds()) {
            AutoConfiguration.load(w);
            AutoTaskWorker.start(w);
        }


        // Lists every EntityType with a non-null name, the form EntityType.fromName accepts when
        // toRemove entries are parsed.
        List<String> available = new ArrayList<String>();
        for (EntityType type : EntityType.values()) {
            String name = type.getName();
            if (name != null) {
                available.add(name);
            }
        }
        this.getConfig().addDefault("AvailableEntities", available);
        // With copyDefaults the list is written to the saved file only when the key is absent, so
        // an edited list is kept.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();

        // The boolean result is not used here.
        setupPermission();

        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new AutoWorldListener(), this);

        PluginDescriptionFile descFile = this.getDescription();
        log.info("[AutoCleaner] AutoCleaner v" + descFile.getVersion() + " enabled");
    }

    @Override
    public void onDisable() {
        // cancelTasks stops every task this plugin owns; the loop below also cancels each id
        // AutoTaskWorker stored per world.
        this.getServer().getScheduler().cancelTasks(this);

        for (World w : this.getServer().getWorlds()) {
             // A world with no entry yields null and is skipped; a stored id that is not numeric
             // would make parseInt throw.
             List<String> ids = AutoTaskWorker.ids.get(w.getName());
                if (ids != null) {
                    for (String i : ids) {
                        this.getServer().getScheduler().cancelTask(Integer.parseInt(i));
                    }
                }
        }

        PluginDescriptionFile descFile = this.getDescription();
        log.info("[AutoCleaner] AutoCleaner v" + descFile.getVersion() + " disabled");
    }

    public static AutoCommunicator getCommunicator() {
        return com;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        PluginDescriptionFile desc = this.getDescription();
        if (cmd.getName().equalsIgnoreCase("autocleaner")) {
            // With no arguments the version line, credit and help hint are shown without any
            // permission check.
            if (args.length <= 0) {

                msg(sender, ChatColor.GRAY + "AutoCleaner v" + ChatColor.DARK_RED + desc.getVersion());
                msg(sender, ChatColor.GRAY + "By: " + ChatColor.DARK_RED + "Ravenholt");
                msg(sender, messages.type);
                return true;

            }

            // Permission checks stack in order: help is needed for everything after it, reload for
            // cancel and reload, clear for the clear variants. Console senders pass each check.
            if (args.length == 1) {

                if (!hasPerm(sender, "AutoCleaner.help")) {
                    msg(sender, "You dont have permission");
                    return true;
                }

                if (args[0].equalsIgnoreCase("help")) {
                    // The version fills the {0} placeholder in the commands template.
                    msg(sender, messages.commands, desc.getVersion());
                    msg(sender, messages.reload);
                    msg(sender, messages.clear);
                    return true;
                }

                if (!hasPerm(sender, "AutoCleaner.reload")) {
                    msg(sender, "You dont have permission");
                    return true;
                }
                
                if (args[0].equalsIgnoreCase("cancel")) {

                    if (!hasPerm(sender, "AutoCleaner.help")) {
                        msg(sender, "You dont have permission");
                        return true;
                    }
                    // Tasks stay cancelled until a reload or restart starts them again.
                    msg(sender, "Cancelling tasks...");
                    
                    // Stops each world's tasks until a reload starts them again.
                    this.getServer().getScheduler().cancelTasks(this);

                    for (World w : this.getServer().getWorlds()) {
                        List<String> ids = AutoTaskWorker.ids.get(w.getName());
                        if (ids != null) {
                            for (String i : ids) {
                                this.getServer().getScheduler().cancelTask(Integer.parseInt(i));
                            }
                        }
                    }
                    return true;
                }


                // reloadConfig rereads the file first, so edited timers reach
                // AutoConfiguration.load below.
                if (args[0].equalsIgnoreCase("reload")) {

                    msg(sender, messages.reloading);
                    this.reloadConfig();
                    this.getServer().getScheduler().cancelTasks(this);

                    for (World w : this.getServer().getWorlds()) {
                        List<String> ids = AutoTaskWorker.ids.get(w.getName());
                        if (ids != null) {
                            for (String i : ids) {
                                this.getServer().getScheduler().cancelTask(Integer.parseInt(i));
                            }
                        }
                        // Reloaded after that world's ids are cancelled, and before start, so the
                        // new task runs with the fresh nodes.
                        AutoConfiguration.load(w);
                        AutoTaskWorker.start(w);
                    }
                    msg(sender, messages.reloaded);
                    return true;
                }

                if (!hasPerm(sender, "AutoCleaner.clear")) {
                    msg(sender, "You dont have permission");
                    return true;
                }
                
                // Calls delayClean for every world and sends no reply, then reaches the final
                // return.
                if (args[0].equalsIgnoreCase("all:clear")) {

                    for (World w: this.getServer().getWorlds()){
                       AutoTaskWorker.delayClean(w); 
                    }
                }

                else if (args[0].equalsIgnoreCase("fall:clear")) {

                    // Cleans each world at once with its cached nodes; a report is sent only when
                    // total is above zero, so a world where 0 entities were removed stays silent.
                    for (World w: this.getServer().getWorlds()) {

                        // Loads and caches the world's settings if it has none yet.
                        AutoConfigNodes nodes = AutoConfiguration.get(w);

                        int total = AutoTaskWorker.clean(w, nodes);

                        if (total > 0) {
                            msg(sender, messages.cleaned, total, w.getName());
                        }                
                    }              
                }

                else if (args[0].equalsIgnoreCase("clear")) {
                    // A player affects only their own world; any other sender affects every world.
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        World w = p.getWorld();
                        AutoTaskWorker.delayClean(w);

                    }else{
                        for (World w: this.getServer().getWorlds()){
                            AutoTaskWorker.delayClean(w);
                        }
                    }
                    return true;
                }


                else if (args[0].equalsIgnoreCase("f:clear")) {
                    // Only players are handled; a console sender gets no reply and nothing is
                    // cleaned.
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        World w = p.getWorld();

                        AutoConfigNodes nodes = AutoConfiguration.get(w);

                        int total = AutoTaskWorker.clean(w, nodes);

                        if (total > 0) {
                            msg(sender, messages.cleaned, total, w.getName());
                        }
                    }
                    return true;
                }

                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Passes the template and its format arguments to the shared AutoCommunicator.
     */
    public void msg(CommandSender sender, String msg, Object... objects) {
        com.msg(sender, msg, objects);
    }

    //Get Vault Permissions    
    private boolean setupPermission() {
        // Vault is detected by plugin name; the method returns true only when a Permission
        // provider was found.
        PluginManager pm = this.getServer().getPluginManager();
        if (pm.getPlugin("Vault") != null) {
            RegisteredServiceProvider<Permission> permissionProvider = this.getServer().getServicesManager().getRegistration(Permission.class);
            if (permissionProvider != null) {
                permission = permissionProvider.getProvider();
            }
            log.info("[AutoCleaner] Vault Hooked as Permission plugin");
            return (permission != null);
        } else {
            permission = null;
            log.info("[AutoCleaner] Vault Plugin Not Found");
            log.info("[AutoCleaner] Defaulting to SuperPerms");
            return false;
        }
    }

    private boolean hasPerm(CommandSender sender, String perm) {
        // A null or empty node grants access.
        if (perm == null || perm.equals("")) {
            return true;
        }
        // Non-player senders such as the console are always allowed; players are checked through
        // Bukkit's hasPermission.
        if (!(sender instanceof Player)){
            return true;
        }
        Player player = (Player) sender;
        if (player.hasPermission(perm)){
            return true;
        }
        return false;
    }
}
