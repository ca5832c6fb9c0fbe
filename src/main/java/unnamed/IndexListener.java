/*
 * Notified when an index is selected or cleared, and given that index.
 */
package unnamed;

public interface IndexListener{

    void onIndexSelected(int index);

    void onIndexCleared(int index);

}
