/*
 * Fixed region codes and a city name; CODE_SECONDARY is defined as CODE_PRIMARY and follows any
 * change to it.
 */
package unnamed;

/**
 * 地域编码相关常量配置信息
 */
public interface CityConstants {
    int CODE_PRIMARY = 1090;
    int CODE_SECONDARY = CODE_PRIMARY;
    int CODE_TERTIARY = 1080;

    String CITY_NAME = "\u5e7f\u5dde";
}
