package com.galrifen.actuel.amax.amaxtrgovackiputnik.json;

/**
 * Reads JSON from the server. An empty method means GET. Answers as JsonParser2 does: the body,
 * "" when the server refuses, null when it can't be reached.
 */
public class JsonParserGet {

    public String getJSONFromUrl(String url, String method, String token) {
        return JsonParser2.request(url, method == null || method.isEmpty() ? "GET" : method, null, token);
    }
}
