/*
 * Integer codes shared by implementing types; the values skip 7 through 10.
 */
package unnamed;

public interface StatusCodes {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_11 = 11;
    int VALUE_12 = 12;
}
