// Stand-in for the Play-services measurement log-name formatter: names are logged as they are.
package measurement;

public class NameFormatter {
    public String formatName(String name) {
        return name;
    }

    public String formatParamName(String name) {
        return name;
    }
}
