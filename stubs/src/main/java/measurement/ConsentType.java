// Stand-in for the Play-services measurement consent types.
package measurement;

public enum ConsentType {
    ANALYTICS_STORAGE
}
