package com.mivilia.common.view.lrc.view.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads .lrc text: each line holds one or more time tags "[mm:ss]", "[mm:ss.xx]" or "[mm:ss.xxx]"
 * and the words sung from then on. Tags without a time ([ti:...], [ar:...]) and lines without a
 * tag are skipped. The rows come back in time order.
 */
public class DefaultLrcBuilder {
    private static final Pattern TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    public List<LrcRow> getLrcRows(String rawLrc) {
        List<LrcRow> rows = new ArrayList<>();
        if (rawLrc == null) {
            return rows;
        }
        for (String line : rawLrc.split("\\r?\\n")) {
            Matcher m = TAG.matcher(line);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                String frac = m.group(3) == null ? "0" : m.group(3);
                long ms = frac.length() == 1 ? Long.parseLong(frac) * 100
                        : frac.length() == 2 ? Long.parseLong(frac) * 10 : Long.parseLong(frac);
                times.add((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000 + ms);
                end = m.end();
            }
            String content = line.substring(end).trim();
            for (Long time : times) {
                rows.add(new LrcRow(time, content));
            }
        }
        Collections.sort(rows);
        return rows;
    }
}
