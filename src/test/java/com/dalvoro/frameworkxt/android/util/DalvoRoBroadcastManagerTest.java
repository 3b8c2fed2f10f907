package com.dalvoro.frameworkxt.android.util;

import static com.galvinia.mobileen.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DalvoRoBroadcastManagerTest {

    /** Only receivers registered for an action get it, with its data, on the main thread; unregistered ones stop getting it. */
    @Test
    public void bus_deliversToRegisteredReceiversOnly() throws Exception {
        DalvoRoBroadcastManager bus = DalvoRoBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> got = new ArrayList<>();
        DalvoRoBroadcastManager.Receiver<Object> tabs = (context, intent, data) ->
                got.add("tabs:" + intent.getAction() + ":" + intent.getStringExtra("tab") + ":" + Thread.currentThread().getName());
        DalvoRoBroadcastManager.Receiver<Object> player = (context, intent, data) -> got.add("player:" + data);
        bus.registerReceiver(tabs, "ACTION_TAB_SELECTED");
        bus.registerReceiver(player, "ACTION_PLAYER_STOP");
        String main = Thread.currentThread().getName();

        Bundle bundle = new Bundle();
        bundle.putString("tab", "2");
        Thread sender = new Thread(() -> bus.sendBroadcast("ACTION_TAB_SELECTED", bundle));
        sender.start();
        sender.join();
        waitFor("tab broadcast", () -> got.size() == 1);
        assertEquals("tabs:ACTION_TAB_SELECTED:2:" + main, got.get(0));

        bus.sendBroadcast("ACTION_PLAYER_STOP", "n1");
        bus.sendBroadcast("ACTION_NOBODY_LISTENS");
        bus.unregisterReceiver(tabs);
        bus.sendBroadcast("ACTION_TAB_SELECTED", bundle);
        assertEquals("[tabs:ACTION_TAB_SELECTED:2:" + main + ", player:n1]", got.toString());
        bus.unregisterReceiver(player);
    }
}
