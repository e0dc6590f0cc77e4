package MivaLio.AutoCleaner.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Fills the {0}, {1} slots of a message template and sends it with its &-colour codes turned
 * into colours.
 */
public class AutoCommunicator {

    public void msg(CommandSender sender, String msg, Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            msg = msg.replace("{" + i + "}", String.valueOf(objects[i]));
        }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }
}
