/*
 * Stand-in for the aacdecoder library's MultiPlayer, which no registry serves. It does a stream
 * reader's work on its own thread: it opens the stream, reports the ICY name and each StreamTitle,
 * and reports how much audio the bytes read would keep in the buffer at the stream's bitrate,
 * reading no faster than the audio would play once the buffer is full. Decoding and the sound
 * device are not rebuilt.
 */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiPlayer {

    private static final Pattern METADATA = Pattern.compile("(\\w+)='(.*?)';");

    private final PlayerCallback callback;
    private final int audioBufferCapacityMs;

    /** The running play's reader; each playAsync starts a new one. */
    private Reader reader;

    /**
     * decodeBufferCapacityMs is ignored in this stub, unlike the aacdecoder library, which uses it
     * to size the buffer of decoded audio.
     */
    public MultiPlayer(PlayerCallback callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
        this.callback = callback;
        this.audioBufferCapacityMs = audioBufferCapacityMs;
    }

    public synchronized void playAsync(String url) {
        reader = new Reader(url);
        new Thread(reader, "MultiPlayer").start();
    }

    public synchronized void stop() {
        if (reader != null) {
            reader.stop();
            reader = null;
        }
    }

    private class Reader implements Runnable {

        private final String url;
        private volatile boolean stopped;
        private volatile InputStream in;

        Reader(String url) {
            this.url = url;
        }

        void stop() {
            stopped = true;
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }

        public void run() {
            long start = System.currentTimeMillis();
            long receivedMs = 0;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setRequestProperty("Icy-MetaData", "1");
                in = connection.getInputStream();
                callback.playerStarted();

                String name = connection.getHeaderField("icy-name");
                if (name != null) {
                    callback.playerMetadata("icy-name", name);
                }
                int bytesPerSecond = headerInt(connection, "icy-br", 128) * 1000 / 8;
                int metaint = headerInt(connection, "icy-metaint", 0);

                long audioBytes = 0;
                long playingSince = 0;
                long lastReport = 0;
                int untilMetadata = metaint;
                byte[] buffer = new byte[4096];
                while (!stopped) {
                    int n = in.read(buffer, 0, metaint > 0 ? Math.min(buffer.length, untilMetadata) : buffer.length);
                    if (n < 0) {
                        break;
                    }
                    audioBytes += n;
                    if (metaint > 0 && (untilMetadata -= n) == 0) {
                        readMetadata(in);
                        untilMetadata = metaint;
                    }

                    // Playback starts once the buffer is full; from then on it drains in real time.
                    long now = System.currentTimeMillis();
                    receivedMs = audioBytes * 1000 / bytesPerSecond;
                    if (playingSince == 0 && receivedMs >= audioBufferCapacityMs) {
                        playingSince = now;
                    }
                    long bufferedMs = playingSince == 0 ? receivedMs : receivedMs - (now - playingSince);
                    if (playingSince != 0 && bufferedMs < 0) {
                        // An empty buffer stops playback until it fills again.
                        playingSince = 0;
                        audioBytes = 0;
                        bufferedMs = 0;
                    }
                    if (!stopped && now - lastReport >= 100) {
                        lastReport = now;
                        callback.playerPCMFeedBuffer(playingSince != 0, (int) Math.min(bufferedMs, audioBufferCapacityMs), audioBufferCapacityMs);
                    }
                    if (bufferedMs > audioBufferCapacityMs) {
                        Thread.sleep(bufferedMs - audioBufferCapacityMs);
                    }
                }
            } catch (Exception e) {
                if (!stopped) {
                    callback.playerException(e);
                    return;
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
            long elapsedMs = Math.max(1, System.currentTimeMillis() - start);
            callback.playerStopped((int) (receivedMs * 100 / elapsedMs));
        }

        private void readMetadata(InputStream in) throws IOException {
            int length = in.read() * 16;
            byte[] block = new byte[Math.max(length, 0)];
            int off = 0;
            while (off < block.length) {
                int n = in.read(block, off, block.length - off);
                if (n < 0) {
                    throw new IOException("stream ended inside metadata");
                }
                off += n;
            }
            Matcher m = METADATA.matcher(new String(block, "UTF-8"));
            while (m.find()) {
                callback.playerMetadata(m.group(1), m.group(2));
            }
        }
    }

    private static int headerInt(URLConnection connection, String name, int otherwise) {
        try {
            return Integer.parseInt(connection.getHeaderField(name).trim());
        } catch (Exception e) {
            return otherwise;
        }
    }
}
