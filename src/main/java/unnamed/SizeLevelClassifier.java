/*
 * Maps a file size in bytes to a level from 1 to 5, using boundaries at 1, 5, 50 and 100 MB.
 */
package unnamed;

/**
 * 文件大小分级分类器
 */
public class SizeLevelClassifier implements AppContext.SizeLevelListener {
    /**
     * Binary megabytes, so SIZE_1_MB is 1048576.
     */
    private static final long SIZE_1_MB = 1 * 1024 * 1024;
    private static final long SIZE_5_MB = 5 * 1024 * 1024;
    private static final long SIZE_50_MB = 50 * 1024 * 1024;
    private static final long SIZE_100_MB = 100 * 1024 * 1024;

    /**
     * Only size affects the result; type and both paths are ignored. Each upper bound is
     * exclusive, so exactly 1048576 gives 2, and a negative size gives 1.
     */
    @Override
    public int classifySize(int type, String filePath, String backupPath, long size) {
        if (size < SIZE_1_MB) {
            return 1;
        } else if (size < SIZE_5_MB) {
            return 2;
        } else if (size < SIZE_50_MB) {
            return 3;
        } else if (size < SIZE_100_MB) {
            return 4;
        } else {
            return 5;
        }
    }
}
