package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

// Stand-in for Bukkit's Player: a name in a world with the permission nodes it was given.
public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final List<String> permissions;
    public final List<String> messages = new ArrayList<String>();

    public Player(String name, World world, String... permissions) {
        this.name = name;
        this.world = world;
        this.permissions = Arrays.asList(permissions);
        world.players.add(this);
    }

    public World getWorld() {
        return world;
    }

    /**
     * Only listed nodes pass here; in Bukkit, operators also hold undeclared nodes.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + ": " + ChatColor.stripColor(message));
    }
}
