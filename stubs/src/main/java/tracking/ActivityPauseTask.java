// Stand-in for the Facebook SDK's delayed on-pause task: the name of the activity that paused.
package tracking;

public class ActivityPauseTask {
    public final String activityName;

    public ActivityPauseTask(String activityName) {
        this.activityName = activityName;
    }
}
