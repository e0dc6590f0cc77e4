package org.bukkit.entity;

import org.bukkit.World;

// Stand-in for Bukkit's Entity: one of a type, spawned into a world and removed from it.
public class Entity {
    private final World world;
    private final EntityType type;

    public Entity(World world, EntityType type) {
        this.world = world;
        this.type = type;
        world.entities.add(this);
    }

    public EntityType getType() {
        return type;
    }

    public void remove() {
        world.entities.remove(this);
    }
}
