/*
 * Test of the stand-in for the app's servers: the app's own client, with the JVM proxy pointed at
 * the stand-in, reaches it under the real catalogue URL and gets an answer computed from the posted
 * installed apps; a file download resumes with Range.
 */
package com.jalnorix.player.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnorix.player.TestServer;
import com.jalnorix.player.util.ZipUtil;
import com.jalnorix.player.util.network.ApiClient;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class StubServerTest {

	@Test
	public void catalogueMatchesPostedAppsThroughProxy() throws Exception {
		TestServer.start();
		String apps = "[{\"name\":\"x\",\"pkgname\":\"com.samplegames.starfarm\",\"version\":\"2.1.0\"},"
				+ "{\"name\":\"y\",\"pkgname\":\"org.not.in.catalogue\",\"version\":\"1\"}]";
		byte[] answer = new ApiClient().post("http://api.gamebox.example/api/Box/u1/p?pkg=a&version=1&channel=c",
				ZipUtil.compress(apps));
		JsonObject json = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray games = json.getAsJsonArray("games");
		assertEquals(1, games.size());
		JsonObject game = games.get(0).getAsJsonObject();
		assertEquals("com.samplegames.starfarm", game.get("pkgname").getAsString());
		assertEquals(101, json.getAsJsonObject("game").get("id").getAsInt());
		// archives for the installed version 2.1.0; the 2.0.0 one goes to archives_more
		assertEquals(201, game.getAsJsonArray("archives").get(0).getAsJsonObject().get("id").getAsInt());
		assertEquals(202, game.getAsJsonArray("archives_more").get(0).getAsJsonObject().get("id").getAsInt());

		String url = game.getAsJsonArray("archives").get(0).getAsJsonObject().get("url").getAsString();
		HttpURLConnection whole = (HttpURLConnection) new URL(url).openConnection();
		int length = whole.getContentLength();
		whole.getInputStream().close();
		HttpURLConnection part = (HttpURLConnection) new URL(url).openConnection();
		part.setRequestProperty("Range", "bytes=100-");
		assertEquals(206, part.getResponseCode());
		assertEquals(length - 100, part.getInputStream().readAllBytes().length);
		assertTrue(length > 100);
	}
}
