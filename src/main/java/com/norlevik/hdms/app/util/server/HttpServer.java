/*
 * Serves files to local clients over HTTP on the loopback address, reading first from a root
 * directory and then from the app's assets. start opens the server socket and runs an accept loop
 * on a daemon thread that gives each connection its own thread. handle parses the request and
 * passes the path to serve, which picks a MIME type, applies any single byte range and streams the
 * body after writeHeader. stop closes the socket, which ends the accept loop.
 */
package com.norlevik.hdms.app.util.server;

import android.content.res.AssetManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * 本机 HTTP 服务，让播放器通过 http://localhost:端口/ 播放已下载的离线课程：
 * 路径对应 root 目录下的文件，找不到时再找 assets；支持 Range 请求
 */
public class HttpServer {

    private static final String TAG = "HttpServer";

    private final AssetManager assets;
    private final int port;
    private final File root;
    /**
     * Non-null only between start and stop; the synchronized methods guard this field.
     */
    private ServerSocket serverSocket;

    public HttpServer(AssetManager assets, int port, File root) {
        this.assets = assets;
        this.port = port;
        this.root = root;
    }

    //已在运行时不重复启动
    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        // The loop keeps its own reference, so it still watches the socket it was started with
        // after stop clears the field or a later start opens a new one.
        final ServerSocket socket = serverSocket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        }).start();
                    } catch (IOException e) {
                        // 关闭服务时 accept 抛出异常，循环结束
                    }
                }
            }
        }, TAG);
        // A daemon thread does not keep the process alive when the app's other threads finish.
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the field lets start open a fresh socket later.
            serverSocket = null;
        }
    }

    private void handle(Socket client) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                client.close();
                return;
            }
            String range = null;
            String line;
            // Headers are read up to the blank line, and only Range is kept; the header name is
            // matched case-insensitively.
            while ((line = reader.readLine()) != null && line.length() > 0) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            String[] parts = requestLine.split(" ");
            // A request line with no path serves "/", which becomes the empty path under root.
            String path = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "/";
            if (path.contains("?")) {
                path = path.substring(0, path.indexOf("?"));
            }
            OutputStream out = client.getOutputStream();
            // Any path containing ".." after URL decoding gets 403 and is never resolved against
            // root.
            if (path.contains("..")) {
                writeHeader(out, "403 Forbidden", "text/plain", 0, null);
            } else {
                // The leading slash is dropped so that new File(root, path) resolves inside root
                // and assets.open gets a relative asset name.
                serve(out, path.startsWith("/") ? path.substring(1) : path, range);
            }
            out.flush();
            client.close();
        } catch (IOException e) {
            Log.e(TAG, "request failed", e);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(OutputStream out, String path, String range) throws IOException {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        // HLS playlists and transport segments get explicit types; other extensions go through
        // MimeTypeMap, and unknown ones fall back to application/octet-stream.
        String mime = "m3u8".equalsIgnoreCase(ext) ? "application/vnd.apple.mpegurl"
                : "ts".equalsIgnoreCase(ext) ? "video/mp2t"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            mime = "application/octet-stream";
        }
        File file = new File(root, path);
        InputStream in;
        long length;
        // A file under root takes priority over an asset with the same path.
        if (file.isFile()) {
            in = new FileInputStream(file);
            length = file.length();
        } else {
            try {
                in = assets.open(path);
                length = in.available();
            } catch (IOException e) {
                writeHeader(out, "404 Not Found", "text/plain", 0, null);
                return;
            }
        }
        long start = 0;
        long end = length - 1;
        String status = "200 OK";
        String contentRange = null;
        if (range != null && range.startsWith("bytes=")) {
            // For length 1000, "bytes=100-199" gives start 100 and end 199 with status 206, while
            // "bytes=500-" keeps end at 999.
            String[] se = range.substring(6).split("-", -1);
            try {
                start = Long.parseLong(se[0]);
                if (se.length > 1 && se[1].length() > 0) {
                    end = Math.min(Long.parseLong(se[1]), length - 1);
                }
                status = "206 Partial Content";
                contentRange = "bytes " + start + "-" + end + "/" + length;
            } catch (NumberFormatException e) {
                // A suffix range such as "bytes=-500" fails to parse its empty start. The status
                // is still 200 and end is still length - 1, so the whole body is sent.
                start = 0;
            }
        }
        try {
            // The max with 0 keeps Content-Length at 0 for an empty resource, where end is -1.
            writeHeader(out, status, mime, Math.max(end - start + 1, 0), contentRange);
            in.skip(start);
            byte[] buffer = new byte[16 * 1024];
            long remaining = end - start + 1;
            int len;
            // Each read is limited to the bytes left, so the copy stops at end even when the
            // stream has more data.
            while (remaining > 0 && (len = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, len);
                remaining -= len;
            }
        } finally {
            in.close();
        }
    }

    private void writeHeader(OutputStream out, String status, String mime, long length, String contentRange) throws IOException {
        StringBuilder header = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(mime).append("\r\n")
                .append("Content-Length: ").append(length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Connection: close\r\n");
        if (contentRange != null) {
            header.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        out.write(header.append("\r\n").toString().getBytes("UTF-8"));
    }
}
