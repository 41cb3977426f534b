// Stand-in for the m.query library, written for this project: the helpers behind $.util()
// (str, json, date, color, log).
package m.query.main;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import m.query.utils.StringUtils;

public class MQUtility {
    private static final MQUtility INSTANCE = new MQUtility();

    private final StringUtils str = new StringUtils();
    private final Json json = new Json();
    private final Dates date = new Dates();
    private final Colors color = new Colors();
    private final Logger log = new Logger();

    public static MQUtility instance() {
        return INSTANCE;
    }

    public StringUtils str() {
        return str;
    }

    public Json json() {
        return json;
    }

    public Dates date() {
        return date;
    }

    public Colors color() {
        return color;
    }

    public Logger log() {
        return log;
    }

    public static class Json {
        /** A JSONObject from JSON text, a JSONObject, or any object (through Gson); null if not an object. */
        public JSONObject parse(Object data) {
            if (data == null) return null;
            if (data instanceof JSONObject) return (JSONObject) data;
            try {
                return new JSONObject(data instanceof String ? (String) data : MQManager.GSON.toJson(data));
            } catch (JSONException e) {
                return null;
            }
        }
    }

    public static class Dates {
        /** Milliseconds since the epoch. */
        public long time() {
            return System.currentTimeMillis();
        }

        public Date now() {
            return new Date();
        }

        public String toString(Date date, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        }
    }

    public static class Colors {
        /** "#rgb", "#rrggbb" or "#aarrggbb". */
        public int parse(String color) {
            if (color.length() == 4 && color.charAt(0) == '#') {
                char r = color.charAt(1), g = color.charAt(2), b = color.charAt(3);
                color = "#" + r + r + g + g + b + b;
            }
            return Color.parseColor(color);
        }
    }

    public static class Logger {
        private boolean enabled = true;

        public void enable(boolean enabled) {
            this.enabled = enabled;
        }

        public void debug(Class<?> source, String message) {
            if (enabled) android.util.Log.d(source.getSimpleName(), message);
        }
    }
}
