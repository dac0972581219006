/*
 * Performs one HTTP exchange per call through HttpURLConnection. getJSONFromUrl posts a JSON body,
 * and the package-visible request also serves JsonParserGet with any method and no body. Each
 * connection gets 15-second connect and read limits and JSON headers, and any body is written as
 * UTF-8. The status code then decides whether the body is read. Every call disconnects in finally,
 * so no connection outlives it.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON to the server with POST and returns the answer's body. The answer is "" when the
 * server refuses the request (an error status, such as a wrong login) and null when the server
 * can't be reached.
 */
public class JsonParser2 {

    private static final int TIMEOUT = 15000;

    public String getJSONFromUrl(String url, String jsonBody, String token) {
        return request(url, "POST", jsonBody, token);
    }

    static String request(String url, String method, String body, String token) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            // An empty or null token sends no Authorization header. Otherwise the token goes out
            // exactly as given, so any scheme prefix must already be part of it.
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status from 400 up returns "" before the body is read, so the server's error
            // text never reaches the caller.
            if (connection.getResponseCode() >= 400) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream; with an 8192-byte buffer it never
                // returns 0, so the loop stops only there.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return answer.toString("UTF-8");
            }
        } catch (IOException e) {
            // Covers timeouts, refused connections and broken streams alike; all of them give
            // null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
