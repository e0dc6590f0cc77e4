package MivaLio.AutoCleaner.configuration;

import java.util.List;

import org.bukkit.entity.EntityType;

/**
 * One world's settings as AutoConfiguration.load reads them. Timers and the interval are in
 * seconds.
 */
public class AutoConfigNodes {

    public int timer1;
    public int timer2;
    public int timer3;
    public int countdown;
    public int limit;
    public int interval;
    public boolean announce;
    public List<EntityType> toRemove;
}
