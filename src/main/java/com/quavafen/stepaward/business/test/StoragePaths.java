/*
 * Fixed external storage paths, computed once when the interface initializes; TEST_DIR holds the
 * override files.
 */
package com.quavafen.stepaward.business.test;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    interface Directories {
        String EXTERNAL_ROOT = Environment
                .getExternalStorageDirectory().getPath();
        String TEST_DIR = EXTERNAL_ROOT + File.separator + "bbz_test_file";
    }
}
