// Stand-in for the Play-services measurement job-service helper: the job service it works for.
package job;

public class JobHost {
    public Object service;
}
