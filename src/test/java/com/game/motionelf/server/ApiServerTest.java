package com.game.motionelf.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The web API stand-in's own rules: what it answers a request it can't serve. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void unknownActionAndMissingFieldAnswerAnError() throws Exception {
        ApiServer.start();
        JSONObject unknown = get("http://bbs.vendor.example/api.php?action=no_such_action");
        assertTrue(unknown.getInt("err") != 0);
        JSONObject missing = get("https://bbs.vendor.example/api.php?action=user_login&username=player1");
        assertTrue(missing.getInt("err") != 0);
        assertEquals("user_login", missing.getString("action"));
        JSONObject noOpenid = get("https://bbs.vendor.example/api.php?action=open_register&type=qq");
        assertTrue(noOpenid.getInt("err") != 0);
    }
}
