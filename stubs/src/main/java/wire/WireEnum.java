// Stand-in for the Firebase encoders' numbered-enum interface (ProtoEnum; also read as NumberedValue
// by the JSON writer): an enum constant written as its number.
package wire;

public interface WireEnum {
    int getWireValue();
}
