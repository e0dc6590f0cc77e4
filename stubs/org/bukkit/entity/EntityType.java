package org.bukkit.entity;

// Stand-in for Bukkit's EntityType: the types the plug-in names, each with the game's entity name.
public enum EntityType {
    /**
     * Only these types exist here; Bukkit's EntityType has many more, so their names give null
     * from fromName.
     */
    ARROW("Arrow"), BLAZE("Blaze"), BOAT("Boat"), CAVE_SPIDER("CaveSpider"), CREEPER("Creeper"),
    DROPPED_ITEM("Item"), ENDERMAN("Enderman"), EXPERIENCE_ORB("XPOrb"), FALLING_BLOCK("FallingSand"),
    FIREBALL("Fireball"), GHAST("Ghast"), GIANT("Giant"), MAGMA_CUBE("LavaSlime"), MINECART("Minecart"),
    PIG_ZOMBIE("PigZombie"), PRIMED_TNT("PrimedTnt"), SILVERFISH("Silverfish"), SKELETON("Skeleton"),
    SLIME("Slime"), SMALL_FIREBALL("SmallFireball"), SNOWBALL("Snowball"), SPIDER("Spider"),
    SQUID("Squid"), VILLAGER("Villager"), ZOMBIE("Zombie"), PLAYER(null);

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name != null && type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
