/*
 * Tests of TrackRecorder with a real TaximeterDatabase and uploads to AppTest's server. They cover
 * a finished order's GPX zip, the retry of a refused upload with the next order, and packing
 * leftovers while another order records. They also check SunTimes with and without coordinates.
 * Saves run on BackgroundExecutor, so the tests call saved to wait for them.
 */
package tracking

import android.content.ContentValues
import android.database.DatabaseUtils
import android.location.Location
import database.TaximeterDatabase
import java.io.File
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import profile.DriverProfile
import ru.aldera.hivetaxidriverapp.AppTest
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider

class TrackRecorderTest : AppTest() {
    private val database = TaximeterDatabase(app)
    private val recorder = TrackRecorder(app, DriverProfile("A12"), database, ApiProvider(server.url))
    private val tracks = File(app.filesDir, "tracks")

    private fun location(lat: Double, lon: Double) = Location("gps").apply {
        latitude = lat
        longitude = lon
    }

    /**
     * The executor has one thread, so once this latch task runs, every task queued before it has
     * finished.
     */
    private fun saved() = CountDownLatch(1).also { BackgroundExecutor.get().execute(it::countDown) }.await()

    /** Starts an order, records a point, a waypoint and a taximeter row, and finishes it. */
    private fun order(orderId: Long) {
        // stopTrack with true comes before the points and with false after them; each is followed
        // by saved so that the order's file work is done.
        recorder.stopTrack(orderId, true)
        saved()
        recorder.appendTrackPoint(orderId, location(43.25, 76.95), 3)
        recorder.appendWaypoint(orderId, location(43.26, 76.96), "pickup", 1)
        // A taximeter row: its point must appear in the GPX, and the table must be emptied after
        // the upload.
        database.getDb().insert("tablProgressTaximetr", null, ContentValues().apply {
            put("time", 1_700_000_000_000)
            put("lat", 43.27)
            put("lon", 76.97)
            put("gid", 5)
        })
        recorder.stopTrack(orderId, false)
        saved()
    }

    @Test
    fun finishedOrderReachesTheServerAsWellFormedGpx() {
        order(7)
        waitFor { tracks.list()!!.isEmpty() }
        val (orderId, zip) = server.uploads.single()
        assertEquals(7L, orderId)
        val gpx = ZipInputStream(zip.inputStream()).run { nextEntry; readBytes() }
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(gpx.inputStream())
        // 43.25 comes from the track point and 43.27 from the taximeter row; the waypoint's 43.26
        // is a wpt, not a trkpt.
        assertEquals(listOf("43.25", "43.27"), (0..1).map { document.getElementsByTagName("trkpt").item(it).attributes.getNamedItem("lat").nodeValue })
        // The sixth child node of the first waypoint holds its comment text.
        assertEquals("pickup", document.getElementsByTagName("wpt").item(0).childNodes.item(5).textContent)
        assertTrue(String(gpx).contains("Callsign A12"))
        assertEquals(0L, DatabaseUtils.queryNumEntries(database.getDb(), "tablProgressTaximetr"))
    }

    @Test
    fun zipWhoseUploadFailsGoesWithTheNextOrder() {
        server.refuseUploads = true
        order(8)
        // One refused upload arrived, and its zip track8.zip is kept for the next try.
        waitFor { server.requestCount == 1 }
        assertTrue(File(tracks, "track8.zip").exists())
        server.refuseUploads = false
        order(9)
        waitFor { tracks.list()!!.isEmpty() }
        assertEquals(setOf(8L, 9L), server.uploads.map { it.first }.toSet())
    }

    @Test
    fun leftoversArePackedWholeWhileTheNextOrderKeepsRecording() {
        recorder.stopTrack(5, true)
        saved()
        recorder.appendTrackPoint(5, location(43.25, 76.95), 0)
        recorder.appendWaypoint(5, location(43.26, 76.96), "pickup", 1)
        recorder.stopTrack(6, true)
        val gate = CountDownLatch(1)
        // The gate blocks the only background thread, so the stop and start calls and the first
        // point of order 7 queue behind it.
        BackgroundExecutor.get().execute(gate::await)
        recorder.stopTrack(6, false)
        recorder.stopTrack(7, true)
        recorder.appendTrackPoint(7, location(43.3, 77.0), 0)
        gate.countDown()
        saved()
        recorder.appendTrackPoint(7, location(43.31, 77.01), 0)
        // Two uploads; one is order 5's leftover track, packed whole with its point and waypoint.
        waitFor { server.uploads.size == 2 }
        val gpx = String(ZipInputStream(server.uploads.single { it.first == 5L }.second.inputStream()).run { nextEntry; readBytes() })
        assertTrue(gpx, gpx.contains("<trkpt lat=\"43.25\"") && gpx.contains("<cmt>pickup</cmt>"))
        // Order 7 is still open, so its GPX stays and keeps both points: the one appended while
        // the thread was blocked and the one after.
        assertEquals(2, File(tracks, "track7.gpx").readLines().count { it.startsWith("<trkpt") })
    }

    @Test
    fun sunTimesForCoordinatesAndForTheZonesDefaultPlace() {
        val zone = TimeZone.getDefault()
        // The default zone is switched for SunTimes and restored in finally so that later tests
        // keep their own.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"))
        try {
            val almaty = SunTimes(43.25, 76.95)
            assertTrue("${almaty.sunrise} ${almaty.sunset}", almaty.sunrise in 400..900 && almaty.sunset in 1500..2100)
            val astana = SunTimes(51.17, 71.43)
            // Without coordinates, the GMT+5 zone picks default place 5, whose 51.17, 71.43 are
            // the Astana coordinates above.
            val byZone = SunTimes(null, null)
            assertEquals(listOf(astana.sunrise, astana.sunset), listOf(byZone.sunrise, byZone.sunset))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
