// Replacement of the school portal server, for tests and local runs: the school's data, loaded from data/school.json and
// kept in memory; requests read and change it. In the seed, "{site}" stands for the site_url, "{this_month}" and
// "{last_month}" for yyyy-MM of the current and previous month (so the attendance calendar has marks when opened).
package schoolserver;

import com.google.gson.*;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.YearMonth;
import java.util.*;

final class Data {
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    final Path dir;
    final JsonObject root;

    Data(Path dir) throws IOException {
        this.dir = dir;
        YearMonth now = YearMonth.now();
        String text = new String(Files.readAllBytes(dir.resolve("school.json")), StandardCharsets.UTF_8)
                .replace("{this_month}", now.toString()).replace("{last_month}", now.minusMonths(1).toString());
        String site = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("school").get("site_url").getAsString();
        root = JsonParser.parseString(text.replace("{site}", site)).getAsJsonObject();
    }

    JsonObject school() { return root.getAsJsonObject("school"); }

    List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (s(o, key).equals(value)) out.add(o);
        return out;
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    void add(String table, JsonObject row) { root.getAsJsonArray(table).add(row); }

    /** A field as a string, "" when absent. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String key) { return Integer.parseInt(s(o, key)); }

    /** A JSON object from key, value pairs (String, Number, JsonElement; null gives JSON null, read by the app as "null"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object x = kv[i + 1];
            o.add((String) kv[i], x == null ? JsonNull.INSTANCE : x instanceof JsonElement ? (JsonElement) x
                    : x instanceof Number ? new JsonPrimitive((Number) x) : new JsonPrimitive(x.toString()));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    // ---- the school ----

    JsonObject user(String id) { return find("users", "id", id); }
    String name(String userId) { return s(user(userId), "display_name"); }
    static String role(JsonObject u) { return s(u, "role"); }
    String className(String classId) { return s(find("classes", "class_id", classId), "class_name"); }
    JsonObject subject(String subId) { return find("subjects", "sub_id", subId); }
    List<JsonObject> students() { return where("users", "role", "student"); }

    JsonObject section(String id) {
        for (JsonObject c : rows("classes"))
            for (JsonElement e : c.getAsJsonArray("sections")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    String sectionName(String id) { return s(section(id), "section_name"); }

    /** Students of a class (and section unless ""), by section and roll number. */
    List<JsonObject> studentsOf(String classId, String sectionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : students())
            if (s(u, "class_id").equals(classId) && (sectionId.isEmpty() || s(u, "section_id").equals(sectionId))) out.add(u);
        out.sort(Comparator.comparing((JsonObject a) -> s(a, "section_id")).thenComparingInt(a -> n(a, "roll_id")));
        return out;
    }

    /** The students a user looks after: a student himself, a parent's children. */
    List<JsonObject> childrenOf(JsonObject u) {
        return role(u).equals("student") ? Collections.singletonList(u)
                : role(u).equals("parent") ? where("users", "parent_id", s(u, "id")) : new ArrayList<>();
    }

    /** Class ids of a user: a teacher's subjects', a student's or parent's children's; an administrator's: all. */
    List<String> classIdsOf(JsonObject u) {
        Set<String> out = new TreeSet<>();
        if (role(u).equals("teacher")) for (JsonObject x : where("subjects", "teacher_id", s(u, "id"))) out.add(s(x, "class_id"));
        else if (role(u).equals("administrator")) for (JsonObject c : rows("classes")) out.add(s(c, "class_id"));
        else for (JsonObject c : childrenOf(u)) out.add(s(c, "class_id"));
        return new ArrayList<>(out);
    }

    /** Teachers of a class's subjects: teacher id -> subject names. */
    Map<String, List<String>> teachersOf(String classId) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (JsonObject x : where("subjects", "class_id", classId))
            out.computeIfAbsent(s(x, "teacher_id"), k -> new ArrayList<>()).add(s(x, "sub_name"));
        return out;
    }

    /** Every period of the week by day and time, from the routine table and the school's period times. */
    List<JsonObject> timetable() {
        List<JsonObject> out = new ArrayList<>();
        JsonArray periods = school().getAsJsonArray("periods");
        for (int d = 0; d < DAYS.length; d++)
            for (JsonObject r : rows("routine")) {
                JsonArray day = r.getAsJsonArray("days").get(d).getAsJsonArray();
                for (int p = 0; p < day.size(); p++) {
                    JsonObject sub = subject(day.get(p).getAsString());
                    JsonArray time = periods.get(p).getAsJsonArray();
                    out.add(o("weekday", DAYS[d], "week_day", String.valueOf(d + 1), "display_name", name(s(sub, "teacher_id")),
                            "teacher_id", s(sub, "teacher_id"), "class_name", className(s(r, "class_id")), "class_id", s(r, "class_id"),
                            "class_section", sectionName(s(r, "section_id")), "section_id", s(r, "section_id"),
                            "sub_name", s(sub, "sub_name"), "start_time", time.get(0).getAsString(), "end_time", time.get(1).getAsString()));
                }
            }
        out.sort(Comparator.comparing((JsonObject x) -> s(x, "week_day")).thenComparing(x -> s(x, "start_time")));
        return out;
    }

    /** Whether a marks row is below its exam's pass mark. */
    boolean fails(JsonObject mark) { return n(mark, "marks") < n(find("exams", "exam_id", s(mark, "exam_id")), "pass_mark"); }
}
