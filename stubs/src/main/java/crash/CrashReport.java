// Stand-in for a Crashlytics report waiting to be sent: its id.
package crash;

public class CrashReport {
    public String reportId;
}
