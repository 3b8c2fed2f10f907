/*
 * Schedules a repeating background job that restarts the JPush push service whenever it finds it
 * stopped. scheduleJob cancels any earlier job with id 9 before registering a new one, so repeated
 * calls leave a single job, and onStartJob does all of its work synchronously.
 */
package com.galvinia.mobileen.comm;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AppJobService extends JobService {

    public static void scheduleJob(Context context) {
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        js.cancel(9);
        JobInfo.Builder builder = new JobInfo.Builder(9, new ComponentName(context, AppJobService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // The period is 10 × 60 × 1000 = 600000 ms, ten minutes; the job also waits for any
        // network and for charging.
        builder.setPeriodic(10 * 60 * 1000);
        builder.setRequiresCharging(true); // 是否在充电的时候运行
        builder.setPersisted(true); // 重启后是否继续执行
        builder.setRequiresDeviceIdle(false);
        js.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        //请保证尽快执行完成，不要在此方法中处理耗时操作。
        Log.e("TAG", "==========任务执行=========");
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        // Returning false tells the scheduler the work is already done, so no jobFinished call
        // follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job if it is stopped before
        // finishing.
        return true;
    }
}
