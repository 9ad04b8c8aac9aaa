/*
 * Stand-in for the app's API server, which can't be had here: the image part of the replacement
 * server. Keeps uploaded images in memory, draws avatars for seeded users, and answers thumbnail
 * URLs with the image resized to the size the URL names.
 */
package hoppenserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Image store of one server. Paths are "/images/{id}.{ext}" for uploads and "/avatars/{id}.png"
 * for drawn avatars ("/avatars/c{id}.png" for companies). Any other GET URL that embeds such a
 * path and a size "WxH" (the thumbnail form the app builds from R.string.request_image_size) is
 * answered with that image scaled and cropped to WxH.
 */
class Images {

    private static final Pattern KEY = Pattern.compile("/(images|avatars)/[A-Za-z0-9_.-]+");
    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    private final Map<String, byte[]> mImages = new ConcurrentHashMap<>();
    private final AtomicInteger mNext = new AtomicInteger(1);

    /** Stores the bytes and answers their path on this server. */
    String save(byte[] data) {
        String ext = data.length > 1 && data[0] == (byte) 0x89 ? "png" : data.length > 1 && data[0] == 'G' ? "gif" : "jpg";
        String path = "/images/" + mNext.getAndIncrement() + "." + ext;
        mImages.put(path, data);
        return path;
    }

    /** Answers image and thumbnail URLs (and the meta web pages); false for anything else. */
    boolean serve(HttpExchange ex, Store store, String uri) throws IOException {
        String url;
        try {
            url = URLDecoder.decode(uri.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            url = uri;
        }
        if (url.startsWith("/web")) {
            ApiServer.send(ex, 200, "text/html; charset=utf-8",
                    "<html><body><h1>Hoppen</h1><p>Plan events with friends.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        Matcher key = KEY.matcher(url);
        boolean found = key.find();
        if (!found && !url.startsWith("/image?")) {
            return false;
        }
        byte[] data = found ? load(store, key.group()) : null;
        if (data == null) {
            ApiServer.send(ex, 404, "application/json", "{\"success\":false,\"code\":404,\"error\":\"no such image\"}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String rest = url.substring(0, key.start()) + " " + url.substring(key.end());
        Matcher size = SIZE.matcher(rest);
        if (size.find()) {
            int w = Math.max(1, Math.min(2048, Integer.parseInt(size.group(1))));
            int h = Math.max(1, Math.min(2048, Integer.parseInt(size.group(2))));
            byte[] scaled = scale(data, w, h);
            if (scaled != null) {
                ApiServer.send(ex, 200, "image/png", scaled);
                return true;
            }
        }
        String type = key.group().endsWith(".png") ? "image/png" : key.group().endsWith(".gif") ? "image/gif" : "image/jpeg";
        ApiServer.send(ex, 200, type, data);
        return true;
    }

    private byte[] load(Store store, String path) {
        byte[] data = mImages.get(path);
        Matcher m = Pattern.compile("/avatars/(c?)(\\d+)\\.png").matcher(path);
        if (data == null && m.matches()) {
            int id = Integer.parseInt(m.group(2));
            String name;
            synchronized (store) {
                if (m.group(1).isEmpty()) {
                    Store.User u = store.users.get(id);
                    name = u == null ? null : (u.first + " " + u.last).trim();
                } else {
                    name = store.companies.get(id);
                }
            }
            if (name != null) {
                data = avatar(name, id);
                if (data != null) {
                    mImages.put(path, data);
                }
            }
        }
        return data;
    }

    /** A coloured square with the initials of the name. */
    private static byte[] avatar(String name, int id) {
        try {
            BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((id * 0.173f) % 1f, 0.45f, 0.8f));
            g.fillRect(0, 0, 256, 256);
            StringBuilder initials = new StringBuilder();
            for (String part : name.split("\\s+")) {
                if (!part.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(part.charAt(0)));
                }
            }
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 110));
            int tw = g.getFontMetrics().stringWidth(initials.toString());
            g.drawString(initials.toString(), (256 - tw) / 2, 128 + g.getFontMetrics().getAscent() / 3);
            g.dispose();
            return png(img);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The image scaled to cover w x h and cropped to it, as PNG; null if it can't be read. */
    private static byte[] scale(byte[] data, int w, int h) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) {
                return null;
            }
            double f = Math.max((double) w / src.getWidth(), (double) h / src.getHeight());
            int sw = (int) Math.ceil(src.getWidth() * f), sh = (int) Math.ceil(src.getHeight() * f);
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
            g.dispose();
            return png(out);
        } catch (Throwable t) {
            return null;
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
