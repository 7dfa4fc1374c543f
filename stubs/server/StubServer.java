/*
 * Stand-in for the app's backend (see shared/reference/server.md): answers every endpoint the app
 * calls, on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), routed by path. Answers are computed from
 * data.txt and from what earlier requests wrote (kept in memory until the server stops).
 * JDK only, plus BouncyCastle for the SEED-CBC decode of the encrypted lat/lon parameters.
 * Usage: java [-Dstub.http=80 -Dstub.https=443] StubServer <data file> <PKCS12 keystore, password "changeit">
 * (see start.sh).
 */
import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Keeps every table in static maps and answers each HTTP or HTTPS request from them. main loads
 * the data file, registers the handlers and starts both servers; serve reads the parameters, looks
 * the path up in routes and writes the handler's result as JSON. Handlers run inside
 * synchronized(db), so requests on the pool threads read and change the tables one at a time, and
 * rows they add or edit last until the process ends.
 */
public class StubServer {
    /** Rows per page of the job lists (E1, E3, E5, E6, E7); notices page 20 then 10. */
    static final int PAGE = 10;
    /**
     * Prefix of the logo and app-icon URLs built by prepareJob and the Store route; serve draws
     * any .png path itself when asked for it.
     */
    static final String IMG = "http://img.example";
    /** Same key and IV as kr.co.draralia.m.utils.SeedSecurity. */
    static final byte[] SEED_KEY = new byte[16];
    /**
     * Used only by coord, together with SEED_KEY, to decrypt lat and lon; it is one 16-byte SEED
     * block.
     */
    static final byte[] SEED_IV = {(byte) 0x26, (byte) 0x8D, (byte) 0x4F, (byte) 0xA7, (byte) 0x35, (byte) 0xA8,
            (byte) 0x1A, (byte) 0x81, (byte) 0x6F, (byte) 0xBA, (byte) 0xD9, (byte) 0xFA, (byte) 0x36, (byte) 0x16,
            (byte) 0x25, (byte) 0x01};
    /**
     * Each of these lists is a comma-separated key list for pick, which fixes the JSON field
     * order; JOB_LIST is the row shape of the E1 lists.
     */
    static final String JOB_LIST = "adid,addr,title,workcomnm,paycd,pay,term,productcds,mobileorder,logo";
    /**
     * Row shape of the E2 paid-product lists, which also carry logofile.
     */
    static final String JOB_PAY = "adid,addr,title,workcomnm,logofile,paycd,pay,term,productcds";
    /**
     * Row shape of the E5 customised list.
     */
    static final String JOB_MATCH = "adid,addr,paycd,pay,term,title,workcomnm,productcds,mobileorder";
    /**
     * The entry terms=term writes the record's term field under the JSON key terms; every other
     * entry keeps its own name.
     */
    static final String JOB_NEAR = "adid,workcomnm,title,phone,area,pay,paycd,terms=term,mapx,mapy,productcds,mobileorder,logo";
    /**
     * Field set of the E8 detail answer; fields a job row lacks come out as "".
     */
    static final String JOB_DETAIL = "adid,comnm,comnmorg,title,endday,addr,univ,recruit,employment,career,pay,welfare,"
            + "workterm,daytime,sex,age,education,preferred,etc,apply,doc,manager,cuserid,email,tel,htel,staff,summary,"
            + "homepage,lon,lat,online,fax,paycd,jobstate,deadline,scrapaddr,providercd,emailattachopt,mobileorder,"
            + "comAddr,homepageyn,homeapplyurl,allianceurl";
    /**
     * Field set of the E14 resume detail; career and license are added separately as lists.
     */
    static final String RESUME_DETAIL = "title,img,userid,sex,age,marry,htel,email,addr,hopearea,hopekind,hopetype,"
            + "hopeterm,hopeweek,hopetime,school1,school1_term,school2,school2_term,school3,school3_term,school4,"
            + "school4_term,school5,school5_term,school6,school6_term,totalcareer,oa,language,contents";

    /**
     * Table name to rows, each row a map of string fields. load fills it from the data file,
     * handlers read and change it under synchronized(db), and /state/<table> dumps one table.
     */
    static final Map<String, List<Map<String, String>>> db = new HashMap<>();
    /**
     * Code to display label, merged from every [code] row; label() reads it.
     */
    static final Map<String, String> codes = new HashMap<>();
    /**
     * Path to handler, filled by addRoutes before either server starts and only read afterwards.
     */
    static final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    /**
     * Cache of generated PNG bytes per request path, filled under image()'s lock.
     */
    static final Map<String, byte[]> images = new HashMap<>();

    /** A request the server refuses (HTTP 400, which the app treats as a network failure). */
    static class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String m) { super(m); }
    }

    /**
     * Loads the data and registers routes before any server exists, so no request can see
     * half-loaded tables. Both arguments are optional: the data file defaults to
     * stubs/server/data.txt and the keystore to target/server/keystore.p12.
     */
    public static void main(String[] args) throws Exception {
        // Lets image() draw with AWT on a machine that has no display.
        System.setProperty("java.awt.headless", "true");
        load(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.txt"));
        addRoutes();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The keystore and its key are both opened with the password "changeit".
        try (InputStream in = new FileInputStream(args.length > 1 ? args[1] : "target/server/keystore.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the platform defaults; the server only
        // presents its own key and asks no client certificate.
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http;
        HttpsServer https;
        try {
            // Ports come from the system properties stub.http and stub.https, defaulting to 80 and
            // 443; 50 is the accept backlog.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http", 80)), 50);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https", 443)), 50);
        } catch (BindException e) {
            System.err.println("ports 80/443 are taken: " + e.getMessage());
            System.exit(3);
            // The compiler does not know that System.exit does not return, so this return is
            // needed for http and https to be definitely assigned below.
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {https, http}) { // http last: /ping answers once both are up
            // Every path of both servers goes to serve; the cached pool runs requests in parallel,
            // and only the db lock orders them.
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stub server up: http " + http.getAddress() + ", https " + https.getAddress() + ", " + t("job").size() + " jobs");
    }

    // ---------------------------------------------------------------- data

    static List<Map<String, String>> t(String table) {
        // Creates an empty table on first mention, so an unknown table name reads as an empty list
        // and stays in db afterwards.
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /**
     * Returns the first row whose field equals value, or null. A row without the field counts as
     * having "", so a lookup with value "" matches such a row.
     */
    static Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> r : t(table)) {
            if (r.getOrDefault(key, "").equals(value)) return r;
        }
        return null;
    }

    /**
     * Gives the last row of the table, that is the latest one in the data file or the latest
     * added, or a fresh empty map when the table is empty, so every g() on the result then yields
     * "".
     */
    static Map<String, String> first(String table) {
        List<Map<String, String>> l = t(table);
        return l.isEmpty() ? new HashMap<>() : l.get(l.size() - 1);
    }

    /**
     * Returns a new list, so sorting it leaves the table's own order untouched.
     */
    static List<Map<String, String>> where(String table, Predicate<Map<String, String>> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    /**
     * Reads "[table] k=v | k=v" lines: a bracket starts a new row of that table, and a line
     * without one adds fields to the current row, e.g. "[job] adid=1 | pay=9000" followed by
     * "title=Cafe" makes one row with three fields. Blank lines and lines starting with "#" are
     * skipped; a field line before any bracket line finds cur null and fails.
     */
    static void load(Path file) throws IOException {
        Map<String, String> cur = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String s = line.trim();
            if (s.isEmpty() || s.startsWith("#")) continue;
            if (s.startsWith("[")) {
                int e = s.indexOf(']');
                cur = new LinkedHashMap<>();
                t(s.substring(1, e)).add(cur);
                s = s.substring(e + 1).trim();
                if (s.isEmpty()) continue;
            }
            // Fields are split on " | " with its spaces, so a bare "|" inside a value, as in
            // products lists, stays in the value.
            for (String kv : s.split(" \\| ")) {
                // The key ends at the first "=", so a value may itself contain "=".
                int i = kv.indexOf('=');
                String k = kv.substring(0, i).trim();
                cur.put(k, when(k, kv.substring(i + 1).trim()));
            }
        }
        // Codes are merged only after every row is read, so [code] rows may stand anywhere in the
        // file; a key repeated in a later row replaces the earlier label.
        for (Map<String, String> c : t("code")) codes.putAll(c);
        // Each job is prepared once, here; prepareJob must not run twice on a row, because it
        // overwrites pay and contents with display text.
        for (Map<String, String> j : t("job")) prepareJob(j);
    }

    /** "@N HH:mm" → N days from today; other values stay as written. */
    static String when(String key, String v) {
        // Examples: "@+3 09:30" becomes three days from today at 09:30:00 as "yyyy-MM-dd
        // HH:mm:ss"; "@-1" becomes yesterday as "yyyy-MM-dd". parseInt accepts the "-" sign, and
        // the "+" is removed first.
        if (!v.startsWith("@")) return v;
        String[] s = v.substring(1).split(" ");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, Integer.parseInt(s[0].replace("+", "")));
        if (s.length > 1) {
            String[] hm = s[1].split(":");
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0);
        }
        // The key mobileorder always gets "yyyyMMddHHmmss", including the current time of day when
        // no time was written, so NEWEST can order rows by plain string comparison.
        String fmt = key.equals("mobileorder") ? "yyyyMMddHHmmss" : s.length > 1 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(fmt).format(c.getTime());
    }

    /**
     * Formats in the JVM's default time zone, like when().
     */
    static String now(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date());
    }

    /**
     * A null row and a missing key both give "", so chains such as g(job(x), "title") yield "" for
     * an unknown job instead of throwing.
     */
    static String g(Map<String, String> r, String k) {
        return r == null ? "" : r.getOrDefault(k, "");
    }

    /**
     * Empty code gives the fallback text; a code missing from codes is shown as the code itself.
     */
    static String label(String code, String none) {
        return code.isEmpty() ? none : codes.getOrDefault(code, code);
    }

    /** Adds the display fields the app reads; the codes the filters use move to *cd keys. */
    static void prepareJob(Map<String, String> j) {
        // addr is sido and gugun joined by one space, e.g. "서울 강남구".
        String adid = g(j, "adid"), addr = g(j, "sido") + " " + g(j, "gugun");
        j.put("payamt", g(j, "pay"));
        // pay must be a whole number, else load fails here; 9000 is written as "9,000원" with the
        // default locale's grouping sign.
        j.put("pay", String.format("%,d원", Long.parseLong(g(j, "pay"))));
        j.put("paycd", label(g(j, "paytype"), ""));
        for (String k : new String[] {"term", "wday", "part", "gender", "age", "task"}) j.put(k + "cd", g(j, k));
        j.put("term", label(g(j, "termcd"), "기간 협의"));
        // workterm copies the term label set on the line before.
        j.put("workterm", g(j, "term"));
        j.put("daytime", label(g(j, "wdaycd"), "요일 협의") + " / " + label(g(j, "partcd"), "시간 협의"));
        j.put("sex", label(g(j, "gendercd"), "성별무관"));
        // agecd "20-35" becomes "20세~35세"; an empty agecd gives "연령무관".
        j.put("age", g(j, "agecd").isEmpty() ? "연령무관" : g(j, "agecd").replace("-", "세~") + "세");
        j.put("jkname", label(g(j, "taskcd"), ""));
        j.put("addr", addr);
        j.put("area", addr);
        j.put("scrapaddr", addr);
        // putIfAbsent keeps any comAddr, comnmorg or default field written in the data file.
        j.putIfAbsent("comAddr", addr + " " + g(j, "dong"));
        j.put("workcomnm", g(j, "comnm"));
        j.putIfAbsent("comnmorg", g(j, "comnm"));
        // logo=Y yields IMG/logo/<adid>.png, which serve answers with a drawn picture; any other
        // value leaves logo and logofile empty.
        String logo = "Y".equals(j.get("logo")) ? IMG + "/logo/" + adid + ".png" : "";
        j.put("logo", logo);
        j.put("logofile", logo);
        // hasProduct splits this on "|" and looks for "PRODUCT_<code>" entries.
        j.put("productcds", g(j, "products"));
        // phone falls back to htel when tel is empty.
        j.put("phone", g(j, "tel").isEmpty() ? g(j, "htel") : g(j, "tel"));
        // mapx carries the longitude and mapy the latitude.
        j.put("mapx", g(j, "lon"));
        j.put("mapy", g(j, "lat"));
        j.putIfAbsent("jobstate", "모집중");
        j.putIfAbsent("deadline", "N");
        j.putIfAbsent("online", "N");
        // A job without endday closes 30 days from today, date only.
        j.putIfAbsent("endday", when("endday", "@30"));
        j.putIfAbsent("recruit", "1");
        j.putIfAbsent("employment", "아르바이트");
        j.putIfAbsent("career", "경력무관");
        j.putIfAbsent("education", "학력무관");
        // Without its own text, a posting names the ways its fields allow: online, e-mail, phone.
        List<String> ways = new ArrayList<>();
        if ("Y".equals(j.get("online"))) ways.add("온라인지원");
        if (!g(j, "email").isEmpty()) ways.add("이메일지원");
        if (!g(j, "phone").isEmpty()) ways.add("전화연락");
        // With no way allowed, apply becomes the empty string.
        j.putIfAbsent("apply", String.join(", ", ways));
        j.putIfAbsent("homepageyn", "N");
        // Any contents written in the data file is wrapped between the title heading and the
        // address, pay and day/time lines.
        j.put("contents", "<h3>" + g(j, "title") + "</h3>" + g(j, "contents") + "<p>근무지: " + g(j, "comAddr")
                + "</p><p>급여: " + g(j, "paycd") + " " + g(j, "pay") + "</p><p>근무요일/시간: " + g(j, "daytime") + "</p>");
    }

    // ---------------------------------------------------------------- jobs: filters, order, pages

    static Map<String, String> job(String adid) {
        // Null when no job has that adid; g() of that null yields "".
        return find("job", "adid", adid);
    }

    static boolean open(Map<String, String> j) {
        // A job is open unless deadline is "Y" or jobstate is "삭제"; prepareJob gives both fields
        // open defaults.
        return !"Y".equals(j.get("deadline")) && !"삭제".equals(j.get("jobstate"));
    }

    /** "", "전체", "전지역", "세종시전체" … mean "every area at this level". */
    static boolean any(String v) {
        // Examples: null, "", "전지역" and "서울전체" all match; "서울" does not.
        return v == null || v.isEmpty() || v.equals("전지역") || v.endsWith("전체");
    }

    /**
     * Narrows level by level: an any() sido passes every job, an any() gugun passes every job of
     * the sido, and dong is compared only once gugun matched.
     */
    static boolean inRegion(Map<String, String> j, String sido, String gugun, String dong) {
        if (any(sido)) return true;
        if (!sido.equals(j.get("sido"))) return false;
        if (any(gugun)) return true;
        return gugun.equals(j.get("gugun")) && (any(dong) || dong.equals(j.get("dong")));
    }

    /**
     * Example: "a, ,전체,b" gives [a, b]; null or "" gives an empty list, which the filters read as
     * no restriction.
     */
    static List<String> csv(String s) {
        List<String> l = new ArrayList<>();
        for (String x : (s == null ? "" : s).split(",")) {
            if (!x.trim().isEmpty() && !x.trim().equals("전체")) l.add(x.trim());
        }
        return l;
    }

    /** A group code (xx000000) takes all its sub-codes. */
    static boolean kindOk(Map<String, String> j, List<String> tasks) {
        if (tasks.isEmpty()) return true;
        String k = g(j, "taskcd");
        for (String t : tasks) {
            if (t.endsWith("000000") ? k.startsWith(t.substring(0, 2)) : t.equals(k)) return true;
        }
        return false;
    }

    /**
     * Example: productcds "PRODUCT_62|PRODUCT_64" with cds "64","65" gives true; one matching code
     * is enough.
     */
    static boolean hasProduct(Map<String, String> j, String... cds) {
        List<String> mine = Arrays.asList(g(j, "productcds").split("\\|"));
        for (String cd : cds) if (mine.contains("PRODUCT_" + cd)) return true;
        return false;
    }

    /**
     * Descending by mobileorder string; rows without mobileorder compare as "" and go last.
     */
    static final Comparator<Map<String, String>> NEWEST = (a, b) -> g(b, "mobileorder").compareTo(g(a, "mobileorder"));

    /** "0" newest first; I01/I02/I04 that pay type first, highest pay first, then the rest newest first. */
    static Comparator<Map<String, String>> order(String sort, Comparator<Map<String, String>> rest) {
        // Any sort value other than I01, I02 or I04, including "0" and null, returns rest
        // unchanged.
        if (sort == null || !sort.matches("I0[124]")) return rest;
        return (a, b) -> {
            // Example with sort I01: jobs of paytype I01 come first, 12000 before 9000 by payamt,
            // and ties and all other jobs fall back to rest.
            int ga = sort.equals(a.get("paytype")) ? 0 : 1, gb = sort.equals(b.get("paytype")) ? 0 : 1;
            if (ga != gb) return ga - gb;
            if (ga == 0) {
                int c = Long.compare(Long.parseLong(g(b, "payamt")), Long.parseLong(g(a, "payamt")));
                if (c != 0) return c;
            }
            return rest.compare(a, b);
        };
    }

    static int num(String s, int def) {
        try {
            // Null, empty and non-numeric text all end in a RuntimeException here (null.trim()
            // throws too), so they give def; " 7 " gives 7.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> l, int page, int size) {
        // Pages count from 1: page 2 of size 10 covers rows 10 to 19; a page of 0 or less starts
        // at row 0, and a page past the end gives an empty list.
        int from = Math.max(0, (page - 1) * size);
        // The result is a subList view of l, not a copy.
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    /**
     * No wanted codes passes every job. A job with no code of its own passes only when the
     * matching *yn flag is "Y"; otherwise its code must be in the wanted list, e.g. termcd T2
     * against [T1, T2] passes.
     */
    static boolean crit(String have, List<String> want, String yn) {
        if (want.isEmpty()) return true;
        return have.isEmpty() ? "Y".equals(yn) : want.contains(have);
    }

    /** The customised-job criteria of E4/E5 (areacd1..5, task, term, wday, part, gen, age, *yn). */
    static List<Map<String, String>> match(Map<String, String> p) {
        List<String[]> areas = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            // Slot N is used only when areacdN is set; gugunN and dongN are read with it.
            if (!g(p, "areacd" + i).isEmpty()) areas.add(new String[] {g(p, "areacd" + i), g(p, "gugun" + i), g(p, "dong" + i)});
        }
        List<String> tasks = csv(p.get("task")), terms = csv(p.get("term")), wdays = csv(p.get("wday")), parts = csv(p.get("part"));
        String gen = g(p, "gen");
        // A missing or non-numeric age gives -1, which switches the age check off.
        int age = num(g(p, "age"), -1);
        List<Map<String, String>> l = where("job", j -> {
            if (!open(j) || !kindOk(j, tasks)) return false;
            if (!areas.isEmpty() && areas.stream().noneMatch(a -> inRegion(j, a[0], a[1], a[2]))) return false;
            if (!crit(g(j, "termcd"), terms, p.get("termyn")) || !crit(g(j, "wdaycd"), wdays, p.get("wdayyn"))
                    || !crit(g(j, "partcd"), parts, p.get("partyn"))) return false;
            // With gen given, a job without gendercd passes only when genyn is "Y"; otherwise the
            // codes must be equal.
            if (!gen.isEmpty() && !(g(j, "gendercd").isEmpty() ? "Y".equals(p.get("genyn")) : gen.equals(g(j, "gendercd")))) return false;
            if (age < 0) return true;
            if (g(j, "agecd").isEmpty()) return "Y".equals(p.get("ageyn"));
            // agecd is read as "low-high" with both bounds inclusive: age 25 passes "20-35", age
            // 36 does not.
            String[] r = g(j, "agecd").split("-");
            return Integer.parseInt(r[0]) <= age && age <= Integer.parseInt(r[1]);
        });
        l.sort(order(p.get("sort"), NEWEST));
        return l;
    }

    /**
     * Haversine distance in metres on a sphere of radius 6371000 m; points 0.01 degree of latitude
     * apart come out at about 1112 m.
     */
    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dl / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dn / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * lat/lon as the app sends them: Double.toString of the degree, SEED-CBC encrypted with
     * SeedSecurity's key and IV, padded PKCS#7-style to whole blocks, then Base64 (with line breaks).
     * A plain decimal is taken as it is.
     */
    static double coord(String v) {
        if (v == null || v.trim().isEmpty()) throw new Bad("missing coordinate");
        try {
            // A plain decimal such as "37.5" is returned at once; only text that does not parse
            // falls through to decryption.
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException plainFailed) {
            try {
                // The MIME decoder skips the line breaks the app's Base64 contains.
                byte[] in = Base64.getMimeDecoder().decode(v.trim());
                if (in.length == 0 || in.length % 16 != 0) throw new Bad("coordinate not whole SEED blocks");
                // The bare CBC cipher does no unpadding, so the padding is removed by hand below.
                BlockCipher cbc = CBCBlockCipher.newInstance(new SEEDEngine());
                cbc.init(false, new ParametersWithIV(new KeyParameter(SEED_KEY), SEED_IV));
                byte[] out = new byte[in.length];
                for (int i = 0; i < in.length; i += 16) cbc.processBlock(in, i, out, i);
                // A last byte from 1 to 16 is taken as the padding length: "37.5" is 4 bytes
                // followed by twelve bytes of value 12, so n drops from 16 to 4. Any other last
                // byte makes trailing zero bytes be dropped instead.
                int n = out.length, pad = out[n - 1] & 0xff;
                if (pad >= 1 && pad <= 16) n -= pad;
                else while (n > 0 && out[n - 1] == 0) n--;
                // A NumberFormatException here is an IllegalArgumentException too, so text that
                // decrypts to no number also ends as Bad and a 400 answer.
                return Double.parseDouble(new String(out, 0, n, StandardCharsets.US_ASCII).trim());
            } catch (IllegalArgumentException e) {
                throw new Bad("coordinate does not decode: " + e.getMessage());
            }
        }
    }

    /** E6/E7: open jobs within distance metres of the (decrypted) position. */
    static Map<String, Object> nearby(Map<String, String> p, String sort) {
        // Both coordinates are required; a missing one throws Bad. distance defaults to 1000
        // metres and page to 1.
        double lat = coord(p.get("lat")), lon = coord(p.get("lon"));
        int radius = num(g(p, "distance"), 1000), pg = Math.max(1, num(g(p, "page"), 1));
        // Rows are keyed by identity: equal-looking job maps stay separate entries, and hashing
        // never walks every field of a row.
        Map<Map<String, String>, Double> d = new IdentityHashMap<>();
        for (Map<String, String> j : t("job")) {
            // Jobs without lat are left out; a job that has lat must also have a numeric lon, or
            // parseDouble fails.
            if (open(j) && !g(j, "lat").isEmpty()) {
                double m = dist(lat, lon, Double.parseDouble(g(j, "lat")), Double.parseDouble(g(j, "lon")));
                // A job exactly at the radius is kept.
                if (m <= radius) d.put(j, m);
            }
        }
        List<Map<String, String>> hits = new ArrayList<>(d.keySet());
        // Nearest first unless sort picks a pay type; E7 passes a null sort, so its pins are
        // always in distance order.
        hits.sort(order(sort, Comparator.comparingDouble(d::get)));
        List<Map<String, String>> paid = hits.stream().filter(j -> hasProduct(j, "62", "63", "64", "65")).collect(Collectors.toList());
        // totalcnt counts every hit, not the page; jobspay lists every paid hit within the radius,
        // unpaged.
        return obj("totalcnt", hits.size(), "page", pg, "jobs", pick(page(hits, pg, PAGE), JOB_NEAR), "jobspay", pick(paid, JOB_NEAR));
    }

    // ---------------------------------------------------------------- people

    static Map<String, String> user(Map<String, String> p, String key) {
        // A missing parameter looks up userid "", which matches a user row that has no userid.
        return find("user", "userid", g(p, key));
    }

    static Map<String, String> ownResume(String adid, String userid) {
        Map<String, String> r = find("resume", "adid", adid);
        // The empty-userid check keeps a request without userid from matching a resume row that
        // has no userid.
        return r != null && g(r, "userid").equals(userid) && !userid.isEmpty() ? r : null;
    }

    /**
     * Examples: rows with idx 9001 and 9003 give 9004; an empty table with start 9001 gives 9001;
     * a non-numeric idx counts as 0.
     */
    static int nextIdx(String table, int start) {
        int max = start - 1;
        for (Map<String, String> r : t(table)) max = Math.max(max, num(g(r, "idx"), 0));
        return max + 1;
    }

    static Map<String, Object> application(Map<String, String> a, boolean online) {
        // An application whose job is gone still lists, with "" for every job field.
        Map<String, String> j = job(g(a, "jobadid"));
        Map<String, Object> m = obj("idx", g(a, "idx"), "jobadid", g(a, "jobadid"), "adid", g(a, "adid"), "addr", g(j, "addr"),
                "jtitle", g(j, "title"), "comnm", g(j, "comnm"), "paycd", g(j, "paycd"), "pay", g(j, "pay"),
                "term", g(j, "term"), "regdt", g(a, "regdt"), "readyn", g(a, "readyn"));
        // The online list rows carry page "1"; the e-mail list rows do not.
        if (online) m.put("page", "1");
        return m;
    }

    static List<Map<String, String>> applications(String userid, String type) {
        List<Map<String, String>> l = where("application", a -> g(a, "userid").equals(userid) && g(a, "type").equals(type));
        // Newest first; string order matches time order because regdt is written as "yyyy-MM-dd
        // HH:mm:ss".
        l.sort((a, b) -> g(b, "regdt").compareTo(g(a, "regdt")));
        return l;
    }

    /** E17/E22: the checks behind the result codes OnlineResumeSend shows. */
    static Map<String, Object> apply(Map<String, String> p, String type) {
        // The checks run in order and the first one that fails sets the result, so an unknown user
        // gives fail before a missing resume gives err1.
        Map<String, String> u = user(p, "puserid"), r = ownResume(g(p, "resume_adid"), g(p, "puserid")), j = job(g(p, "adid"));
        String res;
        if (u == null || !"personal".equals(u.get("kind"))) res = "fail";
        else if (r == null) res = "err1";
        else if (g(r, "title").trim().isEmpty()) res = "err2";
        else if (!"Y".equals(u.get("realchkyn"))) res = "err6";
        else if (!"Y".equals(u.get("htelcertyn"))) res = "err7";
        else if (j == null || !open(j)) res = "err5";
        else if (!where("application", a -> g(a, "userid").equals(g(u, "userid")) && g(a, "jobadid").equals(g(j, "adid"))
                && g(a, "type").equals(type)).isEmpty()) res = "err4";
        else if (type.equals("online") ? !"Y".equals(j.get("online")) : g(j, "email").isEmpty()) res = "fail";
        else {
            Map<String, String> a = new LinkedHashMap<>();
            // Application indexes start at 9001 and grow past the highest stored one.
            a.put("idx", String.valueOf(nextIdx("application", 9001)));
            a.put("type", type);
            a.put("userid", g(u, "userid"));
            a.put("jobadid", g(j, "adid"));
            a.put("adid", g(r, "adid"));
            a.put("comment", g(p, "comment"));
            a.put("regdt", now("yyyy-MM-dd HH:mm:ss"));
            a.put("readyn", "N");
            t("application").add(a);
            res = "success";
        }
        return obj("result", res);
    }

    /** E18/E23: idx "a|b|" of the user's own applications of that type. */
    static Map<String, Object> cancel(Map<String, String> p, String type) {
        List<String> ids = new ArrayList<>();
        // Example: idx "9001|9003|" gives [9001, 9003]; the empty piece after the last "|" is
        // dropped.
        for (String s : g(p, "idx").split("\\|")) if (!s.trim().isEmpty()) ids.add(s.trim());
        if (ids.isEmpty()) return obj("result", "err1");
        boolean removed = t("application").removeIf(a -> ids.contains(g(a, "idx")) && g(a, "type").equals(type)
                && g(a, "userid").equals(g(p, "userid")));
        // err1 means no index was given, err2 that none of the given ones was the user's of this
        // type; one removal is enough for success.
        return obj("result", removed ? "success" : "err2");
    }

    static Map<String, Object> login(Map<String, String> p) {
        Map<String, String> u = user(p, "userid");
        // Results: -1 unknown user, -2 wrong password, -3 not a personal member, 0 stopped
        // account, 1 success. The order matters: a wrong password on a company account gives -2,
        // not -3.
        String res;
        if (u == null) res = "-1";
        else if (!g(u, "passwd").equals(g(p, "passwd"))) res = "-2";
        else if (!"personal".equals(u.get("kind"))) res = "-3";
        else if ("stop".equals(u.get("state"))) res = "0";
        else res = "1";
        return obj("result", res);
    }

    static Map<String, Object> log(String kind, Map<String, String> p) {
        // Every parameter is copied; a parameter named kind or time is replaced by the values set
        // here.
        Map<String, String> row = new LinkedHashMap<>(p);
        row.put("kind", kind);
        row.put("time", now("yyyy-MM-dd HH:mm:ss"));
        t("log").add(row);
        return obj("result", "1");
    }

    /**
     * Dotted parts are compared as numbers with non-digits removed and missing parts taken as 0:
     * "1.10" is above "1.9", "2.0" equals "2", and "1.2a" counts as "1.2".
     */
    static int cmpVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i].replaceAll("\\D", ""), 0) : 0, i < y.length ? num(y[i].replaceAll("\\D", ""), 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---------------------------------------------------------------- endpoints

    static void route(Function<Map<String, String>, Object> h, String... paths) {
        // A later registration of the same path replaces the earlier handler.
        for (String path : paths) routes.put(path, h);
    }

    static void addRoutes() {
        // Prefixes shared by most endpoint paths below.
        String job = "/smart/app_4.0/job/", person = "/smart/app_4.0/person/";
        // E1 job list of one area and job kind
        route(p -> {
            List<String> tasks = csv(p.get("task"));
            // The area test is shared by the list and the paid rows; the paid rows ignore the task
            // filter and are neither sorted by pay nor paged.
            Predicate<Map<String, String>> area = j -> open(j) && inRegion(j, g(p, "areacd1"), g(p, "gugun1"), g(p, "dong1"));
            List<Map<String, String>> hits = where("job", j -> area.test(j) && kindOk(j, tasks));
            hits.sort(order(p.get("sort"), NEWEST));
            List<Map<String, String>> paid = where("job", j -> area.test(j) && hasProduct(j, "64", "65"));
            paid.sort(NEWEST);
            // A missing, non-numeric or non-positive pg gives page 1.
            int pg = Math.max(1, num(g(p, "pg"), 1));
            return obj("cnt", hits.size(), "page", pg, "result", pick(page(hits, pg, PAGE), JOB_LIST), "resultpay", pick(paid, JOB_LIST));
        }, job + "JobListDataLoader_V6_3.asp");
        // E2 paid products: one list per requested code; areacd (sido names) narrows them
        route(p -> {
            // areacd holds sido names, compared with each job's sido field.
            List<String> areas = csv(p.get("areacd"));
            Map<String, Object> out = new LinkedHashMap<>();
            // Example: productcd "62,64" answers with the keys PRODUCT_62 and PRODUCT_64; no
            // productcd gives an empty object.
            for (String cd : csv(p.get("productcd"))) {
                List<Map<String, String>> l = where("job", j -> open(j) && hasProduct(j, cd) && (areas.isEmpty() || areas.contains(g(j, "sido"))));
                l.sort(NEWEST);
                out.put("PRODUCT_" + cd, pick(l, JOB_PAY));
            }
            return out;
        }, job + "JobPayListDataLoader.asp");
        // E3 keyword search: every word in title, company, area or job kind; rank 0 relevance, 1 newest
        route(p -> {
            // A blank query leaves no words after removeIf, and allMatch of nothing is true, so
            // every open job of the area matches.
            List<String> words = new ArrayList<>(Arrays.asList(g(p, "wquery").trim().toLowerCase().split("\\s+")));
            words.removeIf(String::isEmpty);
            String areanm = g(p, "areanm");
            // Title tags are stripped before matching, so markup in a title neither matches nor
            // blocks a word.
            Function<Map<String, String>, String> text = j -> (g(j, "title").replaceAll("<[^>]*>", "") + " " + g(j, "comnm") + " "
                    + g(j, "addr") + " " + g(j, "dong") + " " + g(j, "jkname")).toLowerCase();
            List<Map<String, String>> hits = where("job", j -> open(j) && (any(areanm) || areanm.equals(g(j, "sido")))
                    && words.stream().allMatch(w -> text.apply(j).contains(w)));
            // More query words found in the title rank higher, through the negated count; ties
            // fall back to newest.
            Comparator<Map<String, String>> byTitle = Comparator.comparingLong(
                    j -> -words.stream().filter(w -> g(j, "title").toLowerCase().contains(w)).count());
            hits.sort("1".equals(p.get("rank")) ? NEWEST : byTitle.thenComparing(NEWEST));
            int pg = Math.max(1, num(g(p, "pg"), 1));
            return obj("totalcnt", hits.size(), "page", pg, "result", pick(page(hits, pg, PAGE), "adid,workcomnm,title,area,term,paycd,pay"));
        }, job + "SearchJobListDataLoader.asp");
        // E4 count and E5 list of the customised criteria (E5 also as the widget's GET: pg=-1, pgsize)
        route(p -> obj("result", match(p).size()), "/smart/app_4.0/homedataloader.asp");
        route(p -> {
            List<Map<String, String>> hits = match(p);
            // pgsize overrides the page size; the widget's pg=-1 is lifted to page 1 by Math.max.
            int pg = Math.max(1, num(g(p, "pg"), 1)), size = num(g(p, "pgsize"), PAGE);
            return obj("cnt", hits.size(), "page", pg, "result", pick(page(hits, pg, size), JOB_MATCH));
        }, job + "JobCustomizeListDataLoader.asp");
        // E6 list / E7 map pins around the encrypted position
        route(p -> nearby(p, p.get("sort")), job + "LocationBasedJobRadiusListDataLoader_V7_0.asp");
        route(p -> nearby(p, null), job + "LocationBasedJobRadiusPagingDataLoader_V7_0.asp");
        // E8 detail (an unknown adid answers with an empty adid, which the app shows as deleted), E9 HTML
        route(p -> {
            // An unknown adid gives pick(null, ...), so every field is "", with an empty job list
            // and no subway lines.
            Map<String, String> j = job(g(p, "adid"));
            Map<String, Object> m = pick(j, JOB_DETAIL);
            m.put("job", j == null ? new ArrayList<>() : Collections.singletonList(obj("jkname", g(j, "jkname"))));
            List<Object> lines = new ArrayList<>();
            // subway holds lines separated by ";;"; empty pieces are skipped.
            for (String s : g(j, "subway").split(";;")) if (!s.isEmpty()) lines.add(obj("line", s));
            m.put("subway", lines);
            // A view is logged only for a known job and a non-empty userid, with every request
            // parameter.
            if (j != null && !g(p, "userid").isEmpty()) log("view", p);
            return m;
        }, job + "detaildataloader.asp");
        // An unknown adid answers result "".
        route(p -> obj("result", g(job(g(p, "adid")), "contents")), job + "JobDetailContentsDataLoader.asp");
        // E10 report reasons, E11 false-ad report
        route(p -> obj("Reason", pick(t("reason"), "code,text")), "/smart/app_4.0/report/ReportCodeListDataLoader.asp");
        route(p -> {
            String err = "";
            // The checks run in order and the first failing one's message is returned with result
            // 0.
            if (job(g(p, "adid")) == null) err = "존재하지 않는 공고입니다.";
            else if (find("reason", "code", g(p, "reasoncd")) == null) err = "신고 사유를 선택해 주세요.";
            else if (g(p, "reasoncd").equals("99") && g(p, "reportcontent").trim().isEmpty()) err = "신고 내용을 입력해 주세요.";
            else if (!where("report", r -> g(r, "adid").equals(g(p, "adid")) && g(r, "regtel").equals(g(p, "regtel"))).isEmpty())
                err = "이미 신고하신 공고입니다.";
            if (!err.isEmpty()) return obj("result", "0", "errorMsg", err);
            // The stored report copies every request parameter, plus idx counted from 1 and the
            // creation time.
            Map<String, String> r = new LinkedHashMap<>(p);
            r.put("idx", String.valueOf(nextIdx("report", 1)));
            r.put("created", now("yyyy-MM-dd HH:mm:ss"));
            t("report").add(r);
            return obj("result", "1", "errorMsg", "");
        }, "/smart/app_4.0/report/ReportProc.asp");
        // E12-E14 resumes
        route(p -> obj("result", where("resume", r -> g(r, "userid").equals(g(p, "userid"))).size()), person + "MyResumeCountDataLoader.asp");
        route(p -> obj("result", pick(where("resume", r -> g(r, "userid").equals(g(p, "userid"))),
                "adid,title,task,worktype,term,week,time,edate,openyn")), person + "MyResumeListDataLoader.asp");
        route(p -> {
            Map<String, String> r = find("resume", "adid", g(p, "adid"));
            Map<String, Object> m = pick(r, RESUME_DETAIL);
            List<Object> career = new ArrayList<>(), license = new ArrayList<>();
            for (String c : g(r, "career").split(";;")) {
                // career holds entries separated by ";;", each "term^comnm^job^type". Appending
                // "^^^" and splitting with limit -1 keeps empty trailing fields, so "2019^Cafe"
                // still yields four values: 2019, Cafe, "" and "".
                String[] f = (c + "^^^").split("\\^", -1);
                if (!c.isEmpty()) career.add(obj("term", f[0], "comnm", f[1], "job", f[2], "type", f[3]));
            }
            for (String l : g(r, "license").split(";;")) if (!l.isEmpty()) license.add(obj("name", l));
            m.put("career", career);
            m.put("license", license);
            return m;
        }, person + "ResumeDetailDataLoader.asp");
        // E15-E23 applications online and by e-mail
        route(p -> obj("result", applications(g(p, "userid"), "online").size()), person + "ResumeApplicationCountDataLoader.asp");
        route(p -> obj("result", applications(g(p, "userid"), "online").stream().map(a -> application(a, true)).collect(Collectors.toList())),
                person + "ResumeApplicationListDataLoader.asp");
        route(p -> apply(p, "online"), person + "ApplicationProc.asp");
        route(p -> cancel(p, "online"), person + "ApplicationCancelProc.asp");
        // Codes: E03 unknown job, E02 closed job, E01 an existing application by puserid to this
        // job, of either type, E00 otherwise.
        route(p -> {
            Map<String, String> j = job(g(p, "jobadid"));
            if (j == null) return obj("result", "E03", "msg", "존재하지 않는 공고입니다.");
            if (!open(j)) return obj("result", "E02", "msg", "마감된 공고입니다.");
            if (!where("application", a -> g(a, "userid").equals(g(p, "puserid")) && g(a, "jobadid").equals(g(j, "adid"))).isEmpty())
                return obj("result", "E01", "msg", "이미 지원한 공고입니다.");
            return obj("result", "E00", "msg", "");
        }, person + "ApplicationMultCheck.asp");
        route(p -> obj("result", applications(g(p, "userid"), "email").size()), person + "ResumeApplicationEmailCountDataLoader.asp");
        route(p -> obj("result", applications(g(p, "userid"), "email").stream().map(a -> application(a, false)).collect(Collectors.toList())),
                person + "ResumeApplicationEmailListDataLoader.asp");
        route(p -> apply(p, "email"), person + "ApplicationEmailProc.asp");
        route(p -> cancel(p, "email"), person + "ApplicationEmailDeleteProc.asp");
        // Each call is stored as a log row of kind call.
        route(p -> log("call", p), "/common/StatisticDataCheck.asp");
        // E25-E27 resume open / close
        route(p -> {
            // A missing user leaves the contact fields "", since g() of null yields "".
            Map<String, String> r = ownResume(g(p, "adid"), g(p, "userid")), u = user(p, "userid");
            if (r == null) return obj("result", new ArrayList<>());
            return obj("result", Collections.singletonList(obj("adid", g(r, "adid"), "openyn", g(r, "openyn"), "tel", g(u, "usertel"),
                    "htel", g(u, "userphone"), "htelcertyn", g(u, "htelcertyn"), "email", g(u, "useremail"), "addr", g(u, "addr"))));
        }, person + "ResumeOpenDataLoader.asp");
        route(p -> {
            Map<String, String> r = ownResume(g(p, "adid"), g(p, "userid"));
            if (r == null) return obj("result", "FAIL");
            // Settings missing from the request are stored as "".
            for (String k : "openday,telyn,htelyn,mailyn,addryn,homepageyn,safecallyn,callstarthhmi,callendhhmi".split(",")) r.put(k, g(p, k));
            r.put("openyn", "Y");
            // openday 7 gives an edate 7 days from today as yyyy-MM-dd; a missing or non-numeric
            // openday gives 30 days.
            r.put("edate", when("edate", "@" + num(g(p, "openday"), 30)));
            return obj("result", "SUCCESS");
        }, person + "ResumeOpenProc.asp");
        route(p -> {
            Map<String, String> r = ownResume(g(p, "adid"), g(p, "userid"));
            if (r == null) return obj("result", "FAIL");
            r.put("openyn", "N");
            r.put("edate", "");
            return obj("result", "SUCCESS");
        }, person + "ResumeCloseProc.asp");
        // E28/E29 login (both hosts use this path), E30 member info
        route(StubServer::login, "/login/LoginAppProc.asp");
        // the sign-up page's form (drawer row 10's WebView): a new personal member
        route(p -> {
            // -2 for an empty id or password, -1 for a taken id; the id is stored trimmed and the
            // password as sent.
            if (g(p, "userid").trim().isEmpty() || g(p, "passwd").isEmpty()) return obj("result", "-2");
            if (find("user", "userid", g(p, "userid").trim()) != null) return obj("result", "-1");
            // The new member has no realchkyn or htelcertyn, so apply answers err6 for it until
            // those fields are set.
            Map<String, String> u = new LinkedHashMap<>();
            u.put("userid", g(p, "userid").trim());
            u.put("passwd", g(p, "passwd"));
            u.put("kind", "personal");
            u.put("username", g(p, "username"));
            t("user").add(u);
            return obj("result", "1");
        }, "/join/JoinProc.asp");
        // An unknown user gives every field "".
        route(p -> pick(user(p, "userid"), "username,usertel,userphone,useremail,birthyear,gender,htelcertyn,regdt,realchkyn"),
                person + "ApplicationUserInfo.asp");
        // E31-E33 notices: page 0 holds 20, later pages 10 each
        route(p -> {
            // btype defaults to "A"; notices are ordered by numeric idx, highest first.
            List<Map<String, String>> l = where("notice", n -> g(n, "btype").equals(p.getOrDefault("btype", "A")));
            l.sort((a, b) -> num(g(b, "idx"), 0) - num(g(a, "idx"), 0));
            // Page 0 covers rows 0 to 19, page 1 rows 20 to 29, page 2 rows 30 to 39; a negative
            // page is treated as 0.
            int pg = Math.max(0, num(g(p, "page"), 0)), from = pg == 0 ? 0 : 20 + (pg - 1) * 10;
            List<Map<String, String>> part = from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + (pg == 0 ? 20 : 10)));
            return obj("page", pg, "intTotalCount", l.size(), "result", pick(part, "idx,title,date"));
        }, "/common/NoticeListDataLoader.asp");
        route(p -> pick(find("notice", "idx", g(p, "idx")), "idx,title,date,contents"), "/common/NoticeDetailDataLoader.asp");
        // Answers the highest notice idx of the board as text, or "" when the board has none.
        route(p -> obj("result", where("notice", n -> g(n, "btype").equals(p.getOrDefault("btype", "A"))).stream()
                .map(n -> num(g(n, "idx"), 0)).max(Integer::compare).map(String::valueOf).orElse("")), "/common/NoticeNewListDataLoader.asp");
        // E34-E40 promotion, ad rates, terms version, family apps, version and service checks
        route(p -> pick(first("promotion"), "idx,url,murl,linkurl"), "/common/PromotionDataLoader.asp");
        route(p -> pick(first("adrate"), "naver,cauly,daum"), "/common/AdRateDataLoader.asp");
        route(p -> obj("version", g(first("config"), "agreever")), "/common/agreecheck.asp");
        route(p -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, String> a : t("app")) {
                // An empty gbn lists every app; otherwise only apps of that gbn.
                if (!g(p, "gbn").isEmpty() && !g(p, "gbn").equals(g(a, "gbn"))) continue;
                Map<String, Object> m = pick(a, "nm,detail,package,code,name,publishdt,gbn");
                m.put("img", IMG + "/app/" + g(a, "package") + ".png");
                m.put("download", "http://app.jobsite.example/serviceguide/apk/" + g(a, "package") + ".apk");
                l.add(m);
            }
            return obj("result", l.size(), "applist", l);
        }, "/serviceguide/Store.asp");
        route(p -> {
            Map<String, String> c = first("config");
            // flag is Y when the configured vercode is above the sent ver; non-numeric values
            // count as 0.
            return obj("flag", num(g(c, "vercode"), 0) > num(g(p, "ver"), 0) ? "Y" : "N", "msg", g(c, "vername"));
        }, "/smart/init/verCheck.asp");
        route(p -> {
            Map<String, String> c = first("config");
            // Example: code "4.1" against minver "4.2" is older, so flag Y with the update
            // message.
            boolean old = cmpVersion(g(p, "code"), g(c, "minver")) < 0;
            return obj("flag", old ? "Y" : "N", "msg", old ? "새 버전(" + g(c, "vername") + ")으로 업데이트해 주세요." : "");
        }, "/smart/init/appCheck.asp");
        route(p -> obj("result", g(first("config"), "service")), "/smart/init/ServiceCheck.asp");
        // E41/E42 logs
        route(p -> log("start", p), "/smart/app_4.0/StartLogDataLoader.asp");
        route(p -> log("gps", p), "/common/GpsErrorLog.asp");
        // E43 scrap sync: union of the device's "adid$regtime|" list and the stored scraps, newest first
        route(p -> {
            String uid = g(p, "userid");
            // An unknown user makes the whole request fail with 400.
            if (user(p, "userid") == null) throw new Bad("unknown user " + uid);
            for (String pair : g(p, "scrapadid").split("\\|")) {
                // Appending "$" gives every pair a time field: "A1$" and "A1" both have f[1] "",
                // which takes the current time. Pairs naming no known job are skipped.
                String[] f = (pair + "$").split("\\$", -1);
                if (job(f[0].trim()) == null) continue;
                Map<String, String> s = where("scrap", x -> g(x, "userid").equals(uid) && g(x, "adid").equals(f[0].trim()))
                        .stream().findFirst().orElse(null);
                // An existing scrap keeps the earlier of its stored regtime and the sent one, by
                // string comparison.
                String time = f[1].trim().isEmpty() ? now("yyyy-MM-dd HH:mm:ss") : f[1].trim();
                if (s == null) {
                    s = new LinkedHashMap<>();
                    s.put("userid", uid);
                    s.put("adid", f[0].trim());
                    s.put("regtime", time);
                    t("scrap").add(s);
                } else if (time.compareTo(g(s, "regtime")) < 0) s.put("regtime", time);
            }
            // The answer lists every stored scrap of the user, newest regtime first, with job
            // fields "" for a job that is gone.
            List<Map<String, String>> mine = where("scrap", x -> g(x, "userid").equals(uid));
            mine.sort((a, b) -> g(b, "regtime").compareTo(g(a, "regtime")));
            List<Object> out = new ArrayList<>();
            for (Map<String, String> s : mine) {
                Map<String, String> j = job(g(s, "adid"));
                out.add(obj("adid", g(s, "adid"), "workcomnm", g(j, "comnm"), "title", g(j, "title").replaceAll("<[^>]*>", ""),
                        "position", g(j, "addr"), "paycd", g(j, "paycd"), "pay", g(j, "pay"), "jobstate", g(j, "jobstate"), "regtime", g(s, "regtime")));
            }
            return obj("result", out);
        }, person + "ScrapSync.asp");
        // E44-E46 push registration and settings
        route(p -> {
            // Returns -1 without regid. Otherwise it finds the device by idx, then by regid, else
            // adds one with idx from 7001, and in each case stores the sent regid and answers the
            // idx.
            if (g(p, "regid").isEmpty()) return obj("result", "-1");
            Map<String, String> d = g(p, "idx").isEmpty() ? null : find("device", "idx", g(p, "idx"));
            if (d == null) d = find("device", "regid", g(p, "regid"));
            if (d == null) {
                d = new LinkedHashMap<>();
                d.put("idx", String.valueOf(nextIdx("device", 7001)));
                t("device").add(d);
            }
            d.put("regid", g(p, "regid"));
            return obj("result", g(d, "idx"));
        }, job + "JobCustomizeCheck.asp");
        route(p -> {
            Map<String, String> d = find("device", "idx", g(p, "idx"));
            if (d == null) return obj("result", "-1");
            // Every other parameter, idx included, is copied onto the device row, replacing
            // earlier values.
            p.remove("auth");
            d.putAll(p);
            return obj("result", "1");
        }, job + "JobCustomizeSetting.asp");
        route(p -> {
            if (user(p, "userid") == null || g(p, "regid").isEmpty()) return obj("result", "-1");
            // Any earlier setting of the same user and device token is replaced by the new one.
            t("resumepush").removeIf(x -> g(x, "userid").equals(g(p, "userid")) && g(x, "regid").equals(g(p, "regid")));
            p.remove("auth");
            t("resumepush").add(new LinkedHashMap<>(p));
            return obj("result", "1");
        }, person + "ResumeCustomizeSetting.asp");
    }

    // ---------------------------------------------------------------- http

    static void serve(HttpExchange ex) throws IOException {
        // Paths are tried in order: routes, /ping, /state/<table>, pictures, .apk, pages from the
        // data file, GoodsGuide, then 404; a routed path wins over every later rule.
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        Map<String, String> p = new LinkedHashMap<>();
        try {
            params(ex, p);
            Function<Map<String, String>, Object> h = routes.get(path);
            if (h != null) {
                // The handler and the JSON writing both run under the lock, so the answer cannot
                // see a row changed halfway by another request.
                synchronized (db) {
                    body = json(h.apply(p)).getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.equals("/ping")) {
                body = "stubserver ok".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (path.startsWith("/state/")) {
                synchronized (db) {
                    // /state/ followed by a table name dumps that table as JSON; an unknown name
                    // creates it empty.
                    body = json(t(path.substring(7))).getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.matches(".*\\.(png|jpg|gif)")) {
                body = image(path);
                // the JVM's getContent() turns image/png into an AWT image; resume photos are read as a stream
                type = path.startsWith("/photo/") ? "application/octet-stream" : "image/png";
            } else if (path.endsWith(".apk")) {
                body = ("placeholder package " + path).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (find("page", "path", path) != null) {
                // pages the app shows in a WebView (terms of use, sign-up form), from data.txt
                Map<String, String> pg = find("page", "path", path);
                body = ("<html><head><meta charset=\"utf-8\"><title>" + g(pg, "title") + "</title></head><body><h3>" + g(pg, "title")
                        + "</h3>" + g(pg, "body") + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.equals("/serviceguide/GoodsGuide.asp")) {
                StringBuilder sb = new StringBuilder("<html><body><h3>채용 상품 안내</h3>");
                // prcd lists codes separated by "|"; each becomes a paragraph with its label, or
                // the code itself when it has none.
                for (String cd : g(p, "prcd").split("\\|")) sb.append("<p>").append(label(cd, "")).append("</p>");
                body = sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
                body = ("no such page: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
        } catch (Bad e) {
            // Only runtime exceptions become answers: Bad gives 400 with its message, any other
            // one 500 with a stack trace; an IOException leaves serve.
            status = 400;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        // Prints one line per request: time, status, method, Host header with the path, and the
        // parsed parameters.
        System.out.println(now("HH:mm:ss") + " " + status + " " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + path + " " + p);
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form body; the body's charset comes from Content-Type (UTF-8 when absent). */
    static void params(HttpExchange ex, Map<String, String> p) throws IOException {
        // A missing header becomes the text "null", which holds no charset=, so UTF-8 is used.
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Charset cs = StandardCharsets.UTF_8;
        int i = ct.toLowerCase().indexOf("charset=");
        if (i >= 0) {
            try {
                // Example: a Content-Type of "application/x-www-form-urlencoded;
                // charset=\"euc-kr\"" gives euc-kr; the quotes and anything after the next ";" are
                // dropped.
                cs = Charset.forName(ct.substring(i + 8).split(";")[0].trim().replace("\"", ""));
            } catch (RuntimeException ignored) {
                // unknown charset names fall back to UTF-8
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), cs);
        // The query is read first and the body second, so a key present in both keeps the body's
        // value; a piece without "=" gets the value "".
        for (String form : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            if (form == null) continue;
            for (String kv : form.split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                p.put(decode(e < 0 ? kv : kv.substring(0, e), cs), e < 0 ? "" : decode(kv.substring(e + 1), cs));
            }
        }
    }

    static String decode(String s, Charset cs) {
        try {
            return URLDecoder.decode(s, cs.name());
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            // A malformed % escape leaves the text undecoded instead of failing the request.
            return s;
        }
    }

    /** A plain picture, one colour per path, for logos, photos, app icons and guide images. */
    static synchronized byte[] image(String path) throws IOException {
        byte[] b = images.get(path);
        if (b == null) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D gr = img.createGraphics();
            // The hue comes from the low 16 bits of the path's hash, so one path keeps one colour;
            // a darker 20-pixel band runs along the bottom.
            Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            gr.setColor(c);
            gr.fillRect(0, 0, 120, 90);
            gr.setColor(c.darker());
            gr.fillRect(0, 70, 120, 20);
            gr.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
            images.put(path, b);
        }
        return b;
    }

    // ---------------------------------------------------------------- json

    static Map<String, Object> obj(Object... kv) {
        // Takes keys and values in turn; keys must be Strings, and the LinkedHashMap keeps the
        // order given in the JSON.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Fields of a record by name ("json=field" renames); missing fields and records give "". */
    static Map<String, Object> pick(Map<String, String> r, String keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys.split(",")) {
            String[] f = k.split("=");
            m.put(f[0], g(r, f[f.length - 1]));
        }
        return m;
    }

    static List<Object> pick(List<Map<String, String>> l, String keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : l) out.add(pick(r, keys));
        return out;
    }

    /** Every scalar is written as a JSON string, the way the app's models (all String fields) read them. */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    /**
     * Maps and collections are written recursively; everything else, numbers and null included,
     * becomes a string, so a count of 12 appears as "12" and null as "".
     */
    static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object x : (Collection<?>) o) {
                sb.append(sep);
                write(sb, x);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : String.valueOf(o == null ? "" : o).toCharArray()) {
                // Quotes, backslashes and control characters are escaped; other characters, Korean
                // text included, are written as they are and become UTF-8 bytes in serve.
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
