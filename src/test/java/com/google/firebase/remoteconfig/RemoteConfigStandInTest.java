package com.google.firebase.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** Remote Config stand-in: defaults from XML, overridden by the JSON file a system property names. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigStandInTest {

    @After
    public void clearProperty() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @Test
    public void readsTheDefaultsDocument() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<defaultsMap>\n"
                + "  <entry>\n    <key>ads_config</key>\n    <value>{\"a\":1}</value>\n  </entry>\n"
                + "  <entry><key>last_update_time</key><value>42</value></entry>\n"
                + "  <entry><key>empty</key><value></value></entry>\n</defaultsMap>\n"));
        Map<String, String> read = FirebaseRemoteConfig.readDefaults(parser);
        assertEquals(3, read.size());
        assertEquals("{\"a\":1}", read.get("ads_config"));
        assertEquals("42", read.get("last_update_time"));
        assertEquals("", read.get("empty"));
    }

    @Test
    public void defaultsResourceOfTheApplication() {
        // No defaults document among the resources yet: any XML resource shows the plumbing works.
        Task<Void> task = FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(com.fast.free.secure.unblock.vpn.R.xml.standalone_badge);
        assertTrue(task.isSuccessful());
        assertFalse(FirebaseRemoteConfig.getInstance().setDefaultsAsync(0x7f7fffff).isSuccessful());
    }

    @Test
    public void overridesComeFromTheNamedFile() throws Exception {
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), "{\"stand_in_key\":\"hello\",\"stand_in_long\":\"123\",\"stand_in_obj\":{\"x\":true}}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());

        Task<Boolean> first = rc.fetchAndActivate();
        assertTrue(first.isSuccessful());
        assertTrue(first.getResult());
        assertEquals("hello", rc.getString("stand_in_key"));
        assertEquals(123L, rc.getLong("stand_in_long"));
        assertEquals("{\"x\":true}", rc.getString("stand_in_obj"));
        assertEquals("", rc.getString("stand_in_missing"));
        assertEquals(0L, rc.getLong("stand_in_key"));

        assertFalse(rc.fetchAndActivate().getResult());
        assertFalse(rc.activate().getResult());

        Files.write(file.toPath(), "{\"stand_in_key\":\"again\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(rc.fetchAndActivate().getResult());
        assertEquals("again", rc.getString("stand_in_key"));
        assertEquals("", rc.getString("stand_in_long"));

        Files.write(file.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
        Task<Boolean> broken = rc.fetchAndActivate();
        assertFalse(broken.isSuccessful());
        assertTrue(broken.getException() instanceof FirebaseRemoteConfigException);
        assertEquals("again", rc.getString("stand_in_key"));
    }
}
