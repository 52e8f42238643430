/*
 * Drives the mod through the stub game with text scripts and checks the console lines they print:
 * command feedback and errors, flight status, fall outcomes, item use, tooltips and the config
 * screen. One server is built on first use and shared by every test. OUT holds its printed lines
 * and LOG holds standard error. After each test every online player is logged out, so each script
 * starts with nobody online.
 */
package com.obvilor.justfly;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JobsTest
{
    static final String ON = "Dev <- §6[JustFly] §fFlug aktiviert\n";
    static final String OFF = "Dev <- §6[JustFly] §fFlug deaktiviert\n";
    static final String LANDED = "Dev flying=false mayfly=false speed=0.05 fallDistance=0.0\n";
    /**
     * LOG is never reset, so it collects standard error from every test run so far in this JVM,
     * and the counts below depend on that.
     */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static MinecraftServer server;

    /** Plays the lines; returns what they printed. */
    static String play(String... lines) throws Exception
    {
        // The server is built lazily once, so the mod loads and its commands are registered once.
        // Standard error is redirected first so log lines written during loading land in LOG.
        if (server == null)
        {
            System.setErr(new PrintStream(LOG, true, UTF_8));
            server = new MinecraftServer(Dist.CLIENT, "Dev", new PrintStream(OUT, true, UTF_8));
        }
        // Only this script's output is returned, because OUT is cleared before each script.
        OUT.reset();
        server.console(new BufferedReader(new StringReader(String.join("\n", lines))));
        return OUT.toString(UTF_8);
    }

    @AfterEach
    void stop()
    {
        server.stop();
    }

    @Test
    void loadJoinsConfigScreenAndClientSetup() throws Exception
    {
        assertEquals("net.neoforged.neoforge.client.gui.ConfigurationScreen\n", play("screen"));
        assertTrue(LOG.toString(UTF_8).contains("JustFly client setup complete"));
    }

    @Test
    void flyTogglesOrSetsPlayersAndRefusesOtherwise() throws Exception
    {
        String out = play("join Dev op", "join Alex", "run Dev /fly", "run Dev fly", "run Dev fly Alex", "run Alex fly", "run console fly",
            "run console fly Bob", "run Dev fly @a");
        assertEquals(ON + OFF + "Alex <- §6[JustFly] §fFlug aktiviert\nDev <- §6[JustFly] §fFlug für Alex aktiviert\n", out.replaceAll(".*error.*\n", ""));
        // Four printed lines contain error, so splitting on it gives five pieces.
        assertEquals(5, out.split("error").length);
        // The console runs at level 4, and the expected result of 2 matches the two players
        // online.
        assertEquals(2, server.run(new CommandSourceStack(server, null, 4), "fly @a false"));
        assertTrue(OUT.toString(UTF_8).endsWith("console <- §6[JustFly] §fFlug für Dev, Alex deaktiviert\n"));
    }

    @Test
    void flightFollowsFlySpeedAndTicksAndItsEndGuardsFallsForTenSeconds() throws Exception
    {
        // The rejected flySpeed of 2 prints as the script line plus its message. A fall while
        // flying still deals damage. Once fly turns flight off, the next two falls of Dev are
        // cancelled, a mob's fall is not, and the 10050 ms wait runs just past ten seconds.
        assertEquals("config flySpeed 2: 2 is not in the range 0.01 to 1.0\n" + ON + "damage\nDev flying=true mayfly=true speed=0.2 fallDistance=0.0\ndamage\n"
            + OFF + LANDED + "cancelled\ncancelled\ndamage\n", play("config flySpeed 0.2",
                "config flySpeed 2", "join Dev op", "run Dev fly", "config flySpeed 0.05", "fall Dev 4", "tick", "status Dev", "fall Dev 4",
                "run Dev fly", "status Dev", "fall Dev 4", "fall Dev 4", "fall mob 4", "wait 10050"));
        // After the ten seconds have passed, Dev's falls deal damage again.
        assertEquals("damage\ndamage\n", play("fall Dev 4", "fall Dev 4"));
        // Splitting into two pieces means the expiry message appears exactly once in the log so
        // far.
        assertEquals(2, LOG.toString(UTF_8).split("Grace period expired").length);
    }

    @Test
    void doubleTapJumpTogglesAnOpThroughFly() throws Exception
    {
        // Of these taps only one toggle results, and it prints only ON.
        assertEquals(ON, play("join Dev op", "jump", "jump", "jump", "wait 350", "jump", "wait 350"));
        // Holding jump across three ticks is not a tap, so nothing prints.
        Minecraft.getInstance().options.keyJump.down = true;
        assertEquals("", play("tick 3"));
        Minecraft.getInstance().options.keyJump.down = false;
        // Dev rejoins without op, so the fly command sent by the client fails the permission check
        // and the dispatcher answers Unknown command.
        assertEquals("Dev <- error: Unknown command\n", play("leave Dev", "join Dev", "jump", "jump"));
    }

    @Test
    void logoutEndsFlightAndDropsKeyStateAndFallMark() throws Exception
    {
        // Logging out clears flight, since status shows LANDED after rejoining. A single jump
        // before leaving does not pair with the jump after rejoining, and the later fall deals
        // damage.
        assertEquals(ON + LANDED + ON + OFF + "damage\n", play("join Dev op", "run Dev fly", "leave Dev", "join Dev op", "status Dev",
            "run Dev fly", "run Dev fly", "jump", "leave Dev", "join Dev op", "jump", "fall Dev 3"));
    }

    @Test
    void flyWingsToggleOnTheServerAndPassOnTheClient() throws Exception
    {
        // On the client the item passes. The server side toggles flight and reports SUCCESS.
        assertEquals("client: PASS\n" + ON + "server: SUCCESS\n", play("join Dev op", "use Dev"));
    }

    @Test
    void tooltipShowsUsageThenTheHoveringPlayersFlight() throws Exception
    {
        String usage = play("tooltip");
        assertTrue(usage.startsWith("Fly Wings\n§6Rechtsklick"));
        // Before anyone joins, the tooltip shows only the usage lines. Afterwards an extra line
        // follows the usage and shows the hovering player's flight state.
        assertEquals(usage + "\n§c✗ Flug inaktiv\n" + ON + usage + "\n§a✓ Flug aktiv\n", play("join Dev op", "tooltip", "run Dev fly", "tooltip"));
    }

    @Test
    void configLogsLoadsAndTurnsFlyCommandAndItemOff() throws Exception
    {
        // With the command disabled, both run and the double-tap jump get Unknown command, and
        // with the item disabled the server use also passes. After both are re-enabled, fly works
        // again.
        assertEquals("Dev <- error: Unknown command\n".repeat(2) + "client: PASS\nserver: PASS\n" + ON, play("config logFlyEvents true",
            "config logFlyEvents false", "config enableFlyCommand false", "config enableFlyItem false", "join Dev op", "run Dev fly", "jump",
            "jump", "use Dev", "config enableFlyCommand true", "config enableFlyItem true", "run Dev fly"));
        // Splitting into two pieces means the load message appears once in the log, because
        // Loading is posted once at mod load while later changes post Reloading.
        assertEquals(2, LOG.toString(UTF_8).split("JustFly config loaded").length);
    }
}
