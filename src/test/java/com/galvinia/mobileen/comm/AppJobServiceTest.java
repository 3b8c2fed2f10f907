/*
 * Checks that the application's start leaves a keep-alive job pending in the system job scheduler
 * and that the job's service ends its work at once. The job is read back by its id, its service
 * class and constraints are checked, and then the service is built and started.
 */
package com.galvinia.mobileen.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppJobServiceTest {

    /** J79: the app schedules its keep-alive job at start; the scheduler runs it and it finishes at once. */
    @Test
    public void j79_keepAliveJobScheduledAndRuns() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Nothing in this test schedules the job, so it is only found under id 9 if the
        // application's own start registered it; otherwise job is null and the next line fails.
        JobInfo job = scheduler.getPendingJob(9);

        assertEquals(AppJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        assertTrue(job.isRequireCharging());
        assertTrue(job.isPersisted());
        AppJobService service = Robolectric.buildService(AppJobService.class).create().get();
        // A false from onStartJob tells the scheduler that no work goes on after the call, and the
        // null parameter shows the service does not read it.
        assertFalse(service.onStartJob(null));
    }
}
