/*
 * Groups weather-related string and int constants: condition names, numeric icon codes, warning
 * categories, warning levels and alert colors. Because the condition, icon, warning and color
 * constants are Strings, callers must compare them with equals, not identity.
 */
package unnamed;

public interface WeatherTypes {

    /**
     * Each condition constant's value matches its own name, such as "FOG".
     */
    String FOG="FOG";

    String DUST="DUST";

    String SAND="SAND";

    String WIND="WIND";

    String CLOUDY="CLOUDY";

    String MODERATE_HAZE="MODERATE_HAZE";

    String HEAVY_HAZE="HEAVY_HAZE";

    String CLEAR_DAY="CLEAR_DAY";

    String CLEAR_NIGHT="CLEAR_NIGHT";

    String PARTLY_CLOUDY_DAY="PARTLY_CLOUDY_DAY";

    String PARTLY_CLOUDY_NIGHT="PARTLY_CLOUDY_NIGHT";

    String LIGHT_HAZE="LIGHT_HAZE";

    String HEAVY_RAIN="HEAVY_RAIN";

    String MODERATE_RAIN="MODERATE_RAIN";

    String LIGHT_RAIN="LIGHT_RAIN";

    String STORM_RAIN="STORM_RAIN";

    String HEAVY_SNOW="HEAVY_SNOW";

    String MODERATE_SNOW="MODERATE_SNOW";

    String LIGHT_SNOW="LIGHT_SNOW";

    String STORM_SNOW="STORM_SNOW";



    /**
     * Icon codes run from "0" to "13" as decimal strings, not ints.
     */
    interface IconCode{

        String ICON_CODE_0 ="0";

        String ICON_CODE_1 ="1";

        String ICON_CODE_2 ="2";

        String ICON_CODE_3 ="3";

        String ICON_CODE_4 ="4";

        String ICON_CODE_5 ="5";

        String ICON_CODE_6 ="6";

        String ICON_CODE_7 ="7";

        String ICON_CODE_8 ="8";

        String ICON_CODE_9 ="9";

        String ICON_CODE_10 ="10";

        String ICON_CODE_11 ="11";

        String ICON_CODE_12 ="12";

        String ICON_CODE_13 ="13";
    }


    /**
     * Sixteen warning categories, numbered WARNING_1 to WARNING_16. Each value is a Chinese hazard
     * name, so matching depends on the exact text.
     */
    interface WarningType{
        /**
         * 高温
         */
        String WARNING_1 ="高温";
        /**
         * 暴雨
         */
        String WARNING_2 ="暴雨";
        /**
         * 寒潮
         */
        String WARNING_3 ="寒潮";
        /**
         * 暴雪
         */
        String WARNING_4 ="暴雪";
        /**
         * 霜冻
         */
        String WARNING_5 ="霜冻";
        /**
         * 干旱
         */
        String WARNING_6 ="干旱";
        /**
         * 霾
         */
        String WARNING_7 ="霾";
        /**
         * 大雾
         */
        String WARNING_8 ="大雾";
        /**
         * 道路结冰
         */
        String WARNING_9 ="道路结冰";
        /**
         * 森林火灾
         */
        String WARNING_10 ="森林火灾";
        /**
         * 冰雹
         */
        String WARNING_11 ="冰雹";
        /**
         * 大风
         */
        String WARNING_12 ="大风";
        /**
         * 雷雨大风
         */
        String WARNING_13 ="雷雨大风";
        /**
         * 沙尘暴
         */
        String WARNING_14 ="沙尘暴";
        /**
         * 雷电
         */
        String WARNING_15 ="雷电";
        /**
         * 台风
         */
        String WARNING_16 ="台风";
    }


    /**
     * Five warning levels as plain ints from 1 to 5.
     */
    interface WarningLevel{
        int LEVEL_1 =1;
        int LEVEL_2 =2;
        int LEVEL_3 =3;
        int LEVEL_4 =4;
        int LEVEL_5 =5;
    }

    /**
     * The color numbers do not follow the order the constants are declared in: 1 is yellow, 2 is
     * red, 3 is orange and 4 is blue.
     */
    interface AlertColor{
        /**
         * 蓝色
         */
        String ALERT_COLOR_4 ="蓝色";
        /**
         * 黄色
         */
        String ALERT_COLOR_1 ="黄色";
        /**
         * 橙色
         */
        String ALERT_COLOR_3 ="橙色";
        /**
         * 红色
         */
        String ALERT_COLOR_2 ="红色";
    }
}
