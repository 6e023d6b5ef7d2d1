/*
 * Writes one GPX track file and one waypoint file per order into a tracks folder under the app's
 * files directory; when the order ends, it completes, zips and uploads them. appendTrackPoint and
 * appendWaypoint add single XML lines while recording is on. stopTrack switches the shared stopped
 * and liveTrackId state and hands saveTrack to BackgroundExecutor. On start, saveTrack writes a
 * header built from string resources. On finish, it appends the closing body from buildGpxTrack,
 * zips the track file and deletes both GPX files. Then, under the recorder's monitor, it uploads
 * the zips in the folder and completes any GPX pair other orders left behind.
 */
package tracking;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.provider.Settings;

import androidx.annotation.NonNull;

import clock.ServerClock;

import database.TaximeterDatabase;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kz.taksiregion.driver.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import profile.DriverProfile;

import reporting.ErrorReporter;

import ru.aldera.hivetaxidriverapp.data.network.ApiProvider;

/**
 * Records order tracks as GPX files, packs them into zip archives and uploads them.
 */
public final class TrackRecorder {

    private final Context context;
    private final DriverProfile driver;
    private final TaximeterDatabase database;
    private final ApiProvider apiProvider;
    /**
     * getTracksDir fills this on first use; it is null until then.
     */
    private String tracksDir;
    /**
     * While set, new track points and waypoints are ignored.
     */
    private boolean stopped = false;
    /**
     * The order that stopTrack has started and not yet finished, or 0. sendPendingFiles leaves its
     * files in place.
     */
    private volatile long liveTrackId = 0;

    public TrackRecorder(Context context, DriverProfile driver, TaximeterDatabase database, ApiProvider apiProvider) {
        this.context = context;
        this.driver = driver;
        this.database = database;
        this.apiProvider = apiProvider;
    }

    /**
     * Appends a GPX track point to the track file of the order.
     */
    public final void appendTrackPoint(long trackId, Location location, long gid) {
        String gidText;
        // A trackId of 0 means there is no order, so nothing is written; stopTrack sets stopped
        // when an order finishes.
        if (trackId == 0 || stopped) {
            return;
        }
        // A gid of 0 or below leaves the comment as gid:; with nothing after the colon.
        if (gid > 0)
            gidText = String.valueOf(gid);
        else
            gidText = "";

        final String time = currentTimestamp();
        final String remark =
                "<trkpt lat=\"" + location.getLatitude() + "\" lon=\"" + location.getLongitude() + "\"><time>" + time + "</time>" +
                        "<magvar>" + location.getBearing() + "</magvar><speed>" + location.getSpeed() + "</speed><pdop>" + location.getAccuracy() + "</pdop><fix>" + location.getProvider() + "</fix>" +
                        "<cmt>gid:" + gidText + ";</cmt></trkpt>";
        // mkdir creates only the last folder level, which is enough because the app's files
        // directory already exists.
        File dir = new File(getTracksDir());
        final String fileName = dir.toString() + "/track" + trackId + ".gpx";
        if (dir.exists() || dir.mkdir()) {
            // Each call opens, appends to and closes the file, so points already written stay on
            // disk even if the order is never finished, and sendPendingFiles completes them later.
            appendLine(remark, fileName);
        }
    }

    /**
     * Appends a GPX waypoint to the point file of the order.
     */
    public final void appendWaypoint(long trackId, Location location, String shortDesc, int type) {
        if (trackId == 0 || stopped || location == null) {
            return;
        }

        String currentTime = currentTimestamp();
        // Coordinates are rounded to six decimals, latitude half-up and longitude half-even, so
        // 43.2565432 becomes 43.256543; shortDesc and type go into cmt and sym as given.
        String remark =
                "<wpt lat=\"" + new BigDecimal(location.getLatitude()).setScale(6, RoundingMode.HALF_UP).doubleValue() + "\" lon=\"" + new BigDecimal(location.getLongitude()).setScale(6, RoundingMode.HALF_EVEN).doubleValue() + "\"><time>" + currentTime + "</time>" +
                        "<magvar>" + location.getBearing() + "</magvar><speed>" + location.getSpeed() + "</speed><pdop>" + location.getAccuracy() + "</pdop><fix>" + location.getProvider() + "</fix>" +
                        "<cmt>" + shortDesc + "</cmt><sym>" + type + "</sym></wpt>";
        File dir = new File(getTracksDir());
        String fileName = dir.toString() + "/point" + trackId + ".gpx";
        if (dir.exists() || dir.mkdir()) {
            try {
                // The file is opened in append mode, so each waypoint becomes one new line after
                // the earlier ones.
                Writer writer = new FileWriter(fileName, true);
                writer.write(remark + "\n");
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With isOrdered true, this switches recording on for trackId and saveTrack writes the header;
     * with false, it stops recording, and saveTrack completes the files and uploads them.
     */
    public final void stopTrack(long trackId, boolean isOrdered) {
        if (trackId == 0)
            return;
        stopped = !isOrdered;
        liveTrackId = isOrdered ? trackId : 0;
        // Both flags are set before the task is handed to BackgroundExecutor, so appends are
        // switched on or off before saveTrack begins.
        BackgroundExecutor.get().execute(() -> saveTrack(this, trackId, isOrdered));
    }

    /**
     * Works on the recorder passed in. The track file is opened in append mode in both cases: on
     * start, the header goes after anything already there; on finish, the body goes after the
     * recorded points.
     */
    public static void saveTrack(TrackRecorder recorder, long trackId, boolean isOrdered) {
        File dir = new File(recorder.getTracksDir());
        final String fileName = recorder.getTracksDir() + "/track" + trackId + ".gpx";
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            Writer writer = new FileWriter(fileName, true);
            final String header = String.format(recorder.context.getString(R.string.track_heder),
                    recorder.context.getResources().getString(R.string.app_name),
                    recorder.context.getString(R.string.track_order) + " " + trackId,
                    recorder.context.getString(R.string.track_callsign) + " " + recorder.driver.callsign);
            // buildGpxTrack runs in both cases, so even when only the header is written, it
            // creates an empty point file and queries the database.
            final String gpxTrack = recorder.buildGpxTrack(trackId);
            final String content;
            if (isOrdered)
                content = header;
            else
                content = gpxTrack;

            writer.write(content + "\n");

            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!isOrdered) {
            // An order started while this one was saved keeps recording.
            recorder.stopped = recorder.liveTrackId == 0;
            try {
                // An IOException while packing jumps past the deletes below, leaving the GPX files
                // in place for a later sendPendingFiles run.
                final File dirFile = new File(recorder.getTracksDir());
                final String trackFile = dirFile.toString() + "/track" + trackId + ".gpx";
                final String pointFile = dirFile.toString() + "/point" + trackId + ".gpx";
                final String zipFile = dirFile.toString() + "/track" + trackId + ".zip";

                // Pack the finished track file into a zip archive
                FileInputStream fi = new FileInputStream(trackFile);
                BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                FileOutputStream dest = new FileOutputStream(zipFile);
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
                byte data[] = new byte[2048];

                // The entry is named by the file name alone, such as track42.gpx, without the
                // folder path.
                ZipEntry entry = new ZipEntry(trackFile.substring(trackFile.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
                out.close();

                // The archive replaces the source GPX files
                File file1 = new File(trackFile);
                File file2 = new File(pointFile);
                // The point file can go too, because buildGpxTrack has already copied its lines
                // into the track file.
                if (file1.exists()) {
                    file1.delete();
                }
                if (file2.exists()) {
                    file2.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Upload this track together with any tracks left over from earlier runs
            synchronized (recorder) {
                // This uses the same monitor as the synchronized uploadTrack, so two finishing
                // saves never scan and upload the directory at the same time.
                File pendingDir = new File(recorder.getTracksDir());
                if (pendingDir.exists()) {
                    recorder.sendPendingFiles(pendingDir);
                }
            }
        }
    }

    /**
     * Opens the file in append mode, creating it if needed, writes the text plus a newline, and
     * closes it; IO errors are only printed.
     */
    private static void appendLine(String text, String path) {
        try {
            Writer writer = new FileWriter(path, true);
            writer.write(text + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text that closes a GPX file: closing tags after the points already in the track
     * file, a second trk built from database rows, the waypoint lines, and </gpx>. If the order
     * has no point file, one is created first holding a single empty line.
     */
    @NonNull
    private String buildGpxTrack(long trackId) {
        String result;
        final File internalTracks = new File(getTracksDir());
        String pointFileName = "point" + trackId + ".gpx";
        String fName = getTracksDir() + "/" + pointFileName;
        if (!internalTracks.exists()) {
            internalTracks.mkdir();
        }

        File file = new File(fName);
        if (!file.exists()) {
            appendLine("", fName);
        }
        File folder = new File(internalTracks.toString());
        File pointFile = new File(folder, pointFileName);

        // This stays null if reading fails, and the waypoints are then left out of the result.
        String pointContent = null;
        try {
            FileInputStream pointsInputStream = new FileInputStream(pointFile);
            InputStreamReader pointsInputReader = new InputStreamReader(pointsInputStream);
            BufferedReader pointsBufReader = new BufferedReader(pointsInputReader);
            String line = "";
            StringBuilder text = new StringBuilder();
            while ((line = pointsBufReader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
            pointsInputStream.close();
            pointContent = text.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuilder gpxBuilder = new StringBuilder();
        gpxBuilder.append("<trk>\n" + "<author>проект " + context.getResources().getString(R.string.app_name) + "</author>\n" + " <name>Заказ: " + trackId + "</name>\n" + " <desc>Таксометр - Позывной: " + driver.callsign + "</desc>\n" + " <trkseg>");

        String trackPoints;
        // Taximeter progress points stored in the database
        synchronized (database) {
            // The query runs while holding the database object's monitor, so it cannot interleave
            // with other code that locks the same object.
            gpxBuilder.append("\n");

            // The query has no selection and no column list, so every row in the table is added in
            // time order. The indexes below follow the table's own column order: 1 is the time in
            // ms, 2 and 3 the coordinates, 8 the gid, and 9 to 12 magvar, speed, pdop and fix.
            Cursor progressCursor = database.getDb().query("tablProgressTaximetr", null, null, null, null, null, "time");

            if (progressCursor.moveToFirst()) {
                do {
                    DateTime datetime = new DateTime(progressCursor.getLong(1), DateTimeZone.forTimeZone(ServerClock.getZone().toTimeZone()));

                    String myDatetimeString = ISODateTimeFormat.dateTimeNoMillis().print(datetime);

                    gpxBuilder.append("<trkpt lat=\"" + progressCursor.getDouble(2) + "\" lon=\"" + progressCursor.getDouble(3) + "\"><time>" + myDatetimeString
                            + "</time>" + "<magvar>" + progressCursor.getString(9) + "</magvar><speed>" + progressCursor.getString(10) + "</speed>" +
                            "<pdop>" + progressCursor.getString(11) + "</pdop><fix>" + progressCursor.getString(12) + "</fix>" +
                            "<cmt>gid:" + progressCursor.getString(8)
                            + ";</cmt></trkpt>\n");

                } while (progressCursor.moveToNext());
            }
            progressCursor.close();
            trackPoints = gpxBuilder.toString();
        }
        // The closing trkseg and trk tags come first, then the database trk from gpxBuilder, its
        // own closing tags, the waypoints, and the end tag.
        String gpxTrack = "</trkseg>\n" + " </trk>\n" + trackPoints + "</trkseg>\n" + " </trk>\n";
        if (pointContent == null) {
            result = gpxTrack + "</gpx>";
        } else {
            result = gpxTrack + pointContent + "</gpx>";
        }
        return result;
    }

    /**
     * Current time formatted as ISO 8601 without milliseconds.
     */
    private static String currentTimestamp() {
        DateTime datetime = new DateTime(ServerClock.currentTimeMillis(), DateTimeZone.forTimeZone(ServerClock.getZone().toTimeZone()));
        return ISODateTimeFormat.dateTimeNoMillis().print(datetime);
    }

    /**
     * The path is computed once from the files directory and cached; two threads racing here build
     * the same string.
     */
    private String getTracksDir() {
        if (tracksDir != null)
            return tracksDir;

        tracksDir = context.getFilesDir().getAbsolutePath() + "/tracks";
        return tracksDir;
    }

    /**
     * The lock covers only building the request and handing it to enqueue.
     */
    private synchronized void uploadTrack(File file, long trackId) {
        try {
            MediaType mediaType = null;
            try {
                mediaType = MediaType.get("application/json; charset=UTF-8");
            } catch (IllegalArgumentException e) {
                // the body is sent without a media type
            }
            final RequestBody body = RequestBody.create(file, mediaType);
            // The zip goes into a multipart part named track, using its own name, such as
            // track42.zip, as the file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("track", file.getName(), body);

            // The device's ANDROID_ID is sent as the second argument, along with the package
            // string and the order id.
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            apiProvider.getTrackApi().uploadTrack("com.example.app", androidId, trackId, part)
                    .enqueue(new UploadCallback(this, file));
        } catch (Exception e) {
            final String exMessage = "Ошибка создания запроса отправки трека orderId= " + trackId;
            RuntimeException exception = new RuntimeException("RideTracker::: 594 " + exMessage, e);
            ErrorReporter.INSTANCE.report(exception);
        }
    }

    /**
     * Uploads each zip found in dir, then completes, zips and uploads each order whose GPX files
     * remain, apart from the live one. File names are read as a five-letter prefix, track or
     * point, followed by the id and the extension.
     */
    private void sendPendingFiles(File dir) {
        HashSet<String> notZipped = new HashSet<>();
        for (File file : dir.listFiles()) {
            final String fileName = file.getName();
            if (fileName.endsWith("zip")) {
                // track42.zip has length 11, so substring(5, 7) gives 42. Zips made in the loop
                // below were not in this listing; they are uploaded there instead.
                uploadTrack(file, Long.parseLong(fileName.substring(5, fileName.length() - 4)));
            } else {
                // Both prefixes have five letters, so track42.gpx and point42.gpx give the same
                // postfix, 42.gpx.
                final String postfix = fileName.substring(5);
                // The files of the order being recorded now are not leftovers.
                if (postfix.equals(liveTrackId + ".gpx")) {
                    continue;
                }
                // The set keeps each id only once, as both files of an order reach this line.
                notZipped.add(postfix);
            }
        }
        if (notZipped.size() != 0)
            for (String name : notZipped) {
                // Dropping the last four characters of 42.gpx gives 42.
                long trackId = Long.parseLong(name.substring(0, name.length() - 4));

                final File dirFile = new File(getTracksDir());
                final String trackFile = dirFile.toString() + "/track" + name;
                final String pointFile = dirFile.toString() + "/point" + name;
                final String zipFile = trackFile.replace(".gpx", ".zip");

                try {
                    // The closing body is appended to the track file, or to a new one if only the
                    // point file was left.
                    Writer writer = new FileWriter(trackFile, true);
                    writer.write(buildGpxTrack(trackId) + "\n");

                    writer.close();

                    // Pack the completed track file into a zip archive
                    FileInputStream fi = new FileInputStream(trackFile);
                    BufferedInputStream origin = new
                            BufferedInputStream(fi, 2048);
                    FileOutputStream dest = new FileOutputStream(zipFile);
                    ZipOutputStream out = new ZipOutputStream(new
                            BufferedOutputStream(dest));
                    byte data[] = new byte[2048];

                    ZipEntry entry = new ZipEntry(trackFile.substring(trackFile.lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;

                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        out.write(data, 0, count);
                    }
                    origin.close();
                    out.close();

                    // Both GPX files are deleted before the upload is queued, so the zip is all
                    // that remains of this order.
                    new File(trackFile).delete();
                    new File(pointFile).delete();

                    uploadTrack(new File(zipFile), trackId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * A package-level accessor that returns the recorder's database to other code in the tracking
     * package.
     */
    static TaximeterDatabase getDatabase(TrackRecorder recorder) {
        return recorder.database;
    }

}
