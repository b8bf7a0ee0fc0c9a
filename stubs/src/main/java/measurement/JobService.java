// Stand-in for the Play-services measurement job service: keeps the last job reported finished.
package measurement;

import android.app.job.JobParameters;

public class JobService {
    public JobParameters lastFinished;

    public void finishJob(JobParameters params) {
        lastFinished = params;
    }
}
