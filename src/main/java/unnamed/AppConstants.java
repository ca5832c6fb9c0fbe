/*
 * Groups string constants into two nested constant families, each value produced at class
 * initialization by CipherUtils.decrypt.
 */
package unnamed;

import com.zensaza.app.CipherUtils;

public interface AppConstants {
  interface PrimaryConstants {
    String VALUE = CipherUtils.decrypt("");

    interface PrimaryNested {
      String VALUE = CipherUtils.decrypt("");
    }
  }

  interface SecondaryConstants {

    String VALUE = CipherUtils.decrypt("");

    interface SecondaryNested {
      String VALUE = CipherUtils.decrypt("");
    }
  }
}
