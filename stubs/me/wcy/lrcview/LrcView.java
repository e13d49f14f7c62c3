// Stand-in for the LrcView library (me.wcy:lrcview, served by no registry here): a text view that
// parses LRC lyrics ("[mm:ss.xx]line") in loadLrc and shows the line current at the play time.
package me.wcy.lrcview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends AppCompatTextView {
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)]");
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private long time;

    public LrcView(Context context) {
        super(context);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadLrc(String lrcText) {
        times.clear();
        lines.clear();
        if (lrcText != null) {
            for (String row : lrcText.split("\\r?\\n")) {
                Matcher m = TIME.matcher(row);
                int end = 0;
                List<Long> stamps = new ArrayList<>();
                while (m.find() && m.start() == end) {
                    stamps.add(Long.parseLong(m.group(1)) * 60000 + Math.round(Double.parseDouble(m.group(2)) * 1000));
                    end = m.end();
                }
                for (long stamp : stamps) {
                    int i = 0;
                    while (i < times.size() && times.get(i) <= stamp) i++;
                    times.add(i, stamp);
                    lines.add(i, row.substring(end).trim());
                }
            }
        }
        updateTime(time);
    }

    public void updateTime(long time) {
        this.time = time;
        int current = 0;
        while (current + 1 < times.size() && times.get(current + 1) <= time) current++;
        // Only the current line is set as plain text, while LrcView draws every line itself,
        // scrolling and highlighting the current one.
        setText(lines.isEmpty() ? "" : lines.get(current));
    }
}
