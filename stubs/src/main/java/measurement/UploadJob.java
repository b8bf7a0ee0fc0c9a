// Stand-in for the Play-services measurement service connection: the core (a MeasurementCore),
// the bound measurement service (null while not bound) and how many uploads were completed.
package measurement;

import android.os.IInterface;

public class UploadJob {
    public Object core;
    public IInterface service;
    public int completedUploads;

    public void completeUpload() {
        completedUploads++;
    }
}
