package parser;

import android.net.Uri;

import java.util.Locale;

/**
 * The sniffer's default test of a loaded resource: a video when its path ends in a stream or video
 * file type.
 */
public class DefaultParseCallback {
    private static final String[] TYPES = {".m3u8", ".mp4", ".flv", ".m4v", ".mkv", ".mov", ".webm", ".avi", ".mpd"};

    public boolean isVideo(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        for (String type : TYPES) {
            if (path.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
