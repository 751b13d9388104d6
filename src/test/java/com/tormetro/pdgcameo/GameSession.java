/*
 * Starts the game activity through GameHarness, prints "ready", then turns each line of standard
 * input into a reflective call on that activity until the input ends. split breaks a line into
 * words. call finds a public method with the first word as its name and the rest as arguments.
 * convert turns each word into the parameter's type. After each call GameHarness.idleFor(1000)
 * runs before the result or error is printed after "=> ", so one line is finished before the next
 * is read.
 */
package com.tormetro.pdgcameo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// The game's side of the bridge: one call a line from standard input, a pdgcameo_* method and its arguments
// (quoted text or a JSON object counts as one argument), run on the live UnityPlayerActivity on the main looper.
@RunWith(RobolectricTestRunner.class)
public class GameSession {

    /**
     * Returns only when standard input reaches its end, because readLine gives null only then.
     */
    @Test
    public void play() throws Exception {
        UnityPlayerActivity activity = GameHarness.start();
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            List<String> words = split(line.trim());
            // Blank lines and lines whose first word starts with # are skipped, so a script fed to
            // the session can hold comments.
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            // Any failure, from parsing or from NoSuchMethodException, becomes one error line and
            // the loop goes on with the next line. An exception thrown inside the called method
            // arrives wrapped by reflection.
            try {
                Object result = call(activity, words.get(0), words.subList(1, words.size()));
                GameHarness.idleFor(1000);
                // A null result, which includes every void method, prints as "=> " with nothing
                // after it.
                System.out.println("=> " + (result == null ? "" : result));
            } catch (Exception e) {
                System.out.println("=> error: " + e);
            }
        }
    }

    /**
     * Only public methods are seen, inherited ones included, and they come in the order getMethods
     * gives, which Java leaves unspecified. The first overload whose arguments all convert and
     * invoke wins.
     */
    private static Object call(Object target, String name, List<String> args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
                continue;
            }
            // NumberFormatException is an IllegalArgumentException, so a word that doesn't parse
            // as a number for one overload moves on to the next. A JSONException from a Map
            // parameter is not one, so it ends the call.
            try {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), method.getParameterTypes()[i]);
                }
                return method.invoke(target, values);
            } catch (IllegalArgumentException e) {
                // another overload may take these arguments
            }
        }
        // Also reached when every overload with this name and count rejected its arguments, so the
        // message doesn't tell the two cases apart.
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }

    /**
     * Only primitive int, long, double and boolean and Map are converted. Every other parameter
     * type gets the raw word, so a non-String type such as Integer makes invoke reject it and the
     * next overload is tried.
     */
    private static Object convert(String text, Class<?> type) throws Exception {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == double.class) return Double.parseDouble(text);
        // parseBoolean never throws: "TRUE" in any case gives true and every other word gives
        // false.
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == Map.class) {
            JSONObject json = new JSONObject(text);
            Map<String, String> map = new HashMap<>();
            // The map is flat and keyed by the object's top-level keys. A HashMap keeps no order,
            // so it doesn't follow the order in the text.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return text;
    }

    /**
     * Words are separated by spaces only. For example, pdgcameo_x "a b" {"k": "v"} 3 gives
     * pdgcameo_x, a b, {"k": "v"} and 3.
     */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == ' ') {
                i++;
                continue;
            }
            int end;
            if (c == '"') {
                end = line.indexOf('"', i + 1);
                // An unclosed quote takes the rest of the line. i then lands one past the length,
                // which ends the loop.
                end = end < 0 ? line.length() : end;
                words.add(line.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            if (c == '{' || c == '[') {
                // Opening brackets count up and closing ones down from the first bracket, and the
                // word ends where the count returns to 0. For example, {"a":[1]} x reaches 0 at
                // its last }, giving {"a":[1]}.
                int depth = 0;
                for (end = i; end < line.length(); end++) {
                    char d = line.charAt(end);
                    depth += (d == '{' || d == '[') ? 1 : (d == '}' || d == ']') ? -1 : 0;
                    if (depth == 0) break;
                }
                // end + 1 takes in the closing bracket. When the brackets never close, end is
                // already the line length, and min keeps substring in bounds.
                end = Math.min(end + 1, line.length());
            } else {
                // An unquoted word runs to the next space, so a quote or bracket inside it stays
                // part of the word.
                end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
            }
            words.add(line.substring(i, end));
            i = end;
        }
        return words;
    }
}
