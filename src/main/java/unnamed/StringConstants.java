/*
 * Holds two shared string constants, each set once by CipherUtils.decrypt.
 */
package unnamed;

import com.zensaza.app.CipherUtils;

public interface StringConstants {

    String valueOne = CipherUtils.decrypt("");

    String valueTwo = CipherUtils.decrypt("");

}
