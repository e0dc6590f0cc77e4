package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

// Stand-in for Bukkit's World: a name with the entities and players in it.
public class World {
    private final String name;
    public final List<Entity> entities = new ArrayList<Entity>();
    public final List<Player> players = new ArrayList<Player>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    public List<Player> getPlayers() {
        return players;
    }
}
