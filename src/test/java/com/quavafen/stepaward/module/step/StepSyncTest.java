/*
 * Tests the step sync path. App start enqueues a periodic StepWorker; WorkManager turns it into a
 * JobScheduler job, and running that job starts the counter. The counter then posts
 * StepCountEvents and uploads each day's steps to the stub server. NewProcessApp resets
 * WorkManager's singletons and setUp resets StepManager's, so every test behaves like a fresh
 * process. walk feeds step counter readings, runScheduledStepWork runs the pending job, and
 * serverSteps reads the server's per-day counts. The day is changed by moving the default time
 * zone, which tearDown restores.
 */
package com.quavafen.stepaward.module.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.StepCountEvent;
import com.quavafen.stepaward.testing.TestServer;
import com.quavafen.stepaward.testing.Ui;
import com.zensaza.toolwidgets.utils.WidgetDataStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * The step job: the periodic work that the app's start schedules starts the counter, which posts
 * today's steps and syncs them with the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StepSyncTest.NewProcessApp.class)
public class StepSyncTest {
    /**
     * Milliseconds in a day: 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Events may be delivered on a background posting thread while the test thread reads the list,
     * so a thread-safe list is used.
     */
    private final List<Integer> counts = new CopyOnWriteArrayList<>();
    /**
     * The zone at construction, restored in tearDown because two helpers change it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StubServer server;
    private Sensor counter;

    @Before
    public void setUp() throws Exception {
        // StepManager is a process-wide singleton: each test is a fresh start of the app
        ReflectionHelpers.setStaticField(StepManager.class, "instance", null);
        // No tab list is needed; only the step endpoints are used.
        server = TestServer.start(null);
        // Gives the shadow SensorManager a step counter so the app finds one to listen to.
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).addSensor(counter);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        TimeZone.setDefault(zone);
    }

    @Subscribe
    public void onStepCount(StepCountEvent event) {
        counts.add(event.getStepCount());
    }

    @Test
    public void serverCountIsTheBaseAndStepsAreUploadedSigned() throws Exception {
        // The app's start has already enqueued the worker, tagged with its class name.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(StepWorker.class.getName()).get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // Stores 3000 as today's count on the server before the work runs.
        serverSteps().put(today(), 3000);

        runScheduledStepWork();
        // the counter reads 100 until the server's count has come as the base
        Ui.waitUntil(() -> walk(100) && !counts.isEmpty());
        // The first event is the server's 3000, not the raw reading of 100.
        assertEquals(List.of(3000), counts);
        Ui.waitUntil(() -> WidgetDataStore.INSTANCE.getTodaySteps() == 3000);

        // 250 - 100 = 150 new steps on top of 3000, giving 3150.
        walk(250);
        assertEquals(List.of(3000, 3150), counts);
        // The upload is asynchronous, so readings keep being sent until the server holds 3150.
        Ui.waitUntil(() -> walk(250) && serverSteps().getIntValue(today()) == 3150);
    }

    @Test
    public void stepsOfANewDayStartFromZero() throws Exception {
        // The local clock now reads 23:58.
        long offset = setClockBeforeMidnight();
        runScheduledStepWork();
        // With nothing on the server, the day's count reaches 500 on the reading of 500.
        Ui.waitUntil(() -> walk(500) && serverSteps().getIntValue(today()) == 500);
        String firstDay = today();

        // four minutes on: 00:02 of the next day
        TimeZone.setDefault(new SimpleTimeZone((int) offset + 4 * 60_000, "after midnight"));
        // Cleared so that counts.get(0) is the first event after midnight.
        counts.clear();
        // Reading 540 minus the 500 counted before midnight gives 40 for the new day.
        Ui.waitUntil(() -> walk(540) && serverSteps().getIntValue(today()) == 40);
        assertEquals(40, (int) counts.get(0));
        // The previous day's record keeps its 500.
        assertEquals(500, serverSteps().getIntValue(firstDay));
    }

    @Test
    public void failedFetchesEndTheSyncAfterSixTries() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // Every fetch of the user's steps is counted and then refused with HTTP 500.
        server.route("tool-step-service/api/iosStep/getUserStep", (user, params) -> {
            tries.incrementAndGet();
            throw new StubServer.Refusal(500, "down");
        });
        runScheduledStepWork();
        Ui.waitUntil(() -> walk(100) && !counts.isEmpty());
        // Exactly six fetches are made, and the raw reading of 100 is still posted as the count.
        assertEquals(6, tries.get());
        assertEquals(List.of(100), counts);
    }

    /** The app started as a new process starts it: WorkManager, made once a process, is made anew. */
    public static class NewProcessApp extends CommonApp {
        @Override
        public void onCreate() {
            // Clearing both static instances makes super.onCreate build a new WorkManager for this
            // test's application instead of reusing the previous test's.
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
            super.onCreate();
        }
    }

    /** Runs the step work as the host does: the pending job started on the service that the app declares. */
    private void runScheduledStepWork() throws Exception {
        // a query on WorkManager's thread returns once the work enqueued before it is scheduled
        WorkManager.getInstance(app).getWorkInfosByTag(StepWorker.class.getName()).get();
        // The work enqueued by the app must be the only pending job.
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        // JobScheduler starts only a service that the app's manifest declares
        assertEquals(SystemJobService.class.getName(), app.getPackageManager().getServiceInfo(job.getService(), 0).name);
        // Starts the job on the service the way the system would, with the job's id and extras.
        SystemJobService service = Robolectric.setupService(SystemJobService.class);
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        Ui.waitUntil(() -> shadowOf(service).getIsJobFinished());
        // The finished job did not ask to be rescheduled.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    /** The step counter reports its running total. */
    private boolean walk(int total) {
        // Sends one reading to every registered listener.
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        // Always true, so walk can sit inside a wait condition and send a reading on every poll.
        return true;
    }

    /** Moves the local clock (the default time zone) to 23:58 and returns the zone's offset. */
    private static long setClockBeforeMidnight() {
        // Makes local time 23:58 by choosing an offset in [-12h, 12h). For example, at 10:00 UTC
        // (36,000,000 ms): 86,280,000 - 36,000,000 + 43,200,000 = 93,480,000; floorMod gives
        // 7,080,000; minus 43,200,000 gives -36,120,000, which is -10:02 and puts local time at
        // 23:58 the day before.
        long offset = Math.floorMod(DAY - 2 * 60_000L - System.currentTimeMillis() % DAY + DAY / 2, DAY) - DAY / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "before midnight"));
        return offset;
    }

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    private JSONObject serverSteps() {
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The user record is keyed by the device id, or by "unknown" when no id is set.
        JSONObject user = server.user(id == null || id.isEmpty() ? "unknown" : id);
        // Creates the steps object when it is missing and returns the live object, so a put here
        // changes what the server returns.
        if (!user.containsKey("steps")) {
            user.put("steps", new JSONObject());
        }
        return user.getJSONObject("steps");
    }

    private static String today() {
        // SimpleDateFormat takes the default zone when it is created, so the date follows the zone
        // changes made by the tests.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
