/*
 * Holds fixed UI values grouped in nested interfaces, whose fields are implicitly public static
 * final compile-time constants: a web page height key, dialog names, numeric codes, a flag,
 * options and a text.
 */
package unnamed;

public class UiConstants {

    /**
     * webview常量类
     */
    public interface WebConstants {
        /**
         * Key under which a web page height value is stored or read.
         */
        String pageHeightKey = "webPageHeight";
    }

    /**
     * 弹框常量类
     */
    public interface DialogNames {
        /**
         * Each dialog name string equals its field name.
         */
        String stepNewUserGetRewardDialog = "stepNewUserGetRewardDialog";
        String wheelTipDialog = "wheelTipDialog";
        String stepCountdownDialog = "stepCountdownDialog";
        String stepRewardDialog = "stepRewardDialog";
        String coinRewardDialog = "coinRewardDialog";
        String autoOpenAdDialog = "autoOpenAdDialog";
        String stepNewUserRewardDialog = "stepNewUserRewardDialog";
    }

    /**
     * code常量
     */
    public interface CodeConstants {


        /**
         * Several names share one value, such as code3b and code3 both being 3, so both cannot be
         * case labels in one switch.
         */
        int code0 = 0;
        int code22 = 22;
        int code21 = 21;
        int code8 = 8;
        int code82 = 82;
        int code3b = 3;
        int code78 = 78;
        int code49 = 49;
        int code20 = 20;
        int code57 = 57;
        int code65 = 65;
        int code3 = 3;
        int code4 = 4;
        int code66 = 66;
        int code23 = 23;
        int code19 = 19;
        int code31 = 31;
        int code5 = 5;
        int code6 = 6;
        int code7 = 7;
        int code9 = 9;
        int code1 = 1;
        int code2 = 2;
        int code114 = 114;
        int code99 = 99;
        int code101 = 101;
        int code102 = 102;
        int code67 = 67;
        int code68 = 68;
        int code77 = 77;
    }

    /**
     * 标识常量
     */
    public interface FlagConstants {
        /**
         * Single flag value of 1.
         */
        int flag1 = 1;
    }

    /**
     * 选项常量
     */
    public interface OptionConstants {
        /**
         * Options numbered 1 through 4.
         */
        int option1 = 1;
        int option2 = 2;
        int option3 = 3;
        int option4 = 4;
    }

    /**
     * 文本常量
     */
    public interface TextConstants {
        /**
         * Fixed Chinese display text.
         */
        String textValue = "摇红包";
    }
}
