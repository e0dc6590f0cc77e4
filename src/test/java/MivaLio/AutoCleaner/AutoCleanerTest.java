/*
 * Drives the plug-in through a scripted server. Each test enables it over two worlds that each
 * hold one zombie, runs commands as a player or as the console, and moves time forward only by
 * ticking the scheduler in seconds(). It then checks entity counts, the messages received and the
 * config.yml written to the temporary folder. Countdowns therefore end on exact ticks, and state
 * kept in statics is either reset before enable or checked as it stands.
 */
package MivaLio.AutoCleaner;

import static org.bukkit.entity.EntityType.*;
import static org.junit.Assert.*;

import MivaLio.AutoCleaner.configuration.*;
import MivaLio.AutoCleaner.mworker.AutoTaskWorker;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import standin.StandInServer;

public class AutoCleanerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Server server = new Server();
    private final World world = new World("world");
    private final World nether = new World("world_nether");
    private final Player op = new Player("op", world, "AutoCleaner.help", "AutoCleaner.reload", "AutoCleaner.clear");
    private final Player other = new Player("other", nether);
    private final List<String> console = new ArrayList<String>();
    private JavaPlugin plugin;

    // Each world starts with a zombie, which toRemove lists by default.
    @Before
    public void enable() throws Exception {
        // ids is static and would keep entries from earlier tests, so it is emptied before
        // onEnable refills it with both worlds' tasks.
        AutoTaskWorker.ids.clear();
        server.getWorlds().addAll(Arrays.asList(world, nether));
        new Entity(world, ZOMBIE);
        new Entity(nether, ZOMBIE);
        plugin = StandInServer.enable(server, folder.getRoot());
    }

    // A null player is the console.
    private void run(Player player, String line) {
        // console::add makes a CommandSender whose messages land in the console list.
        StandInServer.dispatch(plugin, player != null ? player : console::add, line);
    }

    private void seconds(int seconds) {
        // Twenty ticks make one second, the unit of the plug-in's timers and intervals.
        for (int i = 0; i < seconds * 20; i++) {
            server.getScheduler().tick();
        }
    }

    private String counts() {
        return world.getEntities().size() + " " + nether.getEntities().size();
    }

    private static String plain(List<String> messages) {
        // Messages are joined by | and stripped of colour, so assertions compare plain text.
        return ChatColor.stripColor(String.join("|", messages));
    }

    private String config(String yaml) throws Exception {
        File file = new File(folder.getRoot(), "AutoCleaner/config.yml");
        // With yaml null the file written at enable is only read back; otherwise the given text
        // replaces it, and 'ac reload' makes the plug-in read it again.
        if (yaml != null) {
            Files.write(file.toPath(), yaml.getBytes());
            run(null, "ac reload");
        }
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void enableWritesDefaultsAndSchedulesEachWorld() throws Exception {
        // Enable has written defaults for each world, such as the nether's Timer 1 of 60 and an
        // AvailableEntities list starting with Arrow. It has also given each world two task ids:
        // the interval task and the once-a-second limit check.
        assertTrue(config(null).matches("(?s).*world_nether:\n    Timer:\n      '1': 60.*AvailableEntities:\n- Arrow.*"));
        assertEquals(2, AutoTaskWorker.ids.get("world_nether").size());
    }

    @Test
    public void vaultHook() {
        // With no Vault plug-in at enable, no provider is kept; the second onEnable, with Vault
        // present and a Permission registered, keeps that very provider.
        assertNull(AutoCleaner.permission);
        Permission provider = new Permission() { };
        server.getPluginManager().plugins.put("Vault", plugin);
        server.getServicesManager().register(Permission.class, provider);
        plugin.onEnable();
        assertSame(provider, AutoCleaner.permission);
    }

    @Test
    public void noArgumentsShowVersionAndAuthor() {
        run(null, "autocleaner");
        assertEquals("AutoCleaner v1.0|By: Ravenholt|Type /ac help to command list", plain(console));
    }

    @Test
    public void help() {
        run(op, "ac help");
        assertEquals("AutoCleaner v1.0 Commands:|/ac reload - Reload the config file|/ac clear - Clear all entities", plain(op.messages));
    }

    @Test
    public void reloadTakesEditedToRemoveAndDropsUnknownNames() throws Exception {
        config("Options:\n  world:\n    toRemove: [Creeper, Nope]\n");
        // Unknown names such as Nope are dropped rather than kept as null, so only CREEPER
        // remains.
        assertEquals(Arrays.asList(CREEPER), AutoConfiguration.get(world).toRemove);
    }

    @Test
    public void cancelStopsCountdownAndTasks() throws Exception {
        // A 5-second interval would clean world within 66 seconds, so both zombies still being
        // there after 100 seconds shows cancel stopped the countdown and the repeating tasks; a
        // fresh clear afterwards still counts down and cleans world only.
        config("Options:\n  world:\n    Interval: 5\n");
        run(null, "ac clear");
        seconds(30);
        run(op, "ac cancel");
        seconds(70);
        assertEquals("1 1", counts());
        run(op, "ac clear");
        seconds(61);
        assertEquals("0 1", counts());
    }

    @Test
    public void clearFromPlayerCountsDownOnceInItsWorldAndFromConsoleInEvery() {
        // The second clear finds world's countdown queued and returns. The countdown, scheduled
        // with delay 0, first runs on the next tick with left at 60 and cleans on its 61st run:
        // tick 1 + 60 × 20 = 1201, just past the 1200 ticks of seconds(60).
        run(op, "ac clear");
        run(op, "ac clear");
        seconds(60);
        assertEquals("1 1", counts());
        seconds(1);
        assertEquals("0 1", counts());
        // Fifteen lines reach op, the only player in world: 13 countdown announcements and the two
        // closing messages.
        assertEquals(15, op.messages.size());
        // From the console every world counts down, so the nether's zombie goes too.
        run(null, "ac clear");
        seconds(61);
        assertEquals("0 0", counts());
    }

    @Test
    public void allClear() {
        // all:clear counts down in both worlds even when a player sends it.
        run(op, "ac all:clear");
        seconds(60);
        assertEquals("1 1", counts());
        seconds(1);
        assertEquals("0 0", counts());
    }

    @Test
    public void forcedAllClear() {
        new Entity(world, ZOMBIE);
        // With the nether emptied first, the console gets one line, for world's two zombies, and
        // the removal needs no ticks.
        nether.entities.clear();
        run(null, "ac fall:clear");
        assertEquals("0 0", counts());
        assertEquals("[AutoCleaner] Removed 2 entities in world world", plain(console));
    }

    @Test
    public void forcedClearOnlyFromPlayer() {
        // From the console f:clear removes nothing; from op it empties op's world at once.
        run(null, "ac f:clear");
        assertEquals("1 1", counts());
        run(op, "ac f:clear");
        assertEquals("0 1", counts());
    }

    @Test
    public void intervalCleansWithCountdownToItsPlayers() throws Exception {
        // The interval task fires after 100 ticks and starts the countdown, which cleans 1201
        // ticks later, about 65 seconds in and before the 66 ticked.
        config("Options:\n  world:\n    Interval: 5\n");
        seconds(66);
        assertEquals("0 1", counts());
        // The pattern checks the announced seconds in order, from 60 down to the singular 1
        // second, then the result line naming the world.
        assertTrue(plain(op.messages).matches(".* 60 seconds\\|.* 30 .* 20 .* 10 .* 1 second\\|.*Removed 1 entities in world world"));
        assertEquals(15, op.messages.size());
        // other is in world_nether, and say only reaches players of the world being cleaned.
        assertEquals(0, other.messages.size());
    }

    @Test
    public void amountLimit() throws Exception {
        // Two zombies are not over a limit of 2, so 70 seconds clean nothing. A third trips the
        // once-a-second check, and within 62 seconds (up to 20 ticks for the check plus the
        // 1201-tick countdown) all three go, not just the excess.
        config("Options:\n  world:\n    AmountLimit: 2\n");
        new Entity(world, ZOMBIE);
        seconds(70);
        assertEquals("2 1", counts());
        new Entity(world, ZOMBIE);
        seconds(62);
        assertEquals("0 1", counts());
    }

    @Test
    public void worldLoadedLater() throws Exception {
        World later = new World("later");
        server.getWorlds().add(later);
        // callEvent reaches AutoWorldListener, which writes the new world's section and schedules
        // its two tasks.
        server.getPluginManager().callEvent(new WorldLoadEvent(later));
        assertTrue(config(null).contains("later:\n    Timer:"));
        assertEquals(2, AutoTaskWorker.ids.get("later").size());
    }

    @Test
    public void disableCancelsEveryTask() {
        run(op, "ac clear");
        plugin.onDisable();
        // Nothing is removed in 3700 ticked seconds after onDisable, so neither the countdown
        // started by clear nor any repeating task survived.
        seconds(3700);
        assertEquals("1 1", counts());
    }

    @Test
    public void permissionChain() {
        Player helper = new Player("helper", nether, "AutoCleaner.help");
        Player reloader = new Player("reloader", nether, "AutoCleaner.help", "AutoCleaner.reload");
        run(other, "ac help");
        run(helper, "ac help");
        run(helper, "ac reload");
        run(reloader, "ac cancel");
        run(reloader, "ac f:clear");
        // other has no nodes and is refused help; helper may read help but not reload; reloader
        // may cancel but, lacking AutoCleaner.clear, is refused f:clear. Nothing is cleaned along
        // the way.
        assertEquals("You dont have permission|Cancelling tasks...|You dont have permission", plain(other.messages) + "|" + plain(reloader.messages));
        assertTrue(plain(helper.messages).matches("AutoCleaner v1.0 Commands:.*entities\\|You dont have permission"));
        assertEquals("1 1", counts());
    }

    @Test
    public void announceFalseSendsNoCountdown() throws Exception {
        // With Announce false, say sends nothing, yet the countdown still runs and cleans.
        config("Options:\n  world:\n    Announce: false\n");
        run(op, "ac clear");
        seconds(61);
        assertEquals("0 1", counts());
        assertEquals(0, op.messages.size());
    }

    @Test
    public void secondsWord() {
        AutoMessages messages = new AutoMessages();
        // 0 gives an empty word, 1 the singular and 2 the plural.
        assertEquals("|second|seconds", messages.seconds(0) + "|" + messages.seconds(1) + "|" + messages.seconds(2));
    }
}
