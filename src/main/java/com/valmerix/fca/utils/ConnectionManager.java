/*
 * Makes blocking HTTP calls with JSON bodies and returns the response stream. Every public request
 * method goes through connect, which sets the method, 20-second timeouts, a JSON content type and
 * the "x-access-token" header. It writes the body only when one is given. connect returns the
 * normal stream below status 400, the error stream otherwise, and null on an I/O failure.
 * converResponseToString turns a returned stream into a UTF-8 string and closes it.
 */
package com.valmerix.fca.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpURLConnection calls for CommonAsync: the JSON reply's stream, or null when the server
 * cannot be reached.
 */
public class ConnectionManager {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 20000;

    /**
     * Each call builds a fresh instance; the class keeps no state between requests.
     */
    public static ConnectionManager getInstance(Context context) {
        return new ConnectionManager();
    }

    public InputStream connectionEstablishedGet(String url, String token) {
        return connect("GET", url, null, token);
    }

    /**
     * A POST with no body, so nothing is written to the connection.
     */
    public InputStream connectionEstablished(String url, String token) {
        return connect("POST", url, null, token);
    }

    public InputStream connectionEstablished(String url, String body, String token) {
        return connect("POST", url, body, token);
    }

    /**
     * Posts {"userId": ..., "key": ...} with an empty token; a JSON error yields null like a
     * network failure.
     */
    public InputStream connectionTokenEstablished(String url, String userId, String key, Context context) {
        try {
            JSONObject body = new JSONObject();
            body.put("userId", userId);
            body.put("key", key);
            return connect("POST", url, body.toString(), "");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads 4096-byte chunks until read returns -1, then decodes the whole buffer as UTF-8, so a
     * multi-byte character split across chunks still decodes whole.
     */
    public String converResponseToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }

    private InputStream connect(String method, String url, String body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Content-Type", "application/json");
            // The header is sent even when the token is "".
            connection.setRequestProperty("x-access-token", token);
            if (body != null) {
                // Output is enabled only when there is a body, so a GET never tries to write one.
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            // For example, a 404 returns the error stream, so the caller still reads the server's
            // error body instead of getting an exception.
            return connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        } catch (IOException e) {
            Logger.error("ConnectionManager", e.toString());
            // A network failure is only logged; callers must handle the null.
            return null;
        }
    }
}
