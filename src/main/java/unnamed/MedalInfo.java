package unnamed;

import com.quavafen.stepaward.R;

/** A medal of the achievements page, by the steps it takes (every medal has the same placeholder icon). */
public class MedalInfo {
    public MedalInfo(int steps) {
    }

    /** The medal's icon once reached. */
    public int getIconRes() {
        return R.drawable.ic_medal_reached;
    }
}
