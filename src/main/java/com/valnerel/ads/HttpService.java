/*
 * Opens a connection to the URL, copies the whole response body through a 4096-byte buffer into
 * memory and decodes it as UTF-8, disconnecting the connection on every exit path.
 */
package com.valnerel.ads;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches a URL with a GET and returns its body as a string.
 */
public class HttpService {

    public String getDataAsString(String url, ArrayList<BasicNameValuePair> params) throws IllegalStateException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream, and only the first n bytes of each
            // read are valid, so only those are written.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Sits in finally so the connection is released even when getInputStream throws, as it
            // does with an IOException for an error status.
            connection.disconnect();
        }
    }
}
