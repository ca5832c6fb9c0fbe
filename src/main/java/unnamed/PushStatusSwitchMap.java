/*
 * Gives each ap.c_2 constant a fixed case number for switch statements: unbind is 1, binding is 2
 * and binded is 3.
 */
package unnamed;

import com.xiaomi.push.service.ap;

// Ordinal lookup table used when switching over ap.c_2 states
class PushStatusSwitchMap {
    static final int[] $SwitchMap$com$xiaomi$push$service$ap$c_2 = new int[ap.c_2.values().length];

    static {
        // Each entry has its own guard, so a constant that is missing at run time leaves its slot
        // at 0 and the other entries are still filled.
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c_2[ap.c_2.unbind.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c_2[ap.c_2.binding.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c_2[ap.c_2.binded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
