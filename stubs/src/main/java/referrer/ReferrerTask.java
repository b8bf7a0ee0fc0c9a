// Stand-in for the Play-services measurement install-referrer request: the referrer client and the
// package whose referrer is asked for.
package referrer;

public class ReferrerTask {
    public Object client;
    public Object packageName;
}
