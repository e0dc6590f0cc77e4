/*
 * Default message templates with & colour codes and {0}/{1} placeholders that callers fill through
 * msg arguments, plus a helper choosing the unit word for a count.
 */
package MivaLio.AutoCleaner.configuration;

public class AutoMessages {
    
    public String cleaning = "&4[AutoCleaner] &7Cleaning entities in {0} {1}";
    public String cleaned = "&4[AutoCleaner] &7Removed {0} entities in world {1}";
    public String type = "&8Type &4/ac help&8 to command list";
    public String commands = "&7AutoCleaner &4v{0} &7Commands:";
    public String reload = "&4/ac reload - &7Reload the config file";
    public String clear = "&4/ac clear - &7Clear all entities";
    public String reloading = "&4[AutoCleaner] &7Reloading config file...";
    public String reloaded = "&4[AutoCleaner] &7Config file reloaded";
    public String cleaningentities = "&4[AutoCleaner] &7Cleaning entities";
    public String second = "second";
    public String seconds = "seconds";
    
    /**
     * Zero gives an empty string and counts above one the plural; everything else, including 1 and
     * negatives, gives the singular, e.g. 5 gives "seconds" and -3 "second".
     */
    public String seconds(int x){
        if (x== 0){
            return "";
        }    
        if (x > 1){
            
            return seconds;
        }else{
            return second;
        }
    }
}
