// Stand-in for the Play-services measurement worker's state; checkThread is its worker-thread
// check, which passes on any thread since there is no measurement worker here.
package measurement;

public class DataStore {
    public void checkThread() {
    }
}
