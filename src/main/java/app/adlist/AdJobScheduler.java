/*
 * Schedules and cancels periodic JobScheduler jobs that run AdNotificationJobService for a search
 * criteria alert. Each criteria owns the job id block from id*10000 up to but excluding
 * (id+1)*10000. jobId builds ids inside that block, and cancelJobs clears the whole block.
 * handleAction picks cancel, create, or cancel-then-create, and applyAlertState chooses between
 * the first two from the criteria's alert flag.
 */
package app.adlist;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import app.search.model.SearchParams;

import com.valneno.android.app.olxchecker.AdNotificationJobService;

import java.util.Iterator;
import java.util.List;

public class AdJobScheduler
{

	public enum JobAction
	{
		CANCEL,
		CREATE,
		UPDATE
	}

	public AdJobScheduler()
	{
	}

	// cancels every pending job whose id lies in the id range of the given criteria
	public final void cancelJobs(Context context, SearchParams criteria)
	{
		JobScheduler js = getJobScheduler(context);

		List<JobInfo> jobs = js.getAllPendingJobs();

		Iterator<JobInfo> iterator = jobs.iterator();
		// For criteria id 3 the block is 30000 to 39999, so jobs of criteria 2 and 4 are left
		// alone.
		int lowerBound = criteria.getId() * 10000;
		int upperBound = (criteria.getId() + 1) * 10000;

		while (iterator.hasNext())
		{
			JobInfo info = iterator.next();

			if (lowerBound <= info.getId() && info.getId() < upperBound)
			{
				js.cancel(info.getId());
			}
		}
	}

	public final int jobId(int criteriaId, int offset)
	{
		// The offset must stay below 10000 or the id enters the next criteria's range; large
		// criteria ids overflow int.
		return criteriaId * 10000 + offset;
	}

	public JobScheduler getJobScheduler(Context context)
	{
		return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
	}

	public final void schedulePeriodic(Context context, ComponentName serviceName, SearchParams criteria, int offset, long interval)
	{
		JobInfo.Builder builder = new JobInfo.Builder(jobId(criteria.getId(), offset), serviceName);
		builder.setPeriodic(interval);
		// Persisted jobs stay scheduled across device reboots.
		builder.setPersisted(true);

		PersistableBundle data = new PersistableBundle();
		// Stores the criteria id in the job's extras so a running job can be tied back to its
		// criteria.
		data.putInt("searchCriteriaId", criteria.getId());
		builder.setExtras(data);

		JobScheduler js = getJobScheduler(context);
		js.schedule(builder.build());
	}

	public final void scheduleJob(Context context, SearchParams criteria)
	{
		ComponentName jobName = new ComponentName(context.getPackageName(), AdNotificationJobService.class.getName());

		// Converts minutes to milliseconds, so 30 minutes gives 1800000; offset 0 puts the job at
		// the start of the criteria's block.
		schedulePeriodic(context, jobName, criteria, 0, criteria.getIntervalMinutes() * 60 * 1000);
	}

	public final void reschedule(Context context, SearchParams criteria)
	{
		// Cancelling first clears every job in the block, not just the one at offset 0, before the
		// new job is scheduled.
		cancelJobs(context, criteria);
		scheduleJob(context, criteria);
	}

	public void applyAlertState(Context context, SearchParams criteria)
	{
		handleAction(context, criteria, criteria.getAlertEnabled() ? JobAction.CREATE : JobAction.CANCEL);
	}

	public void handleAction(Context context, SearchParams criteria, JobAction action)
	{
		switch (action)
		{
			case CANCEL:
				cancelJobs(context, criteria);
				break;
			case CREATE:
				scheduleJob(context, criteria);
				break;
			case UPDATE:
				reschedule(context, criteria);
				break;
		}
	}
}
