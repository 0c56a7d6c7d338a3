/*
 * CHECKS WHAT ENABLING THE PLUGIN DOES AT EACH SERVER VERSION: 1.13.2 GETS THE Events LISTENER,
 * 1.12.2 GETS Events12, AND 1.9.4 MAKES THE PLUGIN DISABLE ITSELF. EACH TEST CALLS start FIRST,
 * WHICH BUILDS A NEW Server AND LOADS THE PLUGIN THROUGH plugin.yml, SO THE EXECUTORS AND
 * LISTENERS CHECKED ARE THE ONES THE PLUGIN REGISTERED.
 */
package com.zenviren.SpectatePlus;

import static org.junit.jupiter.api.Assertions.*;

import com.zenviren.SpectatePlus.Commands.Spectate;
import com.zenviren.SpectatePlus.Events.Events;
import com.zenviren.SpectatePlus.Events.Events12;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {
    @Test
    void on1132RegistersCommandsAndEventsAndWritesFiles() throws Exception {
        JavaPlugin plugin = start(V1_13);

        assertTrue(plugin.isEnabled());
        assertTrue(Bukkit.getPluginCommand("spectate").getExecutor() instanceof Spectate);
        assertTrue(Bukkit.getPluginCommand("spec").getExecutor() instanceof Spectate);
        // listenerClass ALSO FAILS UNLESS EXACTLY ONE LISTENER IS REGISTERED, SO A SECOND LISTENER
        // BESIDE Events WOULD FAIL THIS TEST TOO.
        assertEquals(Events.class, listenerClass());
        assertTrue(new File(plugins, "SpectatePlus/config.yml").isFile());
        assertTrue(new File(plugins, "SpectatePlus/spectating.yml").isFile());
        assertEquals("&7[&bSpectatePlus&7] ", Main.getPrefix());
    }

    @Test
    void on1122RegistersEvents12() throws Exception {
        start(V1_12);

        assertEquals(Events12.class, listenerClass());
        assertTrue(Bukkit.getPluginCommand("spectate").getExecutor() instanceof Spectate);
    }

    @Test
    void anOlderServerShutsThePluginDown() throws Exception {
        List<String> log = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // THE HANDLER GOES ON THE ROOT LOGGER, WHICH SEES RECORDS PASSED UP FROM NAMED LOGGERS; IT
        // IS REMOVED IN finally BECAUSE THE ROOT LOGGER OUTLIVES THE TEST.
        Logger logger = Logger.getLogger("");
        logger.addHandler(handler);
        try {
            JavaPlugin plugin = start("1.9.4-R0.1-SNAPSHOT");

            assertFalse(plugin.isEnabled());
            // EXPECTS NO LISTENER AND NO EXECUTOR, SO THE VERSION CHECK MUST STOP ENABLING BEFORE
            // ANYTHING IS REGISTERED.
            assertTrue(Bukkit.getPluginManager().getListeners().isEmpty());
            assertNull(Bukkit.getPluginCommand("spectate").getExecutor());
            assertTrue(log.contains("[SpectatePlus] Invalid Version :: Shutting Down"));
            assertTrue(log.contains("[SpectatePlus] is now disabled."));
        } finally {
            logger.removeHandler(handler);
        }
    }

    private static Class<?> listenerClass() {
        List<Listener> listeners = new ArrayList<>(Bukkit.getPluginManager().getListeners());
        assertEquals(1, listeners.size());
        return listeners.get(0).getClass();
    }
}
