/*
 * Stand-in for the job-tracker server (stubs/, see README). The real server can't be had, so this
 * small one serves the form-encoded POSTs that the app's ApiInterface calls (endjob is multipart),
 * on the JDK's HTTP server at 127.0.0.1. Its workers, customers, jobs and places come from a data
 * file, and every answer is computed from that state and the request.
 */
package com.calnodex.joblist.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobTrackerServer {

    /** The data file, unless the system property jobtracker.data names another. */
    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    /** Writes replies with their null members, as the real server sends them: the app checks isJsonNull. */
    private static final Gson REPLY = new GsonBuilder().serializeNulls().create();
    private static final Pattern RELATIVE_DAY = Pattern.compile("today([+-]\\d+)?");
    private static final Pattern RELATIVE_MONTH = Pattern.compile("month([+-]\\d+)/(\\d+)");

    private final HttpServer server;
    private final LocalDate today = LocalDate.now();
    private final List<JsonObject> workers = new ArrayList<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> jobs = new ArrayList<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final List<JsonObject> starts = new ArrayList<>();
    private final Map<Integer, JsonObject> locations = new HashMap<>();
    private final Map<Integer, byte[]> signatures = new HashMap<>();

    /** Starts on the port given (0 for a free one) with the data file at dataFile. */
    public JobTrackerServer(Path dataFile, int port) throws IOException {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        data.getAsJsonArray("workers").forEach(w -> workers.add(w.getAsJsonObject()));
        data.getAsJsonArray("customers").forEach(c -> customers.add(c.getAsJsonObject()));
        data.getAsJsonArray("places").forEach(p -> places.add(p.getAsJsonObject()));
        for (JsonElement element : data.getAsJsonArray("jobs")) {
            JsonObject job = element.getAsJsonObject();
            job.addProperty("date", day(job.get("date").getAsString()).toString());
            job.addProperty("end_date", day(job.get("end_date").getAsString()).toString());
            if (job.has("started_minutes_ago")) {
                open(job, System.currentTimeMillis() - job.get("started_minutes_ago").getAsLong() * 60000);
            }
            jobs.add(job);
        }
        for (JsonObject worker : workers) {
            worker.addProperty("joining_date", day(worker.get("joining_date").getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("apilogin", this::login);
        route("upttodayjob", f -> jobList(f, "date", job -> !isCompleted(job) && job.get("date").getAsString().equals(f.get("date"))));
        route("uptupcomingjob", f -> jobList(f, "date", job -> !isCompleted(job) && job.get("date").getAsString().compareTo((String) f.get("start_date")) > 0));
        route("uptcompletedjob", f -> jobList(f, "end_date", this::isCompleted));
        route("jobdetails", this::jobDetails);
        route("startjob", this::startJob);
        route("endjob", this::endJob);
        route("ongoingjob", this::ongoingJob);
        route("userlocation", this::userLocation);
        route("monthly_report_api", this::monthlyReport);
        route("uptpendings", this::customerPending);
        route("uptcompleteds", this::customerCompleted);
        route("uptpending_end", f -> answer(true, "status", "Ongoing".equals(job(f.get("job_id")).get("status").getAsString())));
        server.start();
    }

    /** Starts with the data file that the setting names, on a free port. */
    public static JobTrackerServer start() throws IOException {
        return new JobTrackerServer(Paths.get(System.getProperty("jobtracker.data", DEFAULT_DATA)), 0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The job as the server now holds it. */
    public synchronized JsonObject job(Object jobId) {
        return find(jobs, "job_id", jobId);
    }

    public synchronized byte[] signature(int startId) {
        return signatures.get(startId);
    }

    public synchronized JsonObject location(int userId) {
        return locations.get(userId);
    }

    private void route(String path, Function<Map<String, Object>, JsonObject> handler) {
        server.createContext("/" + path, exchange -> {
            byte[] body;
            int code = 200;
            try {
                Map<String, Object> fields = fields(exchange);
                synchronized (this) {
                    body = REPLY.toJson(handler.apply(fields)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (RuntimeException e) {
                code = 400;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    // ---- endpoints

    private JsonObject login(Map<String, Object> f) {
        if (f.containsKey("mobile_number")) {
            JsonObject customer = find(customers, "mobile_number", f.get("mobile_number"));
            if (customer == null || !customer.get("password").getAsString().equals(f.get("password"))) {
                return answer(false, "data", "Customer not found");
            }
            JsonObject reply = answer(true, "role", "customer");
            reply.add("user_id", customer.get("user_id"));
            return reply;
        }
        JsonObject worker = find(workers, "email", f.get("email"));
        if (worker == null || !worker.get("password").getAsString().equals(f.get("password"))) {
            return answer(false, "data", "Invalid email or password");
        }
        JsonObject reply = answer(true, "data", "Login successful");
        for (String key : Arrays.asList("name", "email", "user_id", "joining_date")) {
            reply.add(key, worker.get(key));
        }
        return reply;
    }

    /** The worker's jobs that pass the filter, grouped under the date that dateKey names. */
    private JsonObject jobList(Map<String, Object> f, String dateKey, java.util.function.Predicate<JsonObject> filter) {
        int userId = Integer.parseInt((String) f.get("user_id"));
        if (find(workers, "user_id", userId) == null) {
            return answer(false, "data", "Unknown worker");
        }
        TreeMap<String, JsonArray> byDate = new TreeMap<>();
        for (JsonObject job : jobs) {
            if (job.get("worker_uid").getAsInt() == userId && filter.test(job)) {
                byDate.computeIfAbsent(job.get(dateKey).getAsString(), d -> new JsonArray()).add(row(job));
            }
        }
        JsonObject reply = answer(true, "job", new JsonObject());
        JsonArray dates = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byDate.entrySet()) {
            dates.add(entry.getKey());
            reply.getAsJsonObject("job").add(entry.getKey(), entry.getValue());
        }
        reply.add("date", dates);
        return reply;
    }

    private JsonObject row(JsonObject job) {
        JsonObject client = find(customers, "user_id", job.get("client_uid"));
        JsonObject row = new JsonObject();
        for (String key : Arrays.asList("job_id", "job_title", "status", "total_hours", "end_date", "worker_uid", "description")) {
            row.add(key, job.get(key));
        }
        row.add("client_name", client.get("name"));
        row.add("client_address", job.get("address"));
        row.add("client_mob_no", client.get("mobile_number"));
        row.add("totaljob_hrs", isCompleted(job) ? job.get("totaljob_hrs") : JsonNull.INSTANCE);
        return row;
    }

    private JsonObject jobDetails(Map<String, Object> f) {
        JsonObject job = job(f.get("job_id"));
        if (job == null) {
            return answer(false, "data", new JsonArray());
        }
        JsonObject item = row(job);
        // A completed job's total hours are the hours spent on it.
        if (isCompleted(job)) {
            item.add("total_hours", job.get("totaljob_hrs"));
        }
        JsonObject start = lastStart(job);
        item.add("start_time", start == null ? JsonNull.INSTANCE : start.get("start_time"));
        item.add("end_time", start == null ? JsonNull.INSTANCE : start.get("end_time"));
        JsonArray data = new JsonArray();
        data.add(item);
        return answer(true, "data", data);
    }

    private JsonObject startJob(Map<String, Object> f) {
        JsonObject job = job(f.get("job_id"));
        if (job == null || !job.get("worker_uid").getAsString().equals(f.get("user_id"))) {
            return answer(false, "data", "This job is not assigned to you");
        }
        if (!"Pending".equals(job.get("status").getAsString())) {
            return answer(false, "data", "This job is already " + job.get("status").getAsString());
        }
        JsonObject start = open(job, System.currentTimeMillis());
        JsonObject reply = answer(true, "data", "Job Started");
        reply.add("start_id", start.get("start_id"));
        return reply;
    }

    private JsonObject endJob(Map<String, Object> f) {
        JsonObject start = find(starts, "start_id", f.get("start_id"));
        JsonObject job = job(f.get("job_id"));
        if (start == null || job == null || start.has("end_time") || start.get("job_id").getAsInt() != job.get("job_id").getAsInt()
                || !(f.get("sign") instanceof byte[])) {
            return answer(false, "data", "No started job to end");
        }
        long end = System.currentTimeMillis();
        long hours = (long) Math.ceil((end - start.get("started_at").getAsLong()) / 3600000.0);
        start.addProperty("end_time", java.time.LocalTime.now().withNano(0).toString());
        signatures.put(start.get("start_id").getAsInt(), (byte[]) f.get("sign"));
        job.addProperty("status", "Completed");
        job.addProperty("end_date", today.toString());
        job.addProperty("totaljob_hrs", String.valueOf(hours));
        JsonObject reply = answer(true, "data", "Job Ended");
        reply.addProperty("end_time", end / 1000);
        reply.addProperty("Total_hours", hours);
        return reply;
    }

    private JsonObject ongoingJob(Map<String, Object> f) {
        JsonObject job = job(f.get("job_id"));
        JsonObject start = job == null ? null : lastStart(job);
        if (start == null || start.has("end_time")) {
            return answer(false, "data", "No ongoing start");
        }
        return answer(true, "start_id", start.get("start_id"));
    }

    private JsonObject userLocation(Map<String, Object> f) {
        double latitude = Double.parseDouble((String) f.get("latitude"));
        double longitude = Double.parseDouble((String) f.get("longitude"));
        JsonObject fix = new JsonObject();
        fix.addProperty("latitude", latitude);
        fix.addProperty("longitude", longitude);
        locations.put(Integer.parseInt((String) f.get("user_id")), fix);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject place : places) {
            double dLat = place.get("latitude").getAsDouble() - latitude;
            double dLng = (place.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        JsonObject data = new JsonObject();
        data.add("formatted_address", nearest.get("address"));
        return answer(true, "data", data);
    }

    /** The worker's completed jobs of the month summed by day, with the absent and default-rate days. */
    private JsonObject monthlyReport(Map<String, Object> f) {
        int uid = Integer.parseInt((String) f.get("uid"));
        YearMonth month = YearMonth.of(Integer.parseInt((String) f.get("year")), Integer.parseInt((String) f.get("month")));
        JsonObject worker = find(workers, "user_id", uid);
        if (worker == null) {
            return answer(false, "data", "Unknown worker");
        }
        long rate = worker.get("rate").getAsLong();
        TreeMap<String, JsonObject> days = new TreeMap<>();
        for (JsonObject job : jobs) {
            LocalDate end = LocalDate.parse(job.get("end_date").getAsString());
            if (job.get("worker_uid").getAsInt() == uid && isCompleted(job) && YearMonth.from(end).equals(month)) {
                JsonObject day = days.computeIfAbsent(end.toString(), d -> dayRow(d, 0, 0, rate));
                long hours = job.get("totaljob_hrs").getAsLong();
                day.addProperty("hours", day.get("hours").getAsLong() + hours);
                day.addProperty("amount", day.get("amount").getAsLong() + hours * rate);
                day.addProperty("no_of_jobs", day.get("no_of_jobs").getAsInt() + 1);
                // A job with no rating yet counts as rated 0, with an empty comment.
                day.getAsJsonArray("ratings").add(job.has("rating") ? job.get("rating").getAsInt() : 0);
                day.getAsJsonArray("comments").add(job.has("comment") ? job.get("comment").getAsString() : "");
            }
        }
        for (String kind : Arrays.asList("absent_days", "default_rate_days")) {
            for (JsonElement spec : worker.getAsJsonArray(kind)) {
                LocalDate date = day(spec.getAsString());
                if (YearMonth.from(date).equals(month)) {
                    boolean absent = kind.equals("absent_days");
                    long pay = absent ? 0 : worker.get("default_rate").getAsLong();
                    days.put(date.toString(), dayRow(date.toString(), absent ? 1 : 2, pay, pay));
                }
            }
        }
        long total = 0;
        JsonArray detail = new JsonArray();
        for (JsonObject day : days.values()) {
            total += day.get("amount").getAsLong();
            detail.add(day);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_earning", total);
        data.add("detail", detail);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject dayRow(String date, int absent, long amount, long rate) {
        JsonObject day = new JsonObject();
        day.addProperty("date", date);
        day.addProperty("absent", absent);
        day.addProperty("amount", amount);
        day.addProperty("hours", 0);
        day.addProperty("rate", rate);
        day.addProperty("no_of_jobs", 0);
        day.add("ratings", new JsonArray());
        day.add("comments", new JsonArray());
        return day;
    }

    private JsonObject customerPending(Map<String, Object> f) {
        JsonArray list = new JsonArray();
        for (JsonObject job : customerJobs(f)) {
            String status = job.get("status").getAsString();
            if (status.equals("Pending") || status.equals("Ongoing")) {
                JsonObject worker = find(workers, "user_id", job.get("worker_uid"));
                JsonObject start = lastStart(job);
                JsonObject item = new JsonObject();
                for (String key : Arrays.asList("job_id", "job_title", "status", "address", "description", "total_hours", "end_date")) {
                    item.add(key, job.get(key));
                }
                item.add("worker_name", worker == null ? JsonNull.INSTANCE : worker.get("name"));
                item.add("worker_number", worker == null ? JsonNull.INSTANCE : worker.get("mobile_number"));
                item.add("total_time", status.equals("Ongoing") && start != null
                        ? new Gson().toJsonTree((System.currentTimeMillis() - start.get("started_at").getAsLong()) / 1000) : JsonNull.INSTANCE);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return answer(false, "message", "No Pending Jobs");
        }
        return answer(true, "job", list);
    }

    private JsonObject customerCompleted(Map<String, Object> f) {
        JsonArray list = new JsonArray();
        for (JsonObject job : customerJobs(f)) {
            if (isCompleted(job)) {
                JsonObject worker = find(workers, "user_id", job.get("worker_uid"));
                long rate = worker.get("rate").getAsLong();
                JsonObject item = new JsonObject();
                item.add("job_title", job.get("job_title"));
                item.add("end_date", job.get("end_date"));
                item.add("worker_name", worker.get("name"));
                item.add("assigned_hours", job.get("total_hours"));
                item.add("total_hours", job.get("totaljob_hrs"));
                item.addProperty("rate", rate);
                item.addProperty("total_amount", job.get("totaljob_hrs").getAsLong() * rate);
                item.add("comments", job.has("comment") ? job.get("comment") : JsonNull.INSTANCE);
                item.add("ratings", job.has("rating") ? job.get("rating") : JsonNull.INSTANCE);
                list.add(item);
            }
        }
        return answer(true, "job", list);
    }

    // ---- state

    private List<JsonObject> customerJobs(Map<String, Object> f) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject job : jobs) {
            if (job.get("client_uid").getAsString().equals(f.get("user_id"))) {
                own.add(job);
            }
        }
        return own;
    }

    private boolean isCompleted(JsonObject job) {
        return "Completed".equals(job.get("status").getAsString());
    }

    private JsonObject open(JsonObject job, long startedAt) {
        JsonObject start = new JsonObject();
        start.addProperty("start_id", starts.size() + 1);
        start.add("job_id", job.get("job_id"));
        start.addProperty("started_at", startedAt);
        start.addProperty("start_time", java.time.Instant.ofEpochMilli(startedAt).atZone(java.time.ZoneId.systemDefault()).toLocalTime().withNano(0).toString());
        starts.add(start);
        job.addProperty("status", "Ongoing");
        return start;
    }

    private JsonObject lastStart(JsonObject job) {
        JsonObject last = null;
        for (JsonObject start : starts) {
            if (start.get("job_id").getAsInt() == job.get("job_id").getAsInt()) {
                last = start;
            }
        }
        return last;
    }

    private static JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject item : list) {
            if (item.get(key).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject answer(boolean status, String key, Object value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.add(key, REPLY.toJsonTree(value));
        return reply;
    }

    /** A day given as yyyy-MM-dd, "today", "today+N", "today-N", or "month-K/D" (day D of the month K months back). */
    private LocalDate day(String spec) {
        Matcher relativeDay = RELATIVE_DAY.matcher(spec);
        if (relativeDay.matches()) {
            return today.plusDays(relativeDay.group(1) == null ? 0 : Long.parseLong(relativeDay.group(1)));
        }
        Matcher relativeMonth = RELATIVE_MONTH.matcher(spec);
        if (relativeMonth.matches()) {
            YearMonth month = YearMonth.from(today).plusMonths(Long.parseLong(relativeMonth.group(1)));
            return month.atDay(Math.min(Integer.parseInt(relativeMonth.group(2)), month.lengthOfMonth()));
        }
        return LocalDate.parse(spec);
    }

    // ---- requests

    /** The form fields of a request: text as String, an uploaded file as byte[]. */
    private static Map<String, Object> fields(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> fields = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int headersStart = at + boundary.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, boundary, headersStart);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                if (name.find()) {
                    fields.put(name.group(1), headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
