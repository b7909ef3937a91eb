/*
 * Manages a city's bus data, kept as three SQLite files (lines, search, stops) in a per-city
 * directory, and answers line, stop and route queries from them. open() must run first: through
 * databaseExists it fixes storageDir, extracts the bundled archive when needed, opens the three
 * databases and sets the singleton that getInstance returns. Line metadata comes from linesDb,
 * per-direction stop sequences from SingleLineStop in searchDb, and stop-name lookups from
 * stopsDb. Several queries join results from two databases in Java. updateData swaps in a
 * downloaded archive and closes and reopens the databases when the current city is affected.
 */
package com.cytaria.buses.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DatabaseManager {
    /**
     * Set by open(). Until then getInstance returns null.
     */
    static DatabaseManager instance;
    /**
     * Parent directory of the app's private database path. It is the fallback root when external
     * storage is not mounted.
     */
    public static String basePath = null;
    /**
     * Root for all per-city directories, always ending with a separator. databaseExists assigns
     * it, so it is null until open() has called that.
     */
    public static String storageDir = null;
    private static String linesDbName = "lines.db";
    private static String searchDbName = "4search.db";
    private static String stopsDbName = "stops.db";
    private static String bundledDataName = "bg.mp3";
    private final Context context;
    private SQLiteDatabase linesDb;
    private SQLiteDatabase searchDb;
    private SQLiteDatabase stopsDb;
    /**
     * Display names of line types. Index 0 holds the "all" entry and later entries follow the rows
     * of the type table, so they sit one place after their row position.
     */
    private List typeNames;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public static DatabaseManager open(Context context, String version) {
        // The file name "1" only serves to reach the parent directory. No database is opened here.
        basePath = context.getDatabasePath("1").getParent();
        instance = new DatabaseManager(context);
        boolean isV2 = "2.0".equals(version);
        // databaseExists is always evaluated, because it is the first operand. This matters
        // because it sets storageDir, which getDbPath and the directory below depend on. A version
        // other than "2.0" forces re-extraction even when the databases already open.
        if (!databaseExists() || !isV2) {
            try {
                File dir = new File(storageDir + HistoryDb.getInstance().getCurCity());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Indices 0 to 2 cover lines.db, 4search.db and stops.db, which clears old copies
                // before the archive is written over them.
                for (int i = 0; i < 3; i++) {
                    File dbFile = new File(getDbPath(i));
                    if (dbFile.exists()) dbFile.delete();
                }
                // The bundled asset is a zip archive holding the city databases
                InputStream is = instance.context.getAssets().open(bundledDataName);
                if (!unzipAssets(is, storageDir + HistoryDb.getInstance().getCurCity() + File.separator)) {
                    throw new IOException("Error unzipping database");
                }
                is.close();
                HistoryDb.getInstance().resetDate(instance.context);
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure becomes an Error, which ordinary catch (Exception) handlers do not
                // stop, so startup aborts rather than running without data.
                throw new Error("Error copying database");
            }
        }
        instance.openDatabases();
        // Records the version only after the databases are opened. A later open() that passes
        // "2.0" then skips extraction as long as lines.db can be opened.
        if (!isV2) {
            SharedPreferences prefs = context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("version", "2.0");
            editor.commit();
        }
        return instance;
    }

    /**
     * Downloaded update archive for a city, e.g. storageDir + "beijing" gives ".../beijing.dat".
     * updateData reads it and deletes it afterwards.
     */
    public static String getDataFilePath(String city) {
        return storageDir + city + ".dat";
    }

    /**
     * Returns route info with sequence number
     *
     * @param startStop      starting stop name
     * @param endStop      destination stop name
     * @param useFuzzySearch use prefix search
     * @return list of matching routes
     */
    private List queryRoutes(String startStop, String endStop, boolean useFuzzySearch) {
        List<NumberedRecord> result = new ArrayList<>();
        if (startStop.length() != 0 && endStop.length() != 0) {
            String query;
            String[] args;
            if (useFuzzySearch) {
                query = "select (t2.position -  t1.position) steps, t1.name tname from SingleLineStop t1, SingleLineStop t2 " +
                                "where t1.stop>=? and t1.stop<? and t2.stop>=? and t2.stop<? and t1.name = t2.name and t2.position > t1.position";
                // Each prefix becomes a half-open range [prefix, nextPrefix(prefix)), which
                // matches every stop name that starts with it.
                args = new String[]{startStop, nextPrefix(startStop), endStop, nextPrefix(endStop)};
            } else {
                query = "select (t2.position -  t1.position) steps, t1.name tname from SingleLineStop t1, SingleLineStop t2 " +
                                "where t1.stop= ? and t2.stop=? and t1.name = t2.name and t2.position > t1.position";
                args = new String[]{startStop, endStop};
            }

            Cursor cursor = null;
            try {
                cursor = searchDb.rawQuery(query, args);
                while (cursor.moveToNext()) {
                    String routeName = cursor.getString(1);
                    // Filter night routes if needed
                    if (HistoryDb.getInstance().searchNight || !routeName.contains("夜班")) {
                        NumberedRecord record = new NumberedRecord();
                        record.seq = cursor.getInt(0);
                        // SingleLineStop names carry a two-character direction suffix. Stripping
                        // it gives the Line table key, e.g. "12路下行" becomes "12路".
                        record.name = routeName.substring(0, routeName.length() - 2);

                        String displayStart = "";
                        String displayEnd = "";
                        Cursor routeCursor = null;
                        try {
                            String detailQuery = "select fromstop, tostop from Line where name = ?";
                            routeCursor = linesDb.rawQuery(detailQuery, new String[]{record.name});
                            // If the Line row is missing or the lookup fails, both ends stay empty
                            // and terminals becomes "-".
                            if (routeCursor.moveToNext()) {
                                displayStart = routeCursor.getString(0);
                                displayEnd = routeCursor.getString(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (routeCursor != null) {
                                routeCursor.close();
                            }
                        }

                        // Line stores one from/to pair per line, so a down-direction route shows
                        // it reversed. With fromstop A and tostop B, "12路下行" gives "B-A" and the
                        // up route gives "A-B".
                        if (routeName.endsWith("下行")) {
                            record.terminals = displayEnd + "-" + displayStart;
                        } else {
                            record.terminals = displayStart + "-" + displayEnd;
                        }
                        result.add(record);
                    }
                }
            } catch (Exception e) {
                // A failure partway through keeps the records collected so far. They are still
                // sorted and returned.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            Collections.sort(result, new RouteStepComparator());
        }
        return result;
    }

    /**
     * Streams each entry of the archive to destDir + entry name, which is why destDir must end
     * with a separator. Returns true only when every entry was written. On failure it returns
     * false, and files already extracted stay on disk.
     */
    private static boolean unzipAssets(InputStream is, String destDir) {
        int BUFFER_SIZE = 4096;

        try {
            ZipEntry nextEntry;
            ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(is));

            try {
                while ((nextEntry = zipStream.getNextEntry()) != null) {
                    Log.i("Unzip: ", "=" + nextEntry);
                    byte[] buffer = new byte[BUFFER_SIZE];

                    String currentFileName = nextEntry.getName();
                    File currentFile = new File(destDir + currentFileName);
                    // Canonical-path check. An entry such as "../x" resolves outside destDir and
                    // aborts the whole extraction.
                    if (!isInsideDir(currentFile, destDir)) {
                        throw new IOException("Zip entry outside destination: " + currentFileName);
                    }
                    File parentDir = new File(currentFile.getParent());
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(currentFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);

                    try {
                        int bytesRead;
                        while ((bytesRead = zipStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            bufferedOutputStream.write(buffer, 0, bytesRead);
                        }

                        bufferedOutputStream.flush();
                    } finally {
                        bufferedOutputStream.close();
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                zipStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 0 is lines.db, 1 is the search database and 2 is stops.db, all inside the current city's
     * directory. Any other index gives null.
     */
    private static String getDbPath(int dbIndex) {
        String dbPath;
        switch (dbIndex) {
            case 0:
                dbPath = storageDir + HistoryDb.getInstance().getCurCity() + File.separator + linesDbName;
                break;
            case 1:
                dbPath = storageDir + HistoryDb.getInstance().getCurCity() + File.separator + searchDbName;
                break;
            case 2:
                dbPath = storageDir + HistoryDb.getInstance().getCurCity() + File.separator + stopsDbName;
                break;
            default:
                dbPath = null;
        }
        return dbPath;
    }


    /**
     * Same extraction as unzipAssets, but it reads from a file path and deletes an existing target
     * file before rewriting it.
     */
    private static boolean unzipFile(String sourceFile, String destDir) {
        int BUFFER_SIZE = 4096;

        try {
            ZipEntry nextEntry;
            FileInputStream fileInputStream = new FileInputStream(sourceFile);
            ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(fileInputStream));

            try {
                while ((nextEntry = zipStream.getNextEntry()) != null) {
                    Log.i("Unzip: ", "=" + nextEntry);
                    byte[] buffer = new byte[BUFFER_SIZE];

                    String currentFileName = nextEntry.getName();
                    File currentFile = new File(destDir + currentFileName);
                    if (!isInsideDir(currentFile, destDir)) {
                        throw new IOException("Zip entry outside destination: " + currentFileName);
                    }
                    File parentDir = new File(currentFile.getParent());

                    // The parent directory is created only when the file did not exist yet. An
                    // existing file implies that its parent already exists.
                    if (currentFile.exists()) {
                        currentFile.delete();
                    } else if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(currentFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);

                    try {
                        int bytesRead;
                        while ((bytesRead = zipStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            bufferedOutputStream.write(buffer, 0, bytesRead);
                        }

                        bufferedOutputStream.flush();
                    } finally {
                        bufferedOutputStream.close();
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                zipStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The separator appended to the base stops sibling directories from matching. For dir
     * "/s/beijing", the file "/s/beijingtem/a.db" does not start with "/s/beijing/" and is
     * rejected.
     */
    private static boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Also chooses storageDir: "chinabuses" on external storage when it is mounted, otherwise
     * basePath. Existence means lines.db opens without the create flag. openDatabase throws
     * SQLiteException for a missing file, and the handle is closed at once.
     */
    private static boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            String sd = null;
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                sd = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            if (sd != null) {
                storageDir = sd + File.separator + "chinabuses" + File.separator;
            } else {
                storageDir = basePath + File.separator;
            }
            db = SQLiteDatabase.openDatabase(getDbPath(0), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            System.err.println("database does't exist yet:" + e.getMessage());
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }

    /**
     * Deletes files and subdirectories depth-first and stops at the first failure. A missing path
     * or a non-directory returns false without deleting anything. The directory itself is removed
     * only after its contents.
     */
    private static boolean deleteDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            System.out.println("删除目录失败" + dirPath + "目录不存在！");
            return false;
        }
        boolean flag = true;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String filePath = files[i].getAbsolutePath();
                File file = new File(filePath);
                if (file.isFile() && file.exists()) {
                    file.delete();
                    System.out.println("删除单个文件" + filePath + "成功！");
                    flag = true;
                } else {
                    System.out.println("删除单个文件" + filePath + "失败！");
                    flag = false;
                }
                if (!flag) break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败");
            return false;
        }
        if (dir.delete()) {
            System.out.println("删除目录" + dirPath + "成功！");
            return true;
        } else {
            System.out.println("删除目录" + dirPath + "失败！");
            return false;
        }
    }

    /**
     * Builds an exclusive upper bound for a prefix range by incrementing the last UTF-8 byte, e.g.
     * "ab" becomes "ac", so [ab, ac) holds every string beginning with "ab". The input must be
     * non-empty, since the last byte is indexed directly.
     */
    private static String nextPrefix(String prefix) {
        try {
            byte[] bytes = prefix.getBytes("UTF-8");
            bytes[bytes.length - 1]++;
            prefix = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return prefix;
    }

    /**
     * typeId is an int, so concatenating it yields only digits. rec.terminals receives the
     * "fromstop-tostop" text.
     */
    public final List getLinesByType(int typeId) {
        List<Record> lines = new ArrayList<>();
        String query = "select name, fromstop || '-' || tostop  from Line where type=" + typeId;
        Cursor cursor = null;
        try {
            cursor = linesDb.rawQuery(query, null);
            while (cursor.moveToNext()) {
                Record rec = new Record();
                rec.name = cursor.getString(0);
                rec.terminals = cursor.getString(1);
                lines.add(rec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lines;
    }

    /**
     * Exact stop names are tried first. Prefix matching runs only when that finds nothing and
     * searchBlur is set in HistoryDb.
     */
    public final List getRoutesBetween(String startStop, String endStop) {
        List routes = queryRoutes(startStop, endStop, false);
        if (routes.size() <= 0 && HistoryDb.getInstance().searchBlur) {
            routes = queryRoutes(startStop, endStop, true);
        }
        return routes;
    }

    /**
     * openOrCreateDatabase creates an empty file for any database that is missing, so this method
     * does not detect absent data. Any failure is only printed, and later queries then run against
     * whatever handles are set.
     */
    public final void openDatabases() {
        try {
            linesDb = SQLiteDatabase.openOrCreateDatabase(getDbPath(0), null);
            searchDb = SQLiteDatabase.openOrCreateDatabase(getDbPath(1), null);
            stopsDb = SQLiteDatabase.openOrCreateDatabase(getDbPath(2), null);
            System.out.println("DB opened!");
            // The list is rebuilt on every open, so reopening after updateData picks up changed
            // types.
            typeNames = new ArrayList<>();
            typeNames.add("所有");
            Cursor cursor = null;
            try {
                cursor = linesDb.rawQuery("select id, type from type", null);
                while (cursor.moveToNext()) {
                    typeNames.add(cursor.getString(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unzips <city>.dat into <city>tem, replaces the <city> directory with it, then deletes the
     * archive. For the current city, the databases are closed before the files change and reopened
     * afterwards. If unzipping fails, the old directory stays and is reopened.
     */
    public final boolean updateData(String cityName) {
        boolean isCurrentCity = cityName.equals(HistoryDb.getInstance().getCurCity());
        if (isCurrentCity) {
            close();
        }
        String zipFile = getDataFilePath(cityName);
        String tempDir = storageDir + cityName + "tem";
        File dir;
        // unzipFile joins entry names directly onto the directory, hence the trailing separator.
        boolean updated = unzipFile(zipFile, tempDir + File.separator);
        if (updated) {
            dir = new File(storageDir + cityName);
            // The old directory is removed before the rename, so that the temporary directory can
            // take its name.
            deleteDirectory(storageDir + cityName);
            File tempDirFile = new File(storageDir + cityName + "tem");
            tempDirFile.renameTo(dir);
            File zipToDelete = new File(zipFile);
            zipToDelete.delete();
        }
        if (isCurrentCity) {
            openDatabases();
        }
        return updated;
    }

    /**
     * Result keys: "comment"; "stops" for the up direction; "stops2" for the down direction, added
     * only when issame is not 1 and that direction has stops. An unknown line name gives an empty
     * map.
     */
    public final Map getLineDetails(String lineName) {
        Map details = new HashMap<>();
        String sql = "select comment, issame from Line where name=?";
        Cursor cursor = null;
        try {
            cursor = linesDb.rawQuery(sql, new String[]{lineName});
            if (cursor.moveToNext()) {
                details.put("comment", cursor.getString(0));
                int isSame = cursor.getInt(1);
                // SingleLineStop keys each direction as the line name plus its direction suffix.
                List forwardStops = getStopsOfLine(lineName + "上行");
                details.put("stops", forwardStops);
                if (isSame != 1) {
                    List reverseStops = getStopsOfLine(lineName + "下行");
                    if (reverseStops.size() != 0) {
                        details.put("stops2", reverseStops);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return details;
    }

    /**
     * Only linesDb is checked, so after close() the fields are null and a second call does
     * nothing.
     */
    public final synchronized void close() {
        System.out.println("DB close!");
        if (linesDb != null && linesDb.isOpen()) {
            linesDb.close();
            linesDb = null;
            searchDb.close();
            searchDb = null;
            stopsDb.close();
            stopsDb = null;
        }
    }

    /**
     * Numbers the stops 1, 2, 3 and so on in the order the cursor returns them. An unknown route
     * gives an empty list.
     */
    private List getStopsOfLine(String routeName) {
        List<StopItem> stops = new ArrayList<>();
        String query = "select stop from singlelinestop where name = ?";
        Cursor cursor = null;
        try {
            cursor = searchDb.rawQuery(query, new String[]{routeName});
            int seq = 0;
            while (cursor.moveToNext()) {
                StopItem item = new StopItem();
                item.name = cursor.getString(0);
                seq += 1;
                item.order = seq;
                stops.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stops;
    }

    /**
     * Returns the list built by openDatabases itself. Changes made by a caller affect later calls.
     */
    public final List getTypes() {
        return typeNames;
    }

    /**
     * A null or empty keyword lists all lines. Otherwise the keyword matches anywhere in the name,
     * e.g. "12" also matches "112路". terminals holds "fromstop-tostop".
     */
    public final List searchLines(String keyword) {
        List<Record> lines = new ArrayList<>();
        String query = "select name, fromstop || '-' || tostop  from Line ";
        String[] args = null;
        if (keyword != null && keyword.length() > 0) {
            query += "where name like ?";
            args = new String[]{"%" + keyword + "%"};
        }
        Cursor cursor = null;
        try {
            cursor = linesDb.rawQuery(query, args);
            while (cursor.moveToNext()) {
                Record rec = new Record();
                rec.name = cursor.getString(0);
                rec.terminals = cursor.getString(1);
                lines.add(rec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lines;
    }

    /**
     * Returns at most 50 stop names, and an empty list for null or empty input. The input is
     * lower-cased first, so letter-only queries are matched against the py and qp columns.
     */
    public final List searchStops(String query) {
        List results = new ArrayList<>();
        if (query != null && query.length() != 0) {
            query = query.toLowerCase();
            String upperBound = nextPrefix(query);
            String sql;
            String[] args;
            // matches() needs the whole string to fit, so only pure lowercase ASCII letters take
            // the py/qp branch. Any other character searches the name column.
            if (query.matches("^[a-z]*")) {
                // AND binds tighter than OR, so a row matches when either the py range or the qp
                // range holds. For "zs" both ranges are [zs, zt).
                sql = "select name from Stops where py >=? and py<? or qp >=? and qp<? order by name limit 0, 50";
                args = new String[]{query, upperBound, query, upperBound};
            } else {
                sql = "select name from Stops where name>=? and name<? limit 0, 50";
                args = new String[]{query, upperBound};
            }
            Cursor cursor = null;
            try {
                cursor = stopsDb.rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    results.add(cursor.getString(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return results;
    }

    /**
     * Returns distinct line names with the two-character suffix removed. With searchBlur set,
     * stopName is treated as a prefix. rec.terminals is null when no Line row matches.
     */
    public final List getLinesByStop(String stopName) {
        List<Record> lines = new ArrayList<>();
        String query;
        String[] args;
        if (HistoryDb.getInstance().searchBlur) {
            // distinct is applied after the suffix is removed, so the up and down directions of
            // one line collapse into a single entry.
            query = "select distinct substr(singlelinestop.name, 1, length(singlelinestop.name)-2) from singlelinestop where singlelinestop.stop  >=  ? and singlelinestop.stop<? ";
            args = new String[]{stopName, nextPrefix(stopName)};
        } else {
            query = "select distinct substr(singlelinestop.name, 1, length(singlelinestop.name)-2) from singlelinestop where singlelinestop.stop  ==  ?";
            args = new String[]{stopName};
        }
        Cursor cursor = null;
        try {
            cursor = searchDb.rawQuery(query, args);
            while (cursor.moveToNext()) {
                String lineName = cursor.getString(0);
                Record rec = new Record();
                rec.name = lineName;
                String detailQuery = "select fromstop || '-' || tostop  from Line where name = ?";
                Cursor detailCursor = linesDb.rawQuery(detailQuery, new String[]{lineName});
                if (detailCursor.moveToNext()) {
                    rec.terminals = detailCursor.getString(0);
                }
                lines.add(rec);
                detailCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return lines;
    }
}
