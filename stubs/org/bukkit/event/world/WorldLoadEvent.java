/*
 * Unlike Bukkit's, this event extends no Event class and has no handler list.
 */
package org.bukkit.event.world;

import org.bukkit.World;

// Stand-in for Bukkit's WorldLoadEvent.
public class WorldLoadEvent {
    private final World world;

    public WorldLoadEvent(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
