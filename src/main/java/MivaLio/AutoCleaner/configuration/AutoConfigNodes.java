package MivaLio.AutoCleaner.configuration;

import java.util.List;

import org.bukkit.entity.EntityType;

/**
 * One world's settings as AutoConfiguration.load reads them. Timers and the interval are in
 * seconds.
 */
public class AutoConfigNodes {

    public int x1;
    public int x2;
    public int x3;
    public int xdown;
    public int limit;
    public int interval;
    public boolean announce;
    public List<EntityType> entity;
}
