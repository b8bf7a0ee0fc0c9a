// Stand-in for the completion source a Crashlytics report send finishes: keeps the result set on it.
package report;

public class Reporter {
    public Object result;
}
