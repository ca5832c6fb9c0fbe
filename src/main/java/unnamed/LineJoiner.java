/*
 * Joins strings, or items turned into strings by a Formatter, into one string where every entry,
 * the last included, is followed by CRLF.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class LineJoiner {
    public static String join(List<String> lines) {
        StringBuilder builder = new StringBuilder();

        String line;
        // CRLF is appended in the loop update, so it follows each line: [a, b] gives a CRLF b
        // CRLF, and an empty list gives an empty string.
        for (Iterator iterator = lines.iterator(); iterator.hasNext(); builder.append("\r\n")) {
            line = (String) iterator.next();
            builder.append(line);
        }

        return builder.toString();
    }

    public static <T> String joinMapped(List<T> items, LineJoiner.Formatter<T> formatter) {
        // A null formatter yields null rather than an empty string.
        if (formatter == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                T item = (T) iterator.next();
                builder.append(formatter.format(item));
                builder.append("\r\n");
            }

            return builder.toString();
        }
    }

    public interface Formatter<T> {
        String format(T item);
    }
}
