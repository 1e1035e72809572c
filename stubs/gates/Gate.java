// Stand-in for the consent SDK's consent request parameters.
package gates;

public final class Gate {

    public final int value;

    public Gate(int value) {
        this.value = value;
    }
}
