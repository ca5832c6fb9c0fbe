/*
 * Fixes the superclass's type parameter to Object and names three state codes, 0, 1 and 2; both
 * constructors pass their arguments straight up.
 */
package unnamed;

/**
 * Wrapper holding a state and optional data
 */
public class ResultWrapper extends com.obraren.sceneadsdk.base.common.u6a8<Object> {
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final int STATE_DEFAULT = 0;

    public ResultWrapper(int state) {
        super(state);
    }

    public ResultWrapper(int state, Object data) {
        super(state, data);
    }
}
