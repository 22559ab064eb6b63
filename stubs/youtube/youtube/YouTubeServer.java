// Stand-in for the YouTube Data API v3, which can't be reached here: a small HTTP server on
// 127.0.0.1 that answers playlists, playlistItems and search from one channel's data.
package youtube;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeServer {
    static class Playlist {
        String id, title, publishedAt;
    }

    static class Video {
        String id, title, publishedAt;
        List<String> playlists = new ArrayList<>();
    }

    private String channelId;
    private List<Playlist> playlists = new ArrayList<>();
    private List<Video> videos = new ArrayList<>();
    private int privateEntries;
    private transient String base;

    public YouTubeServer(String channelId) {
        this.channelId = channelId;
    }

    /** Reads a channel from a JSON file with channelId, playlists and videos. */
    public static YouTubeServer load(String file) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), YouTubeServer.class);
    }

    public YouTubeServer playlist(String id, String title, String publishedAt) {
        Playlist playlist = new Playlist();
        playlist.id = id;
        playlist.title = title;
        playlist.publishedAt = publishedAt;
        playlists.add(playlist);
        return this;
    }

    /** Entries that pageInfo's totalResults counts but no page delivers, as private ones are. */
    public YouTubeServer privateEntries(int count) {
        privateEntries = count;
        return this;
    }

    public YouTubeServer video(String id, String title, String publishedAt, String... inPlaylists) {
        Video video = new Video();
        video.id = id;
        video.title = title;
        video.publishedAt = publishedAt;
        video.playlists.addAll(List.of(inPlaylists));
        videos.add(video);
        return this;
    }

    /** Starts the server on a free port and returns its address, such as http://127.0.0.1:PORT/. */
    public String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        List<Map<String, Object>> items = new ArrayList<>();
        int status = 200;
        // Any key value passes here, while the real API rejects a key it does not recognise; the
        // required part parameter of the real API is ignored too.
        if (!query.containsKey("key")) {
            status = 403;
        } else if (path.equals("/youtube/v3/playlists")) {
            if (channelId.equals(query.get("channelId"))) {
                for (Playlist p : newestFirst(playlists, p -> p.publishedAt)) {
                    List<Video> inside = videosOf(p.id);
                    Map<String, Object> snippet = snippet(p.title, p.publishedAt, inside.isEmpty() ? null : inside.get(0).id);
                    items.add(Map.of("kind", "youtube#playlist", "id", p.id, "snippet", snippet,
                            "contentDetails", Map.of("itemCount", inside.size())));
                }
            }
        } else if (path.equals("/youtube/v3/playlistItems")) {
            String id = String.valueOf(query.get("playlistId"));
            if (!id.equals("UU" + channelId.substring(2)) && playlists.stream().noneMatch(p -> p.id.equals(id))) {
                status = 404;
            }
            for (Video v : videosOf(id)) {
                Map<String, Object> snippet = snippet(v.title, v.publishedAt, v.id);
                snippet.put("playlistId", id);
                snippet.put("resourceId", Map.of("kind", "youtube#video", "videoId", v.id));
                items.add(Map.of("kind", "youtube#playlistItem", "id", id + v.id, "snippet", snippet));
            }
        } else if (path.equals("/youtube/v3/search")) {
            String words = query.getOrDefault("q", "").toLowerCase();
            if (channelId.equals(query.get("channelId"))) {
                // Search here is a case-insensitive substring match on titles, sorted newest first
                // and answered only for a matching channelId; the real API ranks by relevance by
                // default and searches all of YouTube when no channel is given.
                for (Video v : newestFirst(videos, v -> v.publishedAt)) {
                    if (v.title.toLowerCase().contains(words)) {
                        items.add(Map.of("kind", "youtube#searchResult", "snippet", snippet(v.title, v.publishedAt, v.id),
                                "id", Map.of("kind", "youtube#video", "videoId", v.id)));
                    }
                }
            }
        } else {
            status = 404;
        }
        Map<String, Object> answer = new HashMap<>();
        if (status == 200) {
            int size = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
            // Page tokens here are plain item offsets, such as 5 for the second page of five,
            // whereas the real API's tokens are opaque strings.
            int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int to = Math.min(items.size(), from + size);
            answer.put("items", items.subList(Math.min(from, to), to));
            answer.put("pageInfo", Map.of("totalResults", items.size() + privateEntries, "resultsPerPage", size));
            if (to < items.size()) {
                answer.put("nextPageToken", String.valueOf(to));
            }
        } else {
            // The real API's error body also carries a message and an errors list; this one has
            // only the code.
            answer.put("error", Map.of("code", status));
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The videos of a playlist, newest first; the uploads playlist holds all of them. */
    private List<Video> videosOf(String playlistId) {
        List<Video> found = new ArrayList<>();
        for (Video v : newestFirst(videos, v -> v.publishedAt)) {
            if (playlistId.equals("UU" + channelId.substring(2)) || v.playlists.contains(playlistId)) {
                found.add(v);
            }
        }
        return found;
    }

    private static <T> List<T> newestFirst(List<T> list, java.util.function.Function<T, String> date) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing(date).reversed());
        return sorted;
    }

    /**
     * A snippet; its thumbnails, when it shows a video, are addresses on this server. A deleted
     * video has none.
     */
    private Map<String, Object> snippet(String title, String publishedAt, String videoId) {
        Map<String, Object> snippet = new HashMap<>();
        snippet.put("title", title);
        snippet.put("publishedAt", publishedAt);
        snippet.put("channelId", channelId);
        if (videoId != null && !title.equals("Deleted video")) {
            String url = base + "vi/" + videoId + "/";
            snippet.put("thumbnails", Map.of("default", Map.of("url", url + "default.jpg"), "medium", Map.of("url", url + "mqdefault.jpg")));
        }
        return snippet;
    }
}
