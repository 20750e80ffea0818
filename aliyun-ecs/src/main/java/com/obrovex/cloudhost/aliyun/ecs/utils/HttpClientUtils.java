/*
 * Sends one HTTP request with HttpURLConnection and returns the response body decoded as UTF-8.
 * Any IOException is rethrown as UncheckedIOException, and the connection is disconnected whether
 * the call succeeds or fails.
 */
package com.obrovex.cloudhost.aliyun.ecs.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP 请求
 */
public class HttpClientUtils {

    /**
     * 发送请求，返回响应内容
     *
     * @param url     地址
     * @param body    请求体，null 为不发送
     * @param method  GET、POST 等
     * @param headers 请求头
     * @return 响应内容
     * @throws UncheckedIOException 连接失败或响应状态为错误
     */
    public static String request(String url, String body, String method, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // headers must not be null; setRequestProperty replaces any earlier value for the same
            // key.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A null body opens no output stream, so a GET sends nothing; setDoOutput must precede
            // getOutputStream.
            if (null != body) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws IOException for an error status of 400 or above, so such
            // responses surface as UncheckedIOException rather than as their body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; each pass copies up to
                // 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    content.write(buffer, 0, n);
                }
                return new String(content.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
