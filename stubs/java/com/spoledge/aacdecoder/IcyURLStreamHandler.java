/*
 * Stand-in for the aacdecoder library's handler of icy:// addresses: an ICY stream is an HTTP
 * request that asks for in-stream metadata, so it opens that request over http.
 */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class IcyURLStreamHandler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
        connection.setRequestProperty("Icy-MetaData", "1");
        return connection;
    }
}
