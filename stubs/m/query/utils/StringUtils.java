// Stand-in for the m.query library, written for this project: string helpers of $.util().str().
package m.query.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern INDEX = Pattern.compile("\\{(\\d+)\\}");

    /**
     * Fills {0}, {1}.. with the arguments (printed with String.valueOf, so numbers stay plain);
     * any other brace text such as {TOKEN}, and indexes without an argument, are left as they are.
     */
    public String format(String pattern, Object... args) {
        if (pattern == null) return "";
        Matcher m = INDEX.matcher(pattern);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int i = Integer.parseInt(m.group(1));
            String value = args != null && i < args.length ? String.valueOf(args[i]) : m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
