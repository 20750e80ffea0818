/*
 * Answers Alidns, Domain and Ecs API calls and the ECS buy-page files from memory, over an
 * HttpServer bound to 127.0.0.1. The constructor fills the actions map from DomainActions and
 * EcsActions, keyed by Action name, before the server starts. Each request runs through the
 * synchronized handle method, so requests are served one at a time. Query and form parameters
 * merge into one Params, and the form wins when a name appears in both. Three path suffixes are
 * answered from the Catalogue; every other path is dispatched on the Action parameter, and the
 * reply gets a fresh RequestId. An ApiException becomes HTTP 400 with its code, and any other
 * runtime failure becomes 500 with InternalError.
 */
package standin.aliyun;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * A plain stand-in for Alibaba Cloud's OpenAPI (Alidns, Domain, Ecs) and the ECS buy page, so the
 * library can run on this machine. It is not the real service: state lives in memory, it starts
 * from the seed catalogue.json, and every answer is computed from the requests it got. Signatures
 * are not checked.
 */
public class StandInCloud {

    private final HttpServer server;
    private final Map<String, Function<Params, JSONObject>> actions = new HashMap<>();
    private final Catalogue catalogue = new Catalogue();

    private StandInCloud(int port) throws IOException {
        new DomainActions().register(actions);
        new EcsActions(catalogue).register(actions);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in on 127.0.0.1; port 0 takes a free one.
     */
    public static StandInCloud start(int port) throws IOException {
        return new StandInCloud(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInCloud cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Aliyun OpenAPI stand-in listening on 127.0.0.1:" + cloud.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Params params = new Params(exchange.getRequestURI().getRawQuery(), readBody(exchange.getRequestBody()));
        String body;
        int status = 200;
        try {
            if (path.endsWith("main.bundle.js")) {
                body = catalogue.bundle();
            } else if (path.endsWith("/describeInstanceTypes.json")) {
                body = catalogue.buyPageTypes().toJSONString();
            } else if (path.endsWith("/describeAvailableInstanceTypes.json")) {
                body = catalogue.buyPageOptimized(params.req("regionId"), params.req("zoneId")).toJSONString();
            } else {
                Function<Params, JSONObject> action = actions.get(params.req("Action"));
                if (null == action) {
                    throw new ApiException("InvalidAction.NotFound", "Specified api is not found, please check your url and method.");
                }
                JSONObject response = action.apply(params);
                response.put("RequestId", UUID.randomUUID().toString());
                body = response.toJSONString();
            }
        } catch (ApiException e) {
            status = 400;
            body = object("RequestId", UUID.randomUUID().toString(), "Code", e.getCode(), "Message", e.getMessage()).toJSONString();
        } catch (RuntimeException e) {
            status = 500;
            body = object("RequestId", UUID.randomUUID().toString(), "Code", "InternalError", "Message", String.valueOf(e)).toJSONString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".js") ? "application/javascript" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            content.write(buffer, 0, n);
        }
        return new String(content.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * An error the service answers with HTTP 400 and its code and message.
     */
    static class ApiException extends RuntimeException {
        private final String code;

        ApiException(String code, String message) {
            super(message);
            this.code = code;
        }

        String getCode() {
            return code;
        }
    }

    /**
     * The request's parameters, from the query string and the form body.
     */
    static class Params {
        private final Map<String, String> values = new HashMap<>();

        Params(String query, String form) throws UnsupportedEncodingException {
            for (String pairs : new String[]{query, form}) {
                if (null == pairs || pairs.isEmpty()) {
                    continue;
                }
                for (String pair : pairs.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        String get(String name) {
            String value = values.get(name);
            return null == value || value.isEmpty() ? null : value;
        }

        String get(String name, String defaultValue) {
            return null == get(name) ? defaultValue : get(name);
        }

        String req(String name) {
            String value = get(name);
            if (null == value) {
                throw new ApiException("MissingParameter", "The input parameter \"" + name + "\" that is mandatory for processing this request is not supplied.");
            }
            return value;
        }

        long num(String name) {
            req(name);
            return num(name, 0);
        }

        long num(String name, long defaultValue) {
            String value = get(name);
            try {
                return null == value ? defaultValue : Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new ApiException("InvalidParameter", "The specified parameter \"" + name + "\" is not valid.");
            }
        }

        /**
         * A list sent as Name.1, Name.2, ...
         */
        List<String> list(String name) {
            List<String> list = new ArrayList<>();
            for (int i = 1; null != get(name + "." + i); i++) {
                list.add(get(name + "." + i));
            }
            return list;
        }

        /**
         * A list sent as one JSON array string, or null when it is absent.
         */
        List<String> jsonList(String name) {
            String value = get(name);
            return null == value ? null : JSON.parseArray(value, String.class);
        }
    }

    /**
     * Wraps a list as the service does: {"Region": [...]}.
     */
    static JSONObject items(String itemName, List<?> list) {
        JSONObject wrapper = new JSONObject();
        wrapper.put(itemName, new JSONArray(new ArrayList<Object>(list)));
        return wrapper;
    }

    /**
     * One page of a list: page numbers start at 1.
     */
    static <T> List<T> page(List<T> list, long pageNumber, long pageSize) {
        int from = (int) Math.min(list.size(), Math.max(0, (pageNumber - 1) * pageSize));
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), from + pageSize)));
    }

    static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
