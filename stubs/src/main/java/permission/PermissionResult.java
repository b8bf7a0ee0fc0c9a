// Stand-in for the Play-services dynamite module selection result: the local and remote versions read
// and the choice (-1 local, 1 remote, 0 none).
package permission;

public class PermissionResult {
    public int state;
    public int flaggedState;
    public int selection;
}
