/* Stand-in for the Lucky SDK's event to its game page (xm.lucky.luckysdk is not served): an event code. */
package xm.lucky.luckysdk.event;

public class LuckySdkCocosEvent {
    private final int what;

    public LuckySdkCocosEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
